/*
 * Supplies app settings to AppBaseInfoParent through one lazily created instance. The context
 * comes from GameApp, the mine page is a file under the copy-path root, and the last H5 version is
 * read from shared preferences.
 */
package com.tallara.xhdic.contant;

import android.content.Context;

import com.pdragon.app.common.AppBaseInfoParent;
import com.pdragon.app.common.GlobalComUtil;
import com.mitarel.xhdic.GameApp;

public class AppBaseInfo extends AppBaseInfoParent {

    private static AppBaseInfo info = null;
    private static String OLD_SETTING = "old_setting";

    private AppBaseInfo() {
    }

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static AppBaseInfo instance() {
        if (info == null) {
            info = new AppBaseInfo();
        }
        return info;
    }

    @Override
    public Context getContext() {
        return GameApp.getInstance();
    }

    @Override
    public String getAppId() {
        return "1005";
    }

    @Override
    public String getFindUrl() {
        return "";
    }

    @Override
    public String getMineUrl() {
        return getCopypathRoot() + "life.html";
    }

    @Override
    public String getOldSetting() {
        return OLD_SETTING;
    }

    @Override
    public String getLastUpver() {
        // Returns "2" when no h5_version_save preference has been stored yet.
        return GlobalComUtil.getSharePrefParamValue(getContext(), "h5_version_save", "2");

    }
}
