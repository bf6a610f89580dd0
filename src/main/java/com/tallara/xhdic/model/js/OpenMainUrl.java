package com.tallara.xhdic.model.js;

/**
 * Bridge parameter naming a page to open in the main web view.
 */
public class OpenMainUrl {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
