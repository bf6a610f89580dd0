/*
 * Holds string identifiers in two tiers, first-level and second-level, as plain constants with no
 * behaviour.
 */
package com.tallara.xhdic.contant;

public class ConstantUMeng {
	// 一级
	public static final String NEWS = "news";

	public static final String CAP_TOOLS = "tool";

	public static final String DISCOVER = "discover";
	public static final String SETTING = "setup";
	
	public static final String CAP = "zidian";

	// 二级
	public static final String CAP_SHARE = "fenxiang";

	public static final String CAP_HONGBAO = "prize";

	/**
	 * CAP_ has the same value as CAP, so both name the same key.
	 */
	public static final String CAP_ = "zidian";
	public static final String SCORE = "score";// 积分详情
	public static final String FEEDBACK = "feedback";// 意见反馈
	public static final String SHARE = "share";// 分享
	public static final String HONGBAO = "hongbao";// 我的红包

	public static final String DISCPOINT = "d_Highlights";// 发现-版块内容点击
	public static final String TABSTYLE = "tabpage";// 是否使用tabstyle展示
	public static final String ACTIVITYPUSH = "a_switch";
}
