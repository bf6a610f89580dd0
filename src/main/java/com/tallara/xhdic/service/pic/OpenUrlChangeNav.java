/*
 * Holds a URL plus a navigation title and colour string, and can be written to and rebuilt from a
 * Parcel.
 */
package com.tallara.xhdic.service.pic;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenUrlChangeNav implements Parcelable {
	
	String url;
	String navTitle;
	String navColor;
	
	
	public OpenUrlChangeNav() {
	}
	
	/**
	 * Reads the three strings in the same order writeToParcel writes them; changing the order in
	 * one place without the other swaps fields.
	 */
	protected OpenUrlChangeNav(Parcel in) {
		url = in.readString();
		navTitle = in.readString();
		navColor = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(navTitle);
		dest.writeString(navColor);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setNavTitle(String navTitle) {
		this.navTitle = navTitle;
	}
	
	public String getNavTitle() {
		return navTitle;
	}
	
	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}
	
	public String getNavColor() {
		return navColor;
	}
	
	/**
	 * Android uses CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<OpenUrlChangeNav> CREATOR = new Creator<OpenUrlChangeNav>() {
		@Override
		public OpenUrlChangeNav createFromParcel(Parcel in) {
			return new OpenUrlChangeNav(in);
		}
		
		@Override
		public OpenUrlChangeNav[] newArray(int size) {
			return new OpenUrlChangeNav[size];
		}
	};
}
