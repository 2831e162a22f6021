/*
 * Dialog whose window gravity and optional size are fixed when it is constructed. The content is
 * supplied afterwards through setView.
 */
package com.cysano.framework.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义弹出框：指定主题，窗口的位置（Gravity，例如TOP|FILL_HORIZONTAL）和宽高，宽高为0时按内容大小
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme, int layoutStyle, int width, int height) {
		super(context, theme);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = layoutStyle;
		// Zero or negative sizes leave the theme's value, so width 600 with height 0 gives a
		// 600px-wide window of default height.
		if (width > 0) {
			params.width = width;
		}
		if (height > 0) {
			params.height = height;
		}
		// The changed parameters only take effect once they are written back to the window.
		window.setAttributes(params);
	}

	/**
	 * 设置弹出框的内容
	 */
	public void setView(View view) {
		setContentView(view);
	}
}
