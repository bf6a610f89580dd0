/*
 * Serializable description of a web page to show: url, title, top-right button image and its click
 * target, a share switch and a navigation color. Only the color setter does any work; the other
 * setters store values as given.
 */
package com.tallara.xhdic.model.local;

import java.io.Serializable;

public class WebUrl implements Serializable{
	/**
	 * A fixed version id keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String url;
	private String title;
	private String rightImageButton;	// 右上角图标
	private String rightButtonClickUrl;	// 右上角图标点击跳转的页面
	private boolean shareEnable;	// 是否开启分享
	private String navColor;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRightImageButton() {
		return rightImageButton;
	}
	public void setRightImageButton(String rightImageButton) {
		this.rightImageButton = rightImageButton;
	}
	public String getRightButtonClickUrl() {
		return rightButtonClickUrl;
	}
	public void setRightButtonClickUrl(String rightButtonClickUrl) {
		this.rightButtonClickUrl = rightButtonClickUrl;
	}
	public boolean isShareEnable() {
		return shareEnable;
	}
	public void setShareEnable(boolean shareEnable) {
		this.shareEnable = shareEnable;
	}
	public String getNavColor() {
		return navColor;
	}
	/**
	 * A null argument is ignored and the previous color is kept; otherwise a leading '#' is
	 * ensured, so "ff0000" becomes "#ff0000" and "#ff0000" stays as it is.
	 */
	public void setNavColor(String navColor) {
		if (navColor != null) {
			if (navColor.startsWith("#")) {
				this.navColor = navColor;
			}else{
				this.navColor = "#"+navColor;
			}
		}
	}
	
	
}
