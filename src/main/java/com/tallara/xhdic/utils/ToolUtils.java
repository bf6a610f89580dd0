package com.tallara.xhdic.utils;

import android.view.Window;

import com.mitarel.xhdic.GameApp;
import com.tallara.xhdic.comm.utils.GlobalUtil;

/**
 * The GlobalUtil helpers of the same names, with the application as their context.
 */
public class ToolUtils {

	public static void setImmersion(Window window) {
		GlobalUtil.setImmersion(window);
	}

	public static String getSharePrefParamValue(String name, String defValue) {
		return GlobalUtil.getSharePrefParamValue(GameApp.getInstance(), name, defValue);
	}

	public static void setSharePrefParamValue(String name, String value) {
		GlobalUtil.setSharePrefParamValue(GameApp.getInstance(), name, value);
	}
}
