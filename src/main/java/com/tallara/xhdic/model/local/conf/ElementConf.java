package com.tallara.xhdic.model.local.conf;

/**
 * Settings of one element: shown or not (1 shows it), its url, and the hours of its red dot as
 * "start-end".
 */
public class ElementConf {
	private int show;
	private String url;
	private String time;

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
