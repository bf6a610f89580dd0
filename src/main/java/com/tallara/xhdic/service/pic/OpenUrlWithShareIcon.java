/*
 * Four independent string fields with getters and setters. Nothing is checked or converted, and
 * each field stays null until its setter runs, so readers must handle null for any of them.
 */
package com.tallara.xhdic.service.pic;

/**
 * Holder of a page's share link and text plus its navigation title and colour.
 */
public class OpenUrlWithShareIcon {
	private String shareUrl;
	private String shareText;
	private String navTitle;
	private String navColor;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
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
