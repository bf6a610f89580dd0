/*
 * Shows a simple launcher screen: the app name and one button. Tapping the button starts GameAct
 * with a "url" extra that GameAct.onCreate reads and passes to GameActHelper.
 */
package com.mitarel.xhdic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pdragon.common.UserApp;

public class MainAct extends com.pdragon.common.MainAct implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);

        {
            TextView text = new TextView(this);
            text.setText(getResources().getString(R.string.app_name));
            text.setTextSize(18);
            layout.addView(text);
        }


        {
            Button btn2 = new Button(this);
            btn2.setText("跳转到游戏");
            btn2.setOnClickListener(this);
            // The id 6 is what onClick checks to recognise this button.
            btn2.setId(6);
            layout.addView(btn2);
        }


    }

    @Override
    public void onClick(View v){
        int btnId = v.getId();
        if( 6 == btnId ) {
            // The game URL goes into the Bundle under "url", the exact key GameAct reads.
            String s="dbt-game://tetris-free?dbt-id=baibianfangkuai_top";
            Bundle b = new Bundle();
            b.putString("url", s);
            UserApp.startActivity(this, GameAct.class, false, b);
        }
    }
}
