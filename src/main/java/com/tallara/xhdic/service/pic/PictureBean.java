/*
 * Plain holder for one picture: two int ids and URLs for its small, medium and big versions.
 * ShowImageAdapter downloads the big URL, and WebPictureActivity also takes the saved file name
 * from it.
 */
package com.tallara.xhdic.service.pic;

public class PictureBean {
	
	private int palPcoid;
	private int palId;
	private String palSmlurl;
	private String palMidurl;
	private String palBigurl;
	
	public void setPalPcoid(int pcoid) {
		palPcoid = pcoid;
	}
	
	public int getPalPcoid() {
		return palPcoid;
	}
	
	public void setPalId(int palid) {
		palId = palid;
	}
	
	public int getPalId() {
		return palId;
	}
	
	public void setPalSmlurl(String smlurl) {
		palSmlurl = smlurl;
	}
	
	public String getPalSmlurl() {
		return palSmlurl;
	}
	
	public void setPalMidurl(String midurl) {
		palMidurl = midurl;
	}
	
	public String getPalMidurl() {
		return palMidurl;
	}
	
	public void setPalBigurl(String bigurl) {
		palBigurl = bigurl;
	}
	
	public String getPalBigurl() {
		return palBigurl;
	}
}
