// Stand-in for the share SDK share sheet: hands title, text, link and image file to Android's share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private String title;
	private String text;
	private String imagePath;
	private String titleUrl;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** Image urls are not downloaded: only the image path is shared. */
	public void setImageUrl(String imageUrl) {
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Opens the chooser, then reports onComplete to the callback. */
	public void show(Context ctx) {
		Intent send = new Intent(Intent.ACTION_SEND);
		StringBuilder body = new StringBuilder();
		if (text != null) {
			body.append(text);
		}
		if (titleUrl != null) {
			body.append(body.length() > 0 ? "\n" : "").append(titleUrl);
		}
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if (body.length() > 0) {
			send.putExtra(Intent.EXTRA_TEXT, body.toString());
		}
		if (imagePath != null && new File(imagePath).exists()) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			send.setType("image/*");
		} else {
			send.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(chooser);
		if (callback != null) {
			callback.onComplete(null, 0, new HashMap<String, Object>());
		}
	}
}
