/*
 * Has the same navigation title, color and top-right icon fields as OpenUrlWithRIcon but no url
 * field, so it carries only the page's dressing. Its accessors pass values in and out unchanged,
 * with no checks.
 */
package com.tallara.xhdic.model.js;

public class OpenUrlWithRIconParam {
	
	

	private String icoFilePath; //右上图标
	private String icoClickUrl; //右上图标点击跳转地址
	private String navTitle;
	private String navColor;

	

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
