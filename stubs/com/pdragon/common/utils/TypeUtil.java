// Stand-in for the maker's SDK type helper: conversions with defaults.
package com.pdragon.common.utils;

public class TypeUtil {
	public static int ObjectToIntDef(Object o, int def) {
		try {
			return Integer.parseInt(String.valueOf(o));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long ObjectToLongDef(Object o, long def) {
		try {
			return Long.parseLong(String.valueOf(o));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static String ObjectToString(Object o) {
		return o == null ? "" : o.toString();
	}
}
