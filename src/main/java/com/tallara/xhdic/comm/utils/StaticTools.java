package com.tallara.xhdic.comm.utils;

import com.google.gson.Gson;

/**
 * Holds the one Gson the app shares.
 */
public class StaticTools {
	private static final Gson GSON = new Gson();

	public static Gson getGson() {
		return GSON;
	}
}
