/*
 * Sends Volley string requests whose only payload is an encoded bundle of device, app and caller
 * fields. Each request method builds a map of common fields and adds the caller's values over
 * them. It joins the map into key=value pairs with getEncryptionData, passes that string through
 * UserAppEnv's jniCall, and sends ENVER plus the result as ENCODE_DATA via HeaderStringRequest.
 * The overloads that take a ContantAppInfor reuse a static common map built once, while the others
 * read AppBaseInfo and build the map on every call. Replies and errors are passed on unchanged to
 * a NetWorkSuccess.
 */
package com.tallara.xhdic.comm.utils.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pdragon.common.UserApp;
import com.pdragon.common.UserAppEnv;
import com.pdragon.common.utils.TypeUtil;
import com.tallara.xhdic.comm.utils.GlobalUtil;
import com.tallara.xhdic.contant.AppBaseInfo;
import com.tallara.xhdic.model.local.ContantAppInfor;
import com.mitarel.xhdic.GameApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetWorkUtil {

    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static NetWorkUtil netWorkUtil = null;

    /**
     * Built lazily by getRequestQueue, so a single Volley queue serves every request of the
     * singleton.
     */
    RequestQueue requestQueue;

    private NetWorkUtil() {
    }

    public static NetWorkUtil getInstance() {
        if (netWorkUtil == null) {
            netWorkUtil = new NetWorkUtil();
        }
        return netWorkUtil;

    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Uses the application context so that this long-lived queue does not hold the
            // caller's activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void GetRequest(Context context, String requestUrl,
                           HashMap<String, String> requestValues, final NetWorkSuccess netWorkSuccess, ContantAppInfor contantAppInfor) {
        RequestQueue requestObject = getRequestQueue(context);
        // Volley delivers both listeners on the main thread, and the raw body or error is passed
        // on without inspection.
        Response.Listener<String> succeedV = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                netWorkSuccess.Successed(result);
            }
        };

        Response.ErrorListener errorV = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                netWorkSuccess.Failed();
            }
        };

        // The encoded map serves as both headers and form parameters; see HeaderStringRequest.
        HeaderStringRequest request = new HeaderStringRequest(
                Request.Method.GET, requestUrl, getHttpHeard(context,
                requestValues, contantAppInfor), succeedV, errorV);
        requestObject.add(request);
    }

    public void PostRequest(Context context, String requestUrl,
                            HashMap<String, String> requestValues,
                            final NetWorkSuccess netWorkSuccess, ContantAppInfor contantAppInfor) {
        RequestQueue requestObject = getRequestQueue(context);
        Response.Listener<String> succeedV = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                netWorkSuccess.Successed(result);
            }
        };

        Response.ErrorListener errorV = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                netWorkSuccess.Failed();

            }
        };

        // Identical to GetRequest except for the HTTP method.
        HeaderStringRequest request = new HeaderStringRequest(
                Request.Method.POST, requestUrl, getHttpHeard(context,
                requestValues, contantAppInfor), succeedV, errorV);
        requestObject.add(request);
    }

    /**
     * Caches the common fields, filled on the first getRequstComParam call. Later calls return it
     * unchanged, whatever context or ContantAppInfor they pass.
     */
    private static HashMap<String, String> parameterMap;

    /**
     * 拿到请求头信息
     */
    public static HashMap<String, String> getHttpHeard(Context ctx,
                                                       HashMap<String, String> param, ContantAppInfor contantAppInfor) {
        // 复制公共参数，避免请求参数写入缓存
        HashMap<String, String> parameterMap = new HashMap<String, String>(getRequstComParam(ctx, contantAppInfor));
        // The local parameterMap shadows the static cache. Caller values are added last, so a key
        // such as appid in param overrides the common one.
        if (param != null && param.size() > 0) {
            parameterMap.putAll(param);
        }
        // The returned map holds only these two entries, so the plain fields are sent only inside
        // ENCODE_DATA.
        HashMap<String, String> parama = new HashMap<String, String>();
        parama.put("ENVER", contantAppInfor.getEncodeVer());
        parama.put("ENCODE_DATA", TypeUtil.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", getEncryptionData(parameterMap))));
        return parama;
    }

    public static HashMap<String, String> getRequstComParam(Context context, ContantAppInfor contantAppInfor) {
        // Only the first call reaches this block, so the fields keep the values taken from that
        // call's context and ContantAppInfor.
        if (parameterMap == null) {
            Context cot = context.getApplicationContext();
            parameterMap = new HashMap<String, String>();
            parameterMap.put("appid", contantAppInfor.getAppId());
            parameterMap.put("lang", UserApp.getAppLanguage(cot));
            parameterMap.put("chnl", UserApp.getAppChannelStatic());
            parameterMap.put("pkg", cot.getPackageName()) ;
            parameterMap.put("appver", GlobalUtil.getAppVersion(cot, cot.getPackageName()));
            parameterMap.put("dever", contantAppInfor.getDever());
            parameterMap.put("model", android.os.Build.MODEL);
            // os is the fixed value "1" and osver is the numeric SDK level, e.g. "30".
            parameterMap.put("os", "1");
            parameterMap.put("osver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        }
        return parameterMap;
    }

    /**
     * Joins each entry as key=value followed by & in HashMap iteration order, which is
     * unspecified. For example {appid=7, os=1} may yield "appid=7&os=1" or "os=1&appid=7". A null
     * value is written as "null".
     */
    public static String getEncryptionData(Map<String, String> dataMap) {
        StringBuffer str = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = dataMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String keyString = entry.getKey();
            String valueString = entry.getValue();
            str.append(keyString);
            str.append("=");
            str.append(valueString);
            str.append("&");
        }
        // Cuts the trailing &. With an empty map lastIndexOf gives -1 and delete throws
        // StringIndexOutOfBoundsException; the callers here always add the common fields, so the
        // map is never empty.
        str.delete(str.lastIndexOf("&"), str.length());
        return str.toString();
    }

    /**
     * 发送POST请求
     */
    public void PostRequest(Context context, String requestUrl,
                            HashMap<String, String> requestValues,
                            final NetWorkSuccess netWorkSuccess) {
        RequestQueue requestObject = getRequestQueue(context);
        Response.Listener<String> succeedV = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                netWorkSuccess.Successed(result);
            }
        };

        Response.ErrorListener errorV = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                netWorkSuccess.Failed();

            }
        };

        // Uses the two-argument getHttpHeard, which takes appid, dever and the encode version from
        // AppBaseInfo instead of a ContantAppInfor.
        HeaderStringRequest request = new HeaderStringRequest(
                Request.Method.POST, requestUrl, getHttpHeard(context,
                requestValues), succeedV, errorV);
        requestObject.add(request);
    }

    /**
     * 拿到请求头信息
     */

    public static HashMap<String, String> getHttpHeard(Context ctx,
                                                       HashMap<String, String> param) {
        // Built fresh on every call instead of taken from the static cache. pkg comes from
        // UserApp, and appver comes from GameApp's own context rather than ctx.
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        String packageName = UserApp.getAppPkgName(ctx);
        parameterMap.put("appid", AppBaseInfo.instance().getAppId());
        parameterMap.put("lang", UserApp.getAppLanguage(ctx));
        parameterMap.put("chnl", UserApp.getAppChannelStatic());

        parameterMap.put("pkg", packageName);
        parameterMap.put("appver", GlobalUtil.getAppVersion(GameApp.getInstance(), GameApp.getInstance().getPackageName()));
        parameterMap.put("dever", AppBaseInfo.instance().getDever());
        parameterMap.put("model", android.os.Build.MODEL);
        parameterMap.put("os", "1");
        parameterMap.put("osver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        // As in the other overload, caller values override common fields with the same name.
        if (param != null && param.size() > 0) {
            parameterMap.putAll(param);
        }
        HashMap<String, String> parama = new HashMap<String, String>();
        parama.put("ENVER", AppBaseInfo.instance().getEncodeVer());
        parama.put("ENCODE_DATA", TypeUtil.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", getEncryptionData(parameterMap))));
        return parama;
    }

}
