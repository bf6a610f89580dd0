// Stand-in for the maker's SDK feed ad item: its content values by key.
package com.pdragon.ad;

import java.util.HashMap;
import java.util.Map;

public class FeedAdsInfo {
	private final Map<String, String> content = new HashMap<String, String>();

	public String getContentValue(String key) {
		return content.get(key);
	}
}
