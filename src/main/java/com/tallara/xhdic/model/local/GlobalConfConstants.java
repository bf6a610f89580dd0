/*
 * Contract for file, hot-update and screenshot paths, a key and a config URL; implementers supply
 * every value.
 */
package com.tallara.xhdic.model.local;

public interface GlobalConfConstants {
	/**
	 * 获取存储文件路径
	 */
	public abstract String getFileSavePath();
	/**
	 * 下载的新的js html css路径
	 */
	public abstract String getHotUpdata();
	
	/**
	 * 截屏存储路径
	 */
	public abstract String getScreenshotPathfile();
	
	
	public String getUMENGKEY();
	
	public String getConfUrl();
	
	
	
	
	
}
