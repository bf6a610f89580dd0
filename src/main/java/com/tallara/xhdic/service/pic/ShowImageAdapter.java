/*
 * Pager adapter that shows one picture per page from a PictureBean list, downloading each new
 * page's big image on its own thread while a ring view shows progress. Inflated page views and
 * their ImageViews are cached by position in two SparseArrays, so returning to a page reuses its
 * view instead of downloading again. getCurrentView reads the decoded Bitmap back out of a cached
 * ImageView for the hosting activity, and recycler frees those bitmaps on a background thread.
 */
package com.tallara.xhdic.service.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.ui.CircleProgressView;
import com.mitarel.xhdic.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ShowImageAdapter extends PagerAdapter {
	SparseArray<ImageView> sparseArray;
	/**
	 * Entries are never removed; destroyItem only detaches the view, so it can be added again
	 * later.
	 */
	SparseArray<View> mViews;
	private Activity context;
	private List<PictureBean> list;
	public ShowImageAdapter(Activity context, List<PictureBean> list){
		super();
		this.context = context;
		this.list = list;
		sparseArray = new SparseArray<ImageView>();
		mViews = new SparseArray<>();
	}
	@Override
	public int getCount() {
		return list!=null ? list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so a page matches only
		// its own view.
		return view.equals(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		// A page counts as cached only if both its view and its ImageView were recorded; otherwise
		// a fresh view is inflated and a new download starts.
		if(mViews.get(position) != null && sparseArray.get(position) != null){
			view = mViews.get(position);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.web_pic_view, null);
			final ViewHolder viewHolder = new ViewHolder(view);
			// download the big image off the UI thread, reporting progress to the ring view
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = returnBitmap(list.get(position).getPalBigurl(), position,  new ImageProgress() {
						@Override
						public void progress(int length) {
							// Values 0 to 99 move the ring; 100, reached once every byte of a
							// known length is read, hides the ring on the UI thread.
							if(length <= 99){
								viewHolder.circleProgressView.setProgress(length);
							}else{
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										viewHolder.circleProgressView.setVisibility(View.GONE);
									}
								});
							}
						}
					});
					showImageView(viewHolder, bitmap);
				}
			}).start();
			// Cached as soon as the thread starts, so swiping back before the download ends reuses
			// this view rather than downloading twice.
			mViews.put(position, view);
			sparseArray.put(position, viewHolder.imageView);
		}
		
		((ViewPager)container).addView(view);
		return view;
	}
	
	class ViewHolder {
		public CircleProgressView circleProgressView;
		public ImageView imageView;
		public ViewHolder(View view) {
			circleProgressView = (CircleProgressView) view.findViewById(R.id.toch_img_process);
			imageView = (ImageView) view.findViewById(R.id.touch_img);
		}
	}
	protected void showImageView(final ViewHolder viewHolder, final Bitmap bitmap) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(bitmap != null ){
					viewHolder.imageView.setImageBitmap(bitmap);
					viewHolder.circleProgressView.setVisibility(View.GONE);
				}else{
					// A null bitmap leaves the ring visible and stuck at 99.
					viewHolder.circleProgressView.setProgress(99);
					viewHolder.circleProgressView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Reads the whole response body into memory in 1000-byte chunks, reporting percent read when
	 * the length is known, then decodes it. Returns null on a malformed URL, an IOException, an
	 * OutOfMemoryError or bytes that do not decode.
	 */
	private Bitmap returnBitmap(String url, int position, ImageProgress imageProgress) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection)fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length,len = 0;
            byte[] buffer = new byte[1000];
            // When the server sends no length, this is -1, no progress is reported, and the ring
            // is hidden only when showImageView shows the image.
            int fileLength = conn.getContentLength();
            try {
                while (-1 != (length = is.read(buffer))) {
                    len += length;
                    if (fileLength > 0) {
                    	// Percent is truncated: with fileLength 2500, after 1000 bytes this passes
                    	// 40, after 2000 passes 80 and after 2500 passes 100.
                    	imageProgress.progress((int) (((float) len / fileLength) * 100));
                    }
                    bos.write(buffer, 0, length);
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size(),opt);
            }catch (OutOfMemoryError e){
            	e.printStackTrace();
            }finally {
                is.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
	
	public interface ImageProgress{
		public void progress(int length);
	}
	/**
	 * Returns null for a position with no cached ImageView or with no drawable yet; the cast
	 * relies on the drawable being the BitmapDrawable that setImageBitmap installs.
	 */
	public Bitmap getCurrentView(int position){
		Bitmap imgBitmap=null;
		if(sparseArray.get(position) != null){
        BitmapDrawable im=(BitmapDrawable)sparseArray.get(position).getDrawable();
        if(im != null){
        	imgBitmap = im.getBitmap();
        }
		}
        return imgBitmap;
	}
	
	/**
	 * On a new thread, recycles the bitmap for each position from 0 up to the number of cached
	 * ImageViews minus one, skipping any already recycled.
	 */
	public void recycler(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < sparseArray.size(); i++){
					Bitmap currentView = getCurrentView(i);
					if(currentView != null && !currentView.isRecycled()){
						currentView.recycle();
					}
		        }
			}
		}).start();
		
	}
}
