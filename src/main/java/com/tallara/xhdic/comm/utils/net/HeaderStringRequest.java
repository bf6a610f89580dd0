/*
 * A Volley string request that sends one caller-given map both as form parameters and as HTTP
 * headers, and falls back to Volley's defaults when the map is null.
 */
package com.tallara.xhdic.comm.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class HeaderStringRequest extends StringRequest {

	private HashMap<String, String> paramsMap;
	
	public HeaderStringRequest(int method, String url,
			HashMap<String, String> paramsMap, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.paramsMap = paramsMap;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley reads getParams only for POST or PUT bodies, so on a GET the map is sent in the
		// headers alone.
		return paramsMap != null ? paramsMap : super.getParams();
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// This is the same map instance that getParams returns, so NetWorkUtil's ENVER and
		// ENCODE_DATA entries appear in both places.
		return paramsMap != null ? paramsMap : super.getHeaders();
	}
}
