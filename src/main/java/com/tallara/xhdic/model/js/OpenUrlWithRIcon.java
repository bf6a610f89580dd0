/*
 * Carries a page to open: its url, navigation title and color, and a top-right icon with the
 * address that a click on it opens. Fields are set and read only through plain accessors, with no
 * checks or defaults, so any of them may be null.
 */
package com.tallara.xhdic.model.js;

public class OpenUrlWithRIcon {
	private String navTitle;
	private String url;
	private String icoFilePath; //右上图标
	private String icoClickUrl; //右上图标点击跳转地址

	private String navColor;
	public String getNavTitle() {
		return navTitle;
	}

	public void setNavTitle(String navTitle) {
		this.navTitle = navTitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcoFilePath() {
		return icoFilePath;
	}

	public void setIcoFilePath(String icoFilePath) {
		this.icoFilePath = icoFilePath;
	}

	public String getIcoClickUrl() {
		return icoClickUrl;
	}

	public void setIcoClickUrl(String icoClickUrl) {
		this.icoClickUrl = icoClickUrl;
	}

	public String getNavColor() {
		return navColor;
	}

	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}
	
	
	
}
