// Stand-in for the maker's SDK feed ads: no ad is served; every request answers its failure on the main looper.
package com.pdragon.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class FeedAdsManager {
	public interface AdsFeedCallback {
		void onRequestFeedAdSuccess(String posId, List<FeedAdsInfo> list);

		void onRequestFeedAdFail(String posId, int code);
	}

	public enum TrackType {
		TRACK_SHOW, TRACK_CLICK
	}

	public FeedAdsManager(Context ctx) {
	}

	public void requestAds(final String posId, int count, final AdsFeedCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRequestFeedAdFail(posId, 0);
			}
		});
	}

	public void trackAds(TrackType type, int feedId, View view) {
	}
}
