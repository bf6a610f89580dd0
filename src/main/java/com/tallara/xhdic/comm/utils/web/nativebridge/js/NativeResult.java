/*
 * Builds the JSON envelope returned to page callbacks: an err object with code and msg, plus a
 * result serialized by Gson. The no-argument constructor gives code "-1", a default message and a
 * null result, which JsCallNative sends when no reply was produced.
 */
package com.tallara.xhdic.comm.utils.web.nativebridge.js;

import com.tallara.xhdic.comm.utils.StaticTools;

/**
 * 返回给js的结果
 */
public class NativeResult {
	private Err err;
	private Object result;

	public NativeResult() {
		err = new Err();
	}

	public NativeResult(Err err, Object result) {
		this.err = err;
		this.result = result;
	}

	public String getErrJson() {
		return err.toString();
	}

	public String getResultJson() {
		return StaticTools.getGson().toJson(result);
	}

	public String getJson() {
		return "{\"err\":" + err.toString() + ",\"result\":" + getResultJson() + "}";
	}

	public static class Err {
		private String errCode = "-1";
		private String message;

		public Err() {
			this.errCode = "-1";
			this.message = "未知错误";
		}

		public Err(String errCode, String message) {
			this.errCode = errCode;
			this.message = message;
		}

		public void setInfor(String errCode, String message) {
			this.errCode = errCode;
			this.message = message;
		}

		@Override
		public String toString() {
			// The code is put in quotes as it stands, while msg goes through Gson so it is quoted
			// and escaped, and a null message becomes null.
			return "{\"code\":\"" + errCode + "\",\"msg\":"
					+ StaticTools.getGson().toJson(message) + "}";
		}
	}

}
