/*
 * Plain holder for two strings, encVer and str, each set and read through its own getter and
 * setter.
 */
package com.tallara.xhdic.model.js;

public class EncoEntity {
	private String encVer;
	private String str;
	public String getEncVer() {
		return encVer;
	}
	public void setEncVer(String encVer) {
		this.encVer = encVer;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	
}
