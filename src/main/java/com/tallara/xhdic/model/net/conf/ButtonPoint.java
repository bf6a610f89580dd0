/*
 * Holds btnTime, a JSON string that ConfService parses into LocalConf or Favourable.
 */
package com.tallara.xhdic.model.net.conf;

/**
 * 服务器小圆点配置
 *
 */
public class ButtonPoint {
	private String btnTime;

	public String getBtnTime() {
		return btnTime;
	}

	public void setBtnTime(String btnTime) {
		this.btnTime = btnTime;
	}
	
	
}
