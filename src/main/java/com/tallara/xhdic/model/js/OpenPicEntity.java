/*
 * Holder for one string, plasid, with a plain getter and setter.
 */
package com.tallara.xhdic.model.js;

public class OpenPicEntity {
	private String plasid;
	public String getPlasid() {
		return plasid;
	}

	public void setPlasid(String plasid) {
		this.plasid = plasid;
	}
	
}
