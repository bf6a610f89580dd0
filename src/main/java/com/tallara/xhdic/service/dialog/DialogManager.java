package com.tallara.xhdic.service.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mitarel.xhdic.R;
import com.pdragon.common.BaseActivityHelper;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.model.net.conf.Favourable;

/**
 * The rating prompt. Tab changes and returns from opened pages count as triggers; the prompt shows
 * once the Favourable's days after install, seconds after start-up and trigger count are reached.
 * GONE in DIALOG_SHOW_STATUS: 0 may show, 1 shown this launch (GameApp resets it), 2 rated (never
 * again). The trigger count is kept there too, so all screens add to one count.
 */
public class DialogManager {
	private static final String PREFS = "DIALOG_SHOW_STATUS";
	private static final String CLICK_COUNT = "CLICK_COUNT";

	private Context context;
	private SharedPreferences shared;
	/** The page last opened, given by setKeyForDialog. */
	private String keyUrl;

	public DialogManager(Context context) {
		this.context = context;
		this.shared = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Counts a tab change and shows the prompt when it is due. */
	public void popNormal() {
		countAndPop();
	}

	/** Counts a return from the page url and shows the prompt when it is due; no url, no count. */
	public void popDeapOrNor(String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		countAndPop();
	}

	/** popDeapOrNor for the url last given to setKeyForDialog. */
	public void popDeapOrNor() {
		popDeapOrNor(keyUrl);
	}

	public void setKeyForDialog(String url) {
		this.keyUrl = url;
	}

	private void countAndPop() {
		int count = shared.getInt(CLICK_COUNT, 0) + 1;
		shared.edit().putInt(CLICK_COUNT, count).commit();
		Favourable favourable = Favourable.getInstance(context,
				GlobalUtil.getParam(context, Constants.getInstance()));
		long now = System.currentTimeMillis();
		if (favourable != null && shared.getInt("GONE", 0) == 0
				&& now - shared.getLong("installDate", 0) >= favourable.getDayByMillis()
				&& now - shared.getLong("startupDate", 0) >= favourable.getAftersecond() * 1000
				&& count >= favourable.getClickcount()) {
			show();
		}
	}

	private void show() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.comment_title)
				.setMessage(R.string.comment_message)
				.setPositiveButton(R.string.comment_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseActivityHelper.showComment((Activity) context);
						shared.edit().putInt("GONE", 2).commit();
					}
				})
				.setNegativeButton(R.string.comment_cancel, null)
				.show();
		shared.edit().putInt("GONE", 1).commit();
	}
}
