/*
 * Groups four ElementConf entries, tab1, tab2, xiaoshuo and hongbao, which ConfService fills from
 * JSON through Gson. An entry missing from that JSON stays null, so callers must check each one
 * before use.
 */
package com.tallara.xhdic.model.local.conf;

public class LocalConf {
	private ElementConf tab1;
	private ElementConf tab2;
	private ElementConf xiaoshuo;
	private ElementConf hongbao;

	
	public ElementConf getTab1() {
		return tab1;
	}
	public void setTab1(ElementConf tab1) {
		this.tab1 = tab1;
	}
	public ElementConf getTab2() {
		return tab2;
	}
	public void setTab2(ElementConf tab2) {
		this.tab2 = tab2;
	}
	
	public ElementConf getXiaoshuo() {
		return xiaoshuo;
	}
	public void setXiaoshuo(ElementConf xiaoshuo) {
		this.xiaoshuo = xiaoshuo;
	}
	public ElementConf getHongbao() {
		return hongbao;
	}
	public void setHongbao(ElementConf hongbao) {
		this.hongbao = hongbao;
	}
	
}
