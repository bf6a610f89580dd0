/*
 * Routes JavaScript bridge requests by method name. methodFilter compares the request's method
 * with a fixed set of names and either builds a reply string here (app info, device info, encoded
 * text) or parses the JSON data into a parameter object and hands it to the matching
 * OperateJsRequst callback. The returned string is what JsCallNative passes to the page callback:
 * null means no local reply, and the marker "pause" means the reply is sent later. Method names
 * that match nothing fall through and return null. getAppInfo also stores the first-install time
 * in shared preferences the first time it runs.
 */
package com.tallara.xhdic.comm.utils.web.nativebridge;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pdragon.ad.AdsManager;
import com.pdragon.ad.AdsManagerTemplate;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.UserAppEnv;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.OperateJsRequst;
import com.tallara.xhdic.model.js.ChgNavStyleParam;
import com.tallara.xhdic.model.js.EncoEntity;
import com.tallara.xhdic.model.js.OpenUrlWithRIconParam;
import com.tallara.xhdic.model.js.OpenUrlWithShareIconParam;
import com.tallara.xhdic.model.js.OperateJsRequstEntity;
import com.tallara.xhdic.model.js.ShareURLParam;
import com.tallara.xhdic.model.js.UmengClickBean;
import com.tallara.xhdic.model.local.ContantAppInfor;
import com.tallara.xhdic.model.local.GlobalConfConstants;
import com.tallara.xhdic.utils.LogCustom;
import com.tallara.xhdic.utils.ToolUtils;

import java.util.Calendar;
import java.util.HashMap;

public class LocalInfor {
	private LocalInfor() {
	}

	/************global**********************************************/
	public static String methodFilter(JsCallNative.JsJson jsjson, Context context,
			ContantAppInfor contantAppInfor,
			GlobalConfConstants globalConfConstants, OperateJsRequst main) {
		// Stays null for methods that only trigger a host action, so the caller then sends the
		// default NativeResult in its place.
		String  buf = null;
		String method = jsjson.getMethod();

		// Calling equals on the literal means a request with no method matches nothing and returns
		// null instead of throwing.
		if ("getAppInfo".equals(method))
			buf = getAppInfo(context, contantAppInfor, globalConfConstants);
		else if ("addUMengClickStat".equals(method))
			addUMengClickStat(jsjson.getData());
		else if ("getDeviceInfo".equals(method))
			buf = getDeviceInfo(context, contantAppInfor);
		else if("chgNavStyle".equals(method)){
			// The data field is itself a JSON string, so Gson parses it into the typed parameter
			// before the host callback sees it.
			ChgNavStyleParam chgnavstyle = StaticTools.getGson().fromJson(
					jsjson.getData(), ChgNavStyleParam.class);
			main.chgNavStyle(chgnavstyle);
		}else if("openUrlChgNav".equals(method)){
			OperateJsRequstEntity operatejsrequstentity = StaticTools.getGson().fromJson(
					jsjson.getData(), OperateJsRequstEntity.class);
			main.openUrlChgNav(operatejsrequstentity);
		}else if("openUrlWithRIcon".equals(method)){
			OpenUrlWithRIconParam openurlwithriconparam = StaticTools.getGson().fromJson(
					jsjson.getData(), OpenUrlWithRIconParam.class);
			main.openUrlWithRIcon(openurlwithriconparam);
		}else if("openUrlWithShareIcon".equals(method)) {
			OpenUrlWithShareIconParam openurlwithshareiconparam = StaticTools.getGson().fromJson(
					jsjson.getData(), OpenUrlWithShareIconParam.class);
			main.openUrlWithShareIcon(openurlwithshareiconparam);
		}else if("dbtEncode".equals(method)) {
			buf = dbtEncode(contantAppInfor, jsjson);
		}else if("shareURL".equals(method)){
			ShareURLParam shareurlparam = StaticTools.getGson().fromJson(
					jsjson.getData(), ShareURLParam.class);
			main.shareURL(shareurlparam);
		}else if("requestAd".equals(method)){
			main.requestAd(jsjson);
			// This marker stops callRouterNativeFunc2017 from calling the page callback now; any
			// answer has to come from the host's requestAd handling.
			buf = "pause";
		}else if("clickAd".equals(method))
			main.clickAd(jsjson.getData());
		else if("autoAjustWindow".equals(method))
			main.autoAjustWindow();
		return buf;
	}

