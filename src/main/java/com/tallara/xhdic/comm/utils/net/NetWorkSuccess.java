package com.tallara.xhdic.comm.utils.net;

/**
 * Volley calls exactly one of these per request, on the main thread.
 */
public interface NetWorkSuccess {
	
	/**
	 * 网络回调借口
	 * @param response  返回json字符串
	 */
	void Successed(String response);
	void Failed();
}
