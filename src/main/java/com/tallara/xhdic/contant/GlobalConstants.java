/*
 * Implements GlobalConfConstants with an instance created at class load, whose overrides return
 * the static URLs, the key name and the storage paths. FILE_SAVEPATH is read from the external
 * storage directory once, when the class loads. ScreenshotPathfile is joined from it at that same
 * moment, so both keep the path that was seen then.
 */
package com.tallara.xhdic.contant;

import android.os.Environment;

import com.tallara.xhdic.model.local.GlobalConfConstants;

public class GlobalConstants implements GlobalConfConstants {
    public static final String SHARE = "share";
    public static final String FIRST_INSTALL_DATE = "FIRSTINSTALLDATE";

    /**
     * 修复的URL
     */
    public static final String HOT_PATCH_URL = "http://hotpatch.service.example/HotPatchServer/hotpatch/quary.do";
    /**
     * 友盟的key值
     */
    public static final String UMENGIDKEY = "UMENG_APPKEY";

    public static final String OPENURLCHGNAV = "openurlchgnav";
    public static final String OPENURLWITHSHAREICON = "openurlwithshareicon";
    public static final String OPENURLWITHRICON = "openurlwithricon";
    public static final String Setting_URL = "http://config.service.example/ComParamApp/conf/infor.do";
    /**
     * Same address as ContantURLCommon.PIC_Base_URL; change both together.
     */
    public static final String PICTUREURL = "http://picture.service.example/PictuerServer/picwaterfall/plasid.do";
    /**
     * This field is public and not final, so reassigning it changes what getInstance returns.
     */
    public static GlobalConstants globalConstants = new GlobalConstants();

    public static GlobalConstants getInstance() {
        return globalConstants;
    }

    /**
     * 分享的添加的key
     */
    public static final String PICKEY = "pickey";
    /**
     * 整个app下面图片保存的路径--不要随便修改扩充存储，请使用缓存目录
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 分享的图片路径
     */
    public static String ScreenshotPathfile = FILE_SAVEPATH + "/Screenshot.png";


    public static final String FirstInstall = "first_install";

    public static final String NotificalWEBURL = "notifical_web";

    public static final String WEBURL = "weburl";

    @Override
    public String getFileSavePath() {
        return FILE_SAVEPATH;
    }

    @Override
    public String getScreenshotPathfile() {
        // ScreenshotPathfile is not final, so a reassignment shows up here while FILE_SAVEPATH
        // stays fixed.
        return ScreenshotPathfile;
    }

    @Override
    public String getHotUpdata() {
        return HOT_PATCH_URL;
    }

    @Override
    public String getUMENGKEY() {
        return UMENGIDKEY;
    }

    @Override
    public String getConfUrl() {
        return Setting_URL;
    }
}
