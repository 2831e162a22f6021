/*
 * Puts a string on the system clipboard as plain text, replacing whatever was there.
 */
package com.cysano.framework.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class CopyUtils {

	/**
	 * 复制字符串到剪贴板
	 * 
	 * @param context
	 * @param content
	 */
	@SuppressLint("NewApi")
	public static void CopyUtil(Context context, String content) {
		ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(content);
	}
}
