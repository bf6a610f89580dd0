/*
 * Holds a navigation title, a URL, an icon file path, an icon click URL and a navigation colour,
 * all as plain strings, and can be written to and rebuilt from a Parcel.
 */
package com.tallara.xhdic.service.pic;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenUrlWithRIcon implements Parcelable {
	
	private String navTitle;
	private String url;
	private String icoFilePath;
	private String icoClickUrl;
	private String navColor;
	
	public OpenUrlWithRIcon() {
	}
	
	/**
	 * The read order navTitle, url, icoFilePath, icoClickUrl, navColor must match writeToParcel
	 * exactly, since a Parcel stores values by position, not by name.
	 */
	protected OpenUrlWithRIcon(Parcel in) {
		navTitle = in.readString();
		url = in.readString();
		icoFilePath = in.readString();
		icoClickUrl = in.readString();
		navColor = in.readString();
	}
	
	/**
	 * Android calls CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<OpenUrlWithRIcon> CREATOR = new Creator<OpenUrlWithRIcon>() {
		@Override
		public OpenUrlWithRIcon createFromParcel(Parcel in) {
			return new OpenUrlWithRIcon(in);
		}
		
		@Override
		public OpenUrlWithRIcon[] newArray(int size) {
			return new OpenUrlWithRIcon[size];
		}
	};
	
	public String getNavTitle() {
		return navTitle;
	}
	
	public void setNavTitle(String navTitle) {
		this.navTitle = navTitle;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getIcoFilePath() {
		return icoFilePath;
	}
	
	public void setIcoFilePath(String icoFilePath) {
		this.icoFilePath = icoFilePath;
	}
	
	public String getIcoClickUrl() {
		return icoClickUrl;
	}
	
	public void setIcoClickUrl(String icoClickUrl) {
		this.icoClickUrl = icoClickUrl;
	}
	
	public String getNavColor() {
		return navColor;
	}
	
	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}
	
	/**
	 * Any field added here needs a matching read at the same spot in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(navTitle);
		dest.writeString(url);
		dest.writeString(icoFilePath);
		dest.writeString(icoClickUrl);
		dest.writeString(navColor);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
