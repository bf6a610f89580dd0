/*
 * Builds page URLs from the local asset base and Constants.COPYPATH_ROOT, so loading this class
 * requires GameApp to be ready.
 */
package com.tallara.xhdic.contant.url;

import com.tallara.xhdic.contant.Constants;

public class ContantUrl {

	public static String URL_LOCAL_BASE = "file:///android_asset/";

	public static String URL_MENU = Constants.COPYPATH_ROOT + "menu.html";

	public static String URL_CAP = Constants.COPYPATH_ROOT + "tools/dic/index_zd.html";

	public static final String URL_NEWS = "http://news.service.example/NewsServer/news/idpdtnews.html?";

}
