/*
 * Acts as the welcome (splash) screen, built on WelcomeAct. It starts ads in initControls,
 * prepares the splash ad in initAppTask, then on either success or failure goes to MainActivity.
 * The Back key is ignored while this screen shows.
 */
package com.mitarel.xhdic;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pdragon.ad.AdsConstant;
import com.pdragon.ad.AdsManager;
import com.pdragon.common.UserApp;
import com.pdragon.common.act.WelcomeAct;
import com.tallara.xhdic.activity.MainActivity;

public class StartAct extends WelcomeAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The welcome drawable is set as the window background before super.onCreate, so it shows
        // from the start.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome ));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControls() {
        // 初始化数据：广告列表

        super.initControls();

        AdsManager.getInstance().initAds(this);

    }

    @Override
    public void initAppTask() {
        // 开屏数据准备完成

        AdsManager.getInstance().initSplash(this);

        // When AdsConstant.SplashAdCallback is false, initAppTask sets the inherited bIsInitReady
        // to 1 itself.
        if( !AdsConstant.SplashAdCallback ) {
            bIsInitReady = 1;
        }
    }

    @Override
    public void initSuccess() {
        // 初始化成功跳转到首页

        UserApp.startActivity( this, MainActivity.class, true, null );
    }

    @Override
    public void initFail() {
        // 初始化失败跳转到首页
        if( !isFinishing() ) {
            UserApp.startActivity( this, MainActivity.class, true, null );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                    // Returning true swallows Back, so it neither closes the splash nor reaches
                    // the base class. Other keys go on to super.
                    return true;
        }

        return super.onKeyDown(keyCode, event);
    }



}
