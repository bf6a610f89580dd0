// Stand-in for the share SDK helper: shares the app's title, text and link through OnekeyShare.
package cn.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSDKUtils {
	public static void shareApp(Context ctx, String title, String text, String url,
			PlatformActionListener listener) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(text);
		oks.setTitleUrl(url);
		oks.setCallback(listener);
		oks.show(ctx);
	}
}
