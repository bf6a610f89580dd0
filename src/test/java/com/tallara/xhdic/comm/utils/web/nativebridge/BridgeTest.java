/*
 * Exercises the JavaScript interface that NewsActivity's WebView registers as 'bridge'. call
 * passes a request JSON and the callback name to callRouterNativeFunc2017, drains the main looper,
 * and parses the javascript: URL that the WebView loaded last. answer undoes one level of
 * single-quoted string escaping and rejects any bare quote, so the test sees the JSON that page
 * script would receive. pageCallsTheBridge must build the activity before its first call, because
 * call reads the webView field; answerEscapingAndUrlCut calls GlobalUtil's answer-building and
 * URL-decoding helpers directly.
 */
package com.tallara.xhdic.comm.utils.web.nativebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitarel.xhdic.R;
import com.tallara.xhdic.activity.NewsActivity;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.comm.utils.web.nativebridge.js.JsCallNative;
import com.tallara.xhdic.contant.Constants;
import com.tallara.xhdic.model.local.WebUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;

/** The bridge as a page in NewsActivity calls it; plus the escaping rules of the answers. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Set by pageCallsTheBridge before its first call; call reads both the bridge and the last
	 * loaded URL from it.
	 */
	private WebView webView;

	/** Calls the bridge as the page does and returns the JSON the callback gets. */
	private JSONObject call(String request) {
		JsCallNative bridge = (JsCallNative) shadowOf(webView).getJavascriptInterface("bridge");
		// The callback name 'cb' must match the function name that answer expects in the URL.
		bridge.callRouterNativeFunc2017(request, "cb");
		shadowOf(Looper.getMainLooper()).idle();
		return answer(shadowOf(webView).getLastLoadedUrl(), "cb");
	}

	/** Reads javascript:fn('...') as the page's JS engine would: the string literal, then the JSON. */
	static JSONObject answer(String url, String fn) {
		String prefix = "javascript:" + fn + "('";
		assertTrue(url, url.startsWith(prefix) && url.endsWith("')"));
		// Removes the prefix and the two closing characters ' and ) to leave the raw literal.
		String literal = url.substring(prefix.length(), url.length() - 2);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < literal.length(); i++) {
			char c = literal.charAt(i);
			assertTrue("unescaped quote ends the literal", c != '\'');
			// A backslash is dropped and the character after it is taken as it is, so \' becomes '
			// and \\ becomes \; the pre-increment also moves the loop past the escaped character.
			text.append(c == '\\' ? literal.charAt(++i) : c);
		}
		return JSON.parseObject(text.toString());
	}

	@Test
	public void pageCallsTheBridge() {
		// One stored value is itself JSON text and another contains an apostrophe, and both must
		// come through the escaping unchanged.
		GlobalUtil.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "old_setting",
				"{\"btnTime\":\"{\\\"a\\\":1}\",\"n\":\"it's\"}");
		WebUrl webUrl = new WebUrl();
		webUrl.setUrl(Constants.COPYPATH_ROOT + "life.html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("webUrl", webUrl);
		webView = (WebView) Robolectric.buildActivity(NewsActivity.class, intent).setup().get()
				.findViewById(R.id.captionWebView);

		// installed in hour 0 today: the warn switch is off today and on from the next day
		Calendar today = Calendar.getInstance();
		// Only the hour is set to 0, so the time stays earlier today and is never later than now.
		today.set(Calendar.HOUR_OF_DAY, 0);
		GlobalUtil.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "FIRSTINSTALLDATE",
				String.valueOf(today.getTimeInMillis()));
		JSONObject info = call("{\"method\":\"getAppInfo\"}");
		// An err code of "0" marks success; the error answers below use "-1".
		assertEquals("0", info.getJSONObject("err").getString("code"));
		JSONObject result = info.getJSONObject("result");
		assertEquals("1005", result.getString("appid"));
		assertEquals("com.mitarel.xhdic", result.getString("pkg"));
		assertEquals("true", result.getString("downloadSwitch"));
		assertEquals("true", result.getString("policySwitch"));
		assertEquals("false", result.getString("warnSwitch"));
		// param carries the stored settings, and the apostrophe in n survives the quote escaping
		// as well.
		assertEquals("{\"a\":1}", result.getJSONObject("param").getString("btnTime"));
		assertEquals("it's", result.getJSONObject("param").getString("n"));
		// Moving the install time back one day turns warnSwitch on.
		today.add(Calendar.DAY_OF_MONTH, -1);
		GlobalUtil.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "FIRSTINSTALLDATE",
				String.valueOf(today.getTimeInMillis()));
		assertEquals("true", call("{\"method\":\"getAppInfo\"}").getJSONObject("result").getString("warnSwitch"));

		// requestAd yields an error answer here: code -1 with a fixed message.
		JSONObject ad = call("{\"method\":\"requestAd\",\"data\":\"{}\"}");
		assertEquals("-1", ad.getJSONObject("err").getString("code"));
		assertEquals("未拿到广告", ad.getJSONObject("err").getString("msg"));

		// chgNavStyle also answers with code -1, and the answer keeps a result key whose value is
		// null.
		JSONObject none = call("{\"method\":\"chgNavStyle\",\"data\":\"{\\\"navTitle\\\":\\\"T\\\"}\"}");
		assertEquals("-1", none.getJSONObject("err").getString("code"));
		assertEquals("未知错误", none.getJSONObject("err").getString("msg"));
		assertTrue(none.containsKey("result"));
		assertNull(none.get("result"));
	}

	/** getJsUrl: backslashes are doubled and quotes escaped so the page gets the original JSON, err before result; URL cut. */
	@Test
	public void answerEscapingAndUrlCut() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		// A backslash, a double quote and a single quote are the three characters the escaping
		// must handle.
		result.put("v", "a\\b\"c'd");
		String url = GlobalUtil.getJsUrl("f", GlobalUtil.getErrMessage("0", ""), result);
		assertEquals("a\\b\"c'd", answer(url, "f").getJSONObject("result").getString("v"));
		// In the serialized text, err must come before result.
		assertTrue(url.indexOf("\"err\"") < url.indexOf("\"result\""));

		// The decoded text a=b&c is cut at its '&', leaving a=b.
		assertEquals("a=b", GlobalUtil.getURLDecoderString("a%3Db%26c"));
		// null and an unfinished escape such as 100% both give the empty string instead of an
		// exception.
		assertEquals("", GlobalUtil.getURLDecoderString(null));
		assertEquals("", GlobalUtil.getURLDecoderString("100%"));
	}
}
