package com.tallara.xhdic.model.js;

/**
 * Bridge parameter that changes the navigation bar: title and colour.
 */
public class ChgNavStyleParam {
	private String navTitle;
	private String navColor;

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
