/*
 * Gives ContantAppInfor callers fixed identifiers and app-private paths through one instance
 * created at class load. The zip and document directories are built from GameApp's package name
 * during static initialization, so GameApp.getInstance() must already return an instance before
 * any member of Constants is first used. COPYPATH_ROOT and LIFE_URL are derived from documentPath.
 */
package com.tallara.xhdic.contant;

import android.annotation.SuppressLint;

import com.tallara.xhdic.model.local.ContantAppInfor;
import com.mitarel.xhdic.GameApp;

public class Constants implements ContantAppInfor {

	public static final String AppId = "1005";
	private static final String H5VersionSave ="h5_version_save";
	private static final String ZIP_NAME = "war.zip";
	public static final Constants constants = new Constants();

	private Constants() {

	}

	public static Constants getInstance() {
		return constants;
	}

	@SuppressLint("SdCardPath")
	private static final String zipPath ="/data/data/"+GameApp.getInstance().getPackageName()+"/save_zip/";
	@SuppressLint("SdCardPath")
	public final static String documentPath ="/data/data/"+GameApp.getInstance().getPackageName()+"/save_document/";
	public final static String COPYPATH_ROOT = "file://" + documentPath;
	private static final String LIFE_URL = COPYPATH_ROOT + "life.html";
	private static final String UNIX = "unix";
	private static String dever = "2";
	private static String OldSetting = "old_setting";

	@Override
	public String getAppId() {
		return AppId;
	}


	@Override
	public String getH5VersionSave() {
		return H5VersionSave;
	}

	@Override
	public String getZIP_NAME() {
		return ZIP_NAME;
	}

	@SuppressLint("SdCardPath")
	@Override
	public String getZipPath() {
		return zipPath;
	}
	@SuppressLint("SdCardPath")
	@Override
	public String getDocumentPath() {
		return documentPath;
	}

	@Override
	public String getFindUrl() {
		return "";
	}

	@Override
	public String getMineUrl() {
		return LIFE_URL;
	}

	@Override
	public String getUNIX() {
		return UNIX;
	}

	@Override
	public String getDever() {
		// dever is never reassigned in this class, so getDever returns "2" unless other code
		// changes it.
		return dever;
	}

	@Override
	public String getOldSetting() {
		return OldSetting;
	}
	
	@Override
	public String getPackageName() {
		return GameApp.getInstance().getPackageName();
	}

	@Override
	public String getOSType() {
		return "1";// 1--Android;2--Ios
	}
	
	@Override
	public String getEncodeVer() {
		return "1";// 文件是否加密---1：加密，2：未加密
	}

}
