/*
 * Static helpers driven by the remote parameter JSON from GlobalUtil.getParam, which Gson parses
 * into a string map. isDeepLink checks a URL against scheme prefixes: two built in, plus more
 * loaded once from that map. getNewsUrl looks up a URL by key and appends a shared query string
 * built from encrypted common request parameters. Both keep their parsed results in static fields
 * for the life of the process.
 */
package com.tallara.xhdic.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.comm.utils.net.NetWorkUtil;
import com.tallara.xhdic.contant.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetConfParam {
	private NetConfParam() {

	}

	private static boolean whiteListPending = true;
	/**
	 * Starts with the two built-in prefixes and grows only once, when the remote list first
	 * parses.
	 */
	private static List<String> links = new ArrayList<String>();
	static {
		links.add("taobao:");
		links.add("weixin:");
	}

	public static boolean isDeepLink(final String url, final Context context) {
		if (whiteListPending) {
			String remoteParam = GlobalUtil.getParam(context.getApplicationContext(),
					Constants.getInstance());
			Gson gson = StaticTools.getGson();
			Type type = new TypeToken<HashMap<String, String>>() {
			}.getType();
			// Gson returns null for null input, so a missing remote parameter gives null paras and
			// then a null list.
			Map<String, String> paras = gson.fromJson(remoteParam, type);
			// "deepLinkWhiteList" holds a JSON array stored as a string inside the map, hence the
			// second parse.
			String whiteDeeplinks = paras == null ? null : paras.get("deepLinkWhiteList");
			List<String> list = gson.fromJson(whiteDeeplinks, new TypeToken<List<String>>() {
			}.getType());
			if (list != null) {
				// whiteListPending is cleared only after a successful parse, so a missing list is
				// retried on the next call.
				links.addAll(list);
				whiteListPending = false;
			}
		}
		for (int i = 0; i < links.size(); i++) {
			// Matching is by plain, case-sensitive prefix; a null url throws here.
			if (url.startsWith(links.get(i))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Cached query string starting with "?", null until getNewsUrl first builds it.
	 */
	private static String COMMON_URL_PARAM;
	private static Map<String, String> netConfigPara;

	public static String getNewsUrl(Context context, final String DEFAULTURL,final String url_key) {
		String url = null;
		try {
			// Parsed once. If the parse gives null, it is retried on the next call, and the lookup
			// below throws and is caught.
			if (netConfigPara == null) {
				String remoteParam = GlobalUtil.getParam(context.getApplicationContext(),Constants.getInstance());
				Gson gson = StaticTools.getGson();
				Type type = new TypeToken<HashMap<String, String>>() {
				}.getType();
				netConfigPara = gson.fromJson(remoteParam, type);
			}
			if (COMMON_URL_PARAM == null) {
				Map<String, String> params = NetWorkUtil.getRequstComParam(context.getApplicationContext(),Constants.getInstance());
				// Example: a configured value "B" gives "B?" followed by the encrypted parameters.
				COMMON_URL_PARAM = "?" + NetWorkUtil.getEncryptionData(params);
			}
			String configuredUrl = netConfigPara.get(url_key);
			if (configuredUrl != null) {
				url = configuredUrl + COMMON_URL_PARAM;
			}
		} catch (Exception e) {
			// Any failure, such as a missing or unparsable map, is logged, and the method falls
			// through to the default URL.
			LogCustom.e(e.getMessage());
		}
		if (url == null) {
			// The common string is null when the lookup failed before it was built.
			url = DEFAULTURL + (COMMON_URL_PARAM == null ? "" : COMMON_URL_PARAM);
		}
		return url;
	}

	public static String getCommonParam() {
		// Returns null until getNewsUrl has built the string.
		return COMMON_URL_PARAM;
	}

}
