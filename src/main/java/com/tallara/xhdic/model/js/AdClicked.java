package com.tallara.xhdic.model.js;

/**
 * Bridge parameter of an ad click: the feed ad id.
 */
public class AdClicked {
	private String feedId;

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
}
