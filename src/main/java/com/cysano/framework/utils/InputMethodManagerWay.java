/*
 * Controls the soft keyboard for an activity: three methods set the window's soft-input state
 * mode, and one hides a keyboard that is already showing.
 */
package com.cysano.framework.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerWay {
	public static void showInputSoft(Activity mActivity) {
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * 防止进入界面自动弹出软键盘
	 */
	public static void hintInputSoft(Activity mActivity) {
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	/**
	 * 输入软键盘无响应 不会弹出
	 * 
	 * @param mActivity
	 */
	public static void hintInputSoftAlways(Activity mActivity) {
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
		
	/**
	 * 隐藏输入法
	 * 
	 * @param mActivity
	 */
	public static void onClickhintInputSoftAlways(Activity mActivity) {
		InputMethodManager im = (InputMethodManager) mActivity.getSystemService( mActivity.INPUT_METHOD_SERVICE); 
		View focus = mActivity.getCurrentFocus();
		// Hiding needs a window token from a focused view, so with nothing focused the call does
		// nothing.
		if (focus == null) {
			return;
		}
		// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
		im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
