/*
 * Holder for one string, tabfavourable, read and written through a plain getter and setter.
 */
package com.tallara.xhdic.model.net.conf;

/**
 * tab 下的子配置
 */
public class Tabfavourable {
	private String tabfavourable;

	public String getTabfavourable() {
		return tabfavourable;
	}

	public void setTabfavourable(String tabfavourable) {
		this.tabfavourable = tabfavourable;
	}
	
}
