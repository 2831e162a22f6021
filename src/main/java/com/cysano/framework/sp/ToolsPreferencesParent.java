/*
 * Holds what the preference classes share: the preference file name, the key constants callers
 * store values under, the static instance and context, and the lookup that opens the file in
 * private mode.
 */
package com.cysano.framework.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysano.framework.bean.AC;

public class ToolsPreferencesParent {
	protected static final String ysSettingPreferencesName = "APP_WATER_FLAG";

	/** Version的保存存在 **/
	public final static String VERSION_MARK = "version_mark";

	/** Pushname的保存存在 **/
	public final static String PUSHNAME_MARK = "pushname_mark";

	/** 免责声明的保存 **/
	public final static String DISCLAIMER_MARK = "disclaimer_mark";

	/** 我的分类和我的收藏的提示框保存 **/
	public final static String MYFAVDIALOG_MARK = "MyFavDialog_mark";
	
	/** 热门标签 */
	public final static String HOTWORD_MARK = "hotwork_mark";
	
	protected static ToolsPreferencesImpl tools = null;
	
	protected static AC ac;
	
	/**
	 * Each call asks the context for the file by name; a null ac fails here with a
	 * NullPointerException.
	 */
	protected static SharedPreferences getTDSettingPreferences(AC ac) {
		return ac.getContext().getSharedPreferences(ysSettingPreferencesName, Context.MODE_PRIVATE);
	}

}
