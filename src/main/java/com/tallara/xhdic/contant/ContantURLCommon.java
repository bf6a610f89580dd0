package com.tallara.xhdic.contant;

public class ContantURLCommon {
	private static String Addr_URL = "calendar.service.example";

	/**
	 * The URLs below are joined once at class load; reassigning Base_URL later leaves them
	 * unchanged.
	 */
	public static String Base_URL = "http://" + Addr_URL
			+ "/PerpetualCalendar/";
	public static String Feedback_URL = Base_URL + "tickle/opinion.do";
	public static String H5_Version_URL = Base_URL + "html/version.do";
	public static String Flexible_URL = Base_URL + "hopa/conf.do";
	public static String Loan_ID_URL = Base_URL + "houloa/obid.do";
	public static String PIC_Base_URL = "http://picture.service.example/PictuerServer/picwaterfall/plasid.do";
}
