/*
 * Schedule entry: interDay and hours are fixed in the constructor, while desc and url stay null
 * until setContent sets both together.
 */
package com.tallara.xhdic.model.local.push;

public class PushTime {
	private int interDay;
	private int hours;
	private String desc;
	private String url;
	public PushTime(int interDay,int hours) {
		this.interDay = interDay;
		this.hours = hours;
	}
	public int getInterDay() {
		return interDay;
	}
	public int getHours() {
		return hours;
	}
	public String getDesc() {
		return desc;
	}
	public void setContent(String desc,String url) {
		this.desc = desc;
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	
	
	
	
}
