package com.tallara.xhdic.model.local;

import android.content.Context;

/**
 * What to share (path or link, title, text, icon) and the context that shows the share sheet.
 */
public class ShareInfor {
	private Context context;
	private String path;
	private String title;
	private String desc;
	private String iconPath;

	public ShareInfor(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