	/************getAppInfo**********************************************/
	private static String getAppInfo(Context context,
			ContantAppInfor contantAppInfor,
			GlobalConfConstants globalConfConstants) {
		// The map becomes the result object of the reply, paired with error code "0" by getJsUrl.
		HashMap<String, Object> outMap = new HashMap<>();
		outMap.put("appid", contantAppInfor.getAppId());
		outMap.put("iosid", "1");// hard code
		outMap.put("umengid", GlobalUtil.getUmengID(context, globalConfConstants));
		outMap.put("pkg", context.getPackageName());
		outMap.put("appver", GlobalUtil.getAppVersion(context,
				context.getPackageName()));
		outMap.put("devver", contantAppInfor.getDever());
		outMap.put("chnl", UserApp.getAppChannelStatic());
		outMap.put("lang", GlobalUtil.getLang(context));
		// Appending "" sends the switches as the strings "true" or "false" rather than as JSON
		// booleans.
		outMap.put("downloadSwitch", AdsManager.getInstance().getAppSwitch(AdsManagerTemplate.AppSwitchType.DOWNLOAD)+"");

		outMap.put("policySwitch", AdsManager.getInstance().getAppSwitch(AdsManagerTemplate.AppSwitchType.POLICY)+"");
		boolean warnSwitch = false;
		// With no stored date, the current time is saved and warnSwitch stays false, so on the
		// first day the warn switch is never read.
		String firstStr = ToolUtils.getSharePrefParamValue("FIRSTINSTALLDATE", null);
		if(firstStr==null){
			ToolUtils.setSharePrefParamValue("FIRSTINSTALLDATE",System.currentTimeMillis()+"");
		}else{
			// A stored value that cannot be parsed gives -1, which is logged and leaves warnSwitch
			// false.
			long firstTime = TypeUtil.ObjectToLongDef(firstStr,-1);
			if(firstTime==-1){
				LogCustom.e("fuck_发生了什么？类型错了！",true);
			}else{
				// the warn switch only applies from the day after the first install
				Calendar firstDay = Calendar.getInstance();
				firstDay.setTimeInMillis(firstTime);
				// Both calendars are cut to local midnight so the comparison is by day: installed
				// at 23:50 and opened at 00:10 the next day gives c after firstDay, while opened
				// at 10:00 on the install day gives equal times and no switch.
				firstDay.set(Calendar.HOUR_OF_DAY, 0);
				firstDay.clear(Calendar.MINUTE);
				firstDay.clear(Calendar.SECOND);
				firstDay.clear(Calendar.MILLISECOND);
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.clear(Calendar.MINUTE);
				c.clear(Calendar.SECOND);
				c.clear(Calendar.MILLISECOND);
				if(c.after(firstDay)){
					warnSwitch = AdsManager.getInstance().getAppSwitch(AdsManagerTemplate.AppSwitchType.WARN);
				}
			}
		}

		outMap.put("warnSwitch", warnSwitch+"");
		// Parsing the parameter string into a JSONObject nests it as an object in the reply
		// instead of as a quoted string.
		outMap.put("param",JSONObject.parseObject(GlobalUtil.getParam(context, contantAppInfor)));
		HashMap<String, String> err = GlobalUtil.getErrMessage("0", "");
		return GlobalUtil.getJsUrl(err, outMap);
	}

	/**
	 * Reports the model name, the fixed os value "1" and the SDK level as an integer, with error
	 * code "0".
	 */
	public static String getDeviceInfo(Context context,
			ContantAppInfor contantappinfor) {
		HashMap<String, Object> outMap = new HashMap<>();
		outMap.put("model", android.os.Build.MODEL);
		outMap.put("os", "1");
		outMap.put("osVer", android.os.Build.VERSION.SDK_INT);
		
		HashMap<String, String> err = GlobalUtil.getErrMessage("0", "");
		return GlobalUtil.getJsUrl(err, outMap);
	}

	/**
	 * The request data carries an encoding version and a string; the version is trimmed, both go
	 * to the native jniCall, and its result is turned into the reply string.
	 */
	public static String dbtEncode(ContantAppInfor contantappinfor,JsCallNative.JsJson jsjson) {
		EncoEntity encoentity = StaticTools.getGson().fromJson(
				jsjson.getData(), EncoEntity.class);
		return TypeUtil.ObjectToString(UserAppEnv.getAppEnv().jniCall(encoentity.getEncVer().trim(),encoentity.getStr()));
	}
	
	/**
	 * Parses the data with fastjson and records an event from its category and label; there is no
	 * reply, so the page gets the default NativeResult.
	 */
	public static void addUMengClickStat(String data) {
		UmengClickBean umbean = JSON.parseObject(data, UmengClickBean.class);
		BaseActivityHelper.onEvent(umbean.getCategory(), umbean.getLabel());
	}

}
