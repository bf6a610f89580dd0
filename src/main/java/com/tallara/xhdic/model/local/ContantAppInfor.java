/*
 * Contract for app-level settings: identifiers, OS type, zip and document paths, the find and mine
 * URLs, and saved version values. It holds no logic; each implementer supplies every returned
 * string.
 */
package com.tallara.xhdic.model.local;

public interface ContantAppInfor {
	public abstract String getAppId();
		
	public abstract String getEncodeVer();
		
	public abstract String getOSType();
	
	public abstract String getUNIX();
	
	public abstract String getDever();
	
	public abstract String getZipPath();
	
	public abstract String getZIP_NAME();
	public abstract String getPackageName();
	
	/**
	 * 首页接口
	 */
	public abstract String getFindUrl();
	public abstract String getMineUrl();
	public abstract String getDocumentPath();
	
	public abstract String getH5VersionSave();
	
	public abstract String getOldSetting();
	
	
	
	
	
	
	
}
