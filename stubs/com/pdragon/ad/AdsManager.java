// Stand-in for the maker's SDK ad manager: no ad is ever shown; every app switch answers on.
package com.pdragon.ad;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public class AdsManager extends AdsManagerTemplate {
	private static final AdsManager instance = new AdsManager();
	private final Set<AppSwitchType> offSwitches = EnumSet.noneOf(AppSwitchType.class);

	public static AdsManager getInstance() {
		return instance;
	}

	public void initAds(Context ctx) {
	}

	public void initSplash(Context ctx) {
	}

	public void initBannerAndInterstitial(Context ctx) {
	}

	public void showInterstitial() {
	}

	public void showInterstitialOutside() {
	}

	public void stop() {
	}

	public boolean getAppSwitch(AppSwitchType type) {
		return !offSwitches.contains(type);
	}

	/** Not in the app's calls: added so a test may turn a switch off (all start on). */
	public void setAppSwitch(AppSwitchType type, boolean on) {
		if (on) {
			offSwitches.remove(type);
		} else {
			offSwitches.add(type);
		}
	}
}
