/*
 * Holds, in one lazily created instance, the DisplayMetrics of the first Context passed in; later
 * calls ignore their Context and return pixel sizes from those metrics.
 */
package com.cysano.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息工具类
 */
public class ScreenUtil {
	private static ScreenUtil mScreenUtil;
	private DisplayMetrics dm;

	private ScreenUtil(Context context) {
		dm = context.getResources().getDisplayMetrics();
	}

	public static ScreenUtil getInstanse(Context context) {
		if (mScreenUtil == null) {
			mScreenUtil = new ScreenUtil(context);
		}
		return mScreenUtil;
	}

	/**
	 * 屏幕宽度(px)
	 */
	public int getScreenWidth() {
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public int getScreenHeight() {
		return dm.heightPixels;
	}
}
