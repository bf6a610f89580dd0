/*
 * Config that Gson reads from the JSON keys commenx, commeny, commenlanchcount and style;
 * getInstance decides where that JSON comes from.
 */
package com.tallara.xhdic.model.net.conf;

import android.content.Context;

import com.tallara.xhdic.comm.utils.StaticTools;
import com.tallara.xhdic.service.ConfService;

public class Favourable {
	private int commenx;
	private float commeny;
	private int commenlanchcount;
	private String style;
	/**
	 * Parses data as Tab, then parses Tab's commenttime string as Favourable. Gson gives null for
	 * null or empty data, which sends the lookup to ConfService, and that result may itself be
	 * null.
	 */
	public static Favourable getInstance(Context context, String data){
		Tab tab = StaticTools.getGson().fromJson(data, Tab.class);
		if (tab == null) {
			ConfService confService = new ConfService(context);
			return confService.getFavourable();
		}else{
			return StaticTools.getGson().fromJson(tab.getTabfavourable(), Favourable.class);
		}
	}

	/**
	 * 第 几 天
	 */
	public int getAfterdaydis() {
		return commenx;
	}
	public void setAfterdaydis(int afterdaydis) {
		this.commenx = afterdaydis;
	}
	/**
	 * Multiplies commeny by 60, so 1.5 gives 90.
	 */
	public float getAftersecond() {
		return commeny*60;
	}
	public int getClickcount() {
		return commenlanchcount;
	}
	public void setClickcount(int clickcount) {
		this.commenlanchcount = clickcount;
	}
	
	/**
	 * The cast is applied before the multiplication, so the arithmetic runs in long: 3 gives
	 * 259200000 with no int overflow.
	 */
	public long getDayByMillis(){
		return (long) commenx*24*60*60*1000;
	}
	public String getStyle() {
		return style;
	}


	@Override
	public String toString() {
		return "afterdaydis:" + commenx
				+ " aftersecond:" + commeny + " clickcount:" + commenlanchcount;
	}
	
	
	private class Tab{
		private String commenttime;

		public String getTabfavourable() {
			return commenttime;
		}

		public void setTabfavourable(String tabfavourable) {
			this.commenttime = tabfavourable;
		}
		
	}
}
