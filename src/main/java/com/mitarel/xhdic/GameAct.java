/*
 * Hosts the Cocos2d-x game screen and ties ad display to its lifecycle. onCreate reads the "url"
 * extra for GameActHelper, registers a receiver that shows an interstitial when the Home key
 * closes system dialogs, and sets up ads. onResume asks for an outside interstitial. onDestroy
 * stops ads and unregisters the receiver. Exits go either through a confirm dialog or through the
 * static exitGameView.
 */
package com.mitarel.xhdic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.pdragon.ad.AdsManager;
import com.pdragon.common.UserApp;
import com.pdragon.game.GameActHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only fires while this activity
     * exists.
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra, and the reason
            // tells a Home press apart from a long press for recent apps.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    AdsManager.getInstance().showInterstitial();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {

                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The "url" key matches the one MainAct puts in the Bundle when it starts this activity.
        String url = bundle.getString("url");

        GameActHelper.setGlobeIntent(url);
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // initAds only runs here when the app reports a restored state; otherwise StartAct has
        // already called it. Banner and interstitial setup runs in both cases.
        if( UserApp.curApp().isRestored() ) {
            AdsManager.getInstance().initAds(this);
        }
        AdsManager.getInstance().initBannerAndInterstitial(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.getInstance().showInterstitialOutside();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ads stop and the receiver is unregistered before super.onDestroy, while the activity is
        // still fully alive.
        AdsManager.getInstance().stop();
        unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroy();
    }

    @Override
    public void showExitGame()
    {
        super.showExitGame();
        // The dialog only finishes the activity on "yes"; "no" passes a null listener, so the
        // dialog just closes.
        new AlertDialog.Builder(this)
                .setTitle(R.string.quit)
                .setMessage(R.string.quit_hint)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dlg, int whichButton) {
                        dlg.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Static, so callers need no instance: it takes the current Cocos2dxActivity context and posts
     * finish() to its UI thread, whichever thread calls it.
     */
    public static void exitGameView()
    {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserApp.LogD("exit");
                ((Activity)Cocos2dxActivity.getContext()).finish();
            }

        });
    }
}
