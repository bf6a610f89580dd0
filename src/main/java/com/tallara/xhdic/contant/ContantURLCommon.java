package com.tallara.xhdic.contant;

public class ContantURLCommon {
	private static String Addr_RUL = "calendar.service.example";

	/**
	 * The URLs below are joined once at class load; reassigning Base_RUL later leaves them
	 * unchanged.
	 */
	public static String Base_RUL = "http://" + Addr_RUL
			+ "/PerpetualCalendar/";
	public static String Feedback_RUL = Base_RUL + "tickle/opinion.do";
	public static String H5_Version_RUL = Base_RUL + "html/version.do";
	public static String Flexible_URL = Base_RUL + "hopa/conf.do";
	public static String Loan_ID_RUL = Base_RUL + "houloa/obid.do";
	public static String PIC_Base_RUL = "http://picture.service.example/PictuerServer/picwaterfall/plasid.do";
}
