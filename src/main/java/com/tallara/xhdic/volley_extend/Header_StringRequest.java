/*
 * Wraps Volley's StringRequest so that one map supplies both the POST form parameters and the HTTP
 * headers. When the map is null, both getters fall back to StringRequest's defaults.
 */
package com.tallara.xhdic.volley_extend;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class Header_StringRequest extends StringRequest {
    private HashMap<String, String> paramsMap;

    /**
     * String类型请求
     *
     * @param map            Map类型的请求头信息或者请求参数
     */
    public Header_StringRequest(int request_Method, String sUrl, HashMap<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(request_Method, sUrl, listener, errorListener);
        this.paramsMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The same map object is returned here and from getHeaders, so each key/value becomes both
        // a parameter and a header.
        if (paramsMap != null) {
            return paramsMap;
        }
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (paramsMap != null) {
            return paramsMap;
        } else {
            return super.getHeaders();

        }
    }
}
