// Stand-in for the maker's SDK app info base: the app fills in its facts; the H5 copy root and versions derive from them.
package com.pdragon.app.common;

import android.content.Context;

public abstract class AppBaseInfoParent {
	public abstract Context getContext();

	public abstract String getAppId();

	public abstract String getFindUrl();

	public abstract String getMineUrl();

	public abstract String getOldSetting();

	public abstract String getLastUpver();

	/** The same root as the app's Constants.COPYPATH_ROOT. */
	public String getCopypathRoot() {
		return "file:///data/data/" + getContext().getPackageName() + "/save_document/";
	}

	public String getDever() {
		return getLastUpver();
	}

	public String getEncodeVer() {
		return "1";
	}
}
