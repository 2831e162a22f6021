/*
 * Clears the logged-in state held in BaseApp and records the change through
 * BaseApp.cacheRemeberLoginState.
 */
package com.cysano.framework.utils;

import android.content.Context;

import com.cysano.BaseApp.BaseApp;

/**
 * 
 * 退出登录的工具类
 * 
 */

public class ExitUtils {
	/**
	 * 
	 * 登录失效时清除登录状态
	 * 
	 * */
	public static void tokenHistory(Context mContext) {
		// Unlike exitLogin, this path also shows a toast, calls BaseApp.quitAll and sets isPager,
		// but leaves loginJson unchanged.
		PromptManager.showToast(mContext, "账号过期或在其它地方登录，请重新登录");
		BaseApp.quitAll();
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		BaseApp.isPager = "3";
		BaseApp.cacheRemeberLoginState(mContext, BaseApp.sureRemeberLoginState, false, BaseApp.logined, "");
	}

	/**
	 * 
	 * 退出登录
	 * 
	 * */
	public static void exitLogin(Context mContext) {
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		BaseApp.loginJson = null;
		BaseApp.cacheRemeberLoginState(mContext, BaseApp.sureRemeberLoginState, false, BaseApp.logined, "");
	}
}
