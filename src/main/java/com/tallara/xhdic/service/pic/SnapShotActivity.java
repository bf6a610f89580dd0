/*
 * Shows the image file whose path comes in the snapshot_path extra, then hands the decoded bitmap
 * to GlobalUtil.getBitmapByView and shares the path it reports. The activity finishes on an empty
 * path, on an undecodable file, or on any resume after the first.
 */
package com.tallara.xhdic.service.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.Success;
import com.mitarel.xhdic.R;

public class SnapShotActivity extends Activity {

	ImageView image;
	boolean first = true;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = LayoutInflater.from(this).inflate(R.layout.activity_sanpshot, null);
		
		setContentView(view);
		
		GlobalUtil.setImmersion(getWindow());
		
		image = (ImageView) findViewById(R.id.snap_shot_image);
		
		final String snapshotPath = getIntent().getStringExtra("snapshot_path");
		
		// With no path nothing is scheduled and the activity closes at once.
		if(TextUtils.isEmpty(snapshotPath)){
			finish();
			return;
		}
		
		// The Handler is built on the main thread here, so decoding and sharing run there 200 ms
		// after onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = BitmapFactory.decodeFile(snapshotPath);
				if (bitmap == null) {
					finish();
					return;
				}
				image.setImageBitmap(bitmap);
				
				GlobalUtil.getBitmapByView(SnapShotActivity.this, bitmap, new Success() {
					@Override
					public void success(String pathString) {
						GlobalUtil.shareData(SnapShotActivity.this, pathString);
					}
					
					@Override
					public void failed() {
					}
				});
				
			}
		}, 200);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the first resume is the initial launch; a later one means the user came back from sharing
		if (first) {
			first = false;
		}else {
			image.setImageBitmap(null);
			finish();
		}
	}
}
