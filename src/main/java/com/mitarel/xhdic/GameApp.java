/*
 * Sets up the application process. It sets IS_PRO_MODE to false, initialises DbtHelper, lists
 * every activity in registerActList, stores itself for getInstance, and starts the H5 builder and
 * the settings fetch. It also keeps install and startup times in the "DIALOG_SHOW_STATUS"
 * preferences. A single Volley RequestQueue and image loader are created lazily and shared through
 * the getters.
 */
package com.mitarel.xhdic;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dbt.common.DbtHelper;
import com.pdragon.app.DobestApp;
import com.pdragon.app.common.html.H5Bulider;
import com.tallara.xhdic.comm.utils.net.GetSetting;
import com.tallara.xhdic.comm.utils.net.NetWork;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.contant.GlobalConstants;
import com.tallara.xhdic.utils.ToolUtils;
import com.tallara.xhdic.volley_extend.Control_IamgeLoadler;

import java.util.Calendar;

public class GameApp extends DobestApp {

    private static GameApp gameApp;
    private RequestQueue requestQueue;
    private Control_IamgeLoadler imageLoader;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        IS_PRO_MODE = false;

        super.onCreate();

        DbtHelper.initSDK(this);

        //需要注册Activity =============begin
        registerActList.add(StartAct.class);
        registerActList.add(GameAct.class);
        //================end

        registerActList.add(com.tallara.xhdic.activity.MainActivity.class);
        registerActList.add(com.tallara.xhdic.activity.MenuActivity.class);
        registerActList.add(com.tallara.xhdic.activity.NewsActivity.class);
        registerActList.add(com.tallara.xhdic.activity.SetingActivity.class);
        registerActList.add(com.tallara.xhdic.service.pic.MyBaseAcitivity.class);
        registerActList.add(com.tallara.xhdic.service.pic.SnapShotActivity.class);
        registerActList.add(com.tallara.xhdic.service.pic.WebPictureActivity.class);

        // getInstance returns null until this line runs in onCreate.
        gameApp = this;

        // getRequestQueue() creates the shared Volley queue here if it does not exist yet.
        H5Bulider.initAndUpdate(this, com.tallara.xhdic.contant.AppBaseInfo.instance(), getRequestQueue());

        NetWork.getSetting(this, new GetSetting() {
            @Override
            public void failed() {
            }
        }, Constants.getInstance(),GlobalConstants.getInstance());

        SharedPreferences shared = getSharedPreferences("DIALOG_SHOW_STATUS",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Calendar c = Calendar.getInstance();
        long date = c.getTimeInMillis();
        long installDate = shared.getLong("installDate", 0);
        // A stored 0 means no install date yet, so this is the first launch. The current time in
        // milliseconds becomes installDate and pushOriginDate, and is also kept as the string
        // FIRSTINSTALLDATE.
        if (installDate == 0) {
            editor.putLong("installDate", date);
            editor.putLong("pushOriginDate", date);
            ToolUtils.setSharePrefParamValue("FIRSTINSTALLDATE", "" + date);
        }

        int gone = shared.getInt("GONE", 0);
        // Any GONE value other than 2 is reset to 0 on each launch. A stored 2 is kept.
        if (gone != 2) {
            editor.putInt("GONE", 0);
        }
        editor.putLong("startupDate", date);
        // commit() writes synchronously, so every value above is saved before onCreate returns.
        editor.commit();
    }



    /**
     * Lazily creates one queue and reuses it. The check is not synchronized.
     */
    public RequestQueue getRequestQueue(){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public Control_IamgeLoadler getImageLoader() {
        // Called only for its side effect: it makes sure requestQueue is non-null before the
        // loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new Control_IamgeLoadler(requestQueue, new com.tallara.xhdic.volley_extend.ImageDisposeNetManage());
        }
        return imageLoader;
    }

    public static synchronized GameApp getInstance() {
        return gameApp;
    }

}
