package com.tallara.xhdic.model.js;

/**
 * Bridge parameter that opens a page with its own navigation title and colour.
 */
public class OperateJsRequstEntity {
	private String url;
	private String navTitle;
	private String navColor;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNavTitle() {
		return navTitle;
	}

	public void setNavTitle(String navTitle) {
		this.navTitle = navTitle;
	}

	public String getNavColor() {
		return navColor;
	}

	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}
}
