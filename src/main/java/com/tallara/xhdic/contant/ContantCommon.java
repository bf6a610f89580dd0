/*
 * Holds shared version flags, cache keys and local file names. The fields that are public and not
 * final can be reassigned from anywhere, and every reader then sees the new value.
 */
package com.tallara.xhdic.contant;

public class ContantCommon {

	public static final boolean isDebug = true; // 是否是调试模式
	public static String Http_Version = "1";

	public static String OS_Type = "1";

	public static String Dever_Type = "1";

	public static String Encrypt_Version = "1";

	public static String Holidays_Version_Save = "holidays_version";
	/** clock缓存 */
	public static final String CLOCK_ID = "h5_clock_id";
	/** 评价clock缓存 */
	public static final String Evaluate_CLOCK = "evaluate_clock";
	/** 本地Zip包名称 */
	public static final String ZIP_NAME = "rcmd.zip";
	/** 首页存储文件名称 */
	public static final String SH_XML_NAME = "rcmd_sh.html";
	/** 首页存储文件名称 */
	public static final String HL_XML_NAME = "rcmd_hl.html";
	public static final String rcmd_Version = "rcmd_version";
	public static final String FILE_NAME = "dayTime";
	/**
	 * History_Version_Save has the same "holidays_version" value as Holidays_Version_Save, so both
	 * name the same stored key.
	 */
	public static String History_Version_Save = "holidays_version";
	public static String H5_Version_Save = "h5_version";

}
