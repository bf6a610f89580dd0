// Stand-in for the maker's SDK ad manager base: the app switch types.
package com.pdragon.ad;

public abstract class AdsManagerTemplate {
	public enum AppSwitchType {
		POLICY, DOWNLOAD, WARN
	}
}
