// Stand-in for the maker's SDK native environment: jniCall replaces the native encoder with plain Base64.
package com.pdragon.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UserAppEnv {
	private static final UserAppEnv env = new UserAppEnv();

	public static UserAppEnv getAppEnv() {
		return env;
	}

	/** The version is ignored: the text is Base64 (NO_WRAP) of its UTF-8 bytes. */
	public String jniCall(String ver, String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
