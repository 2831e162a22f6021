/*
 * LinearLayout that reports the soft keyboard's state by watching its own height. It calls the
 * listener with 1 when it shrinks and 0 when it grows. The callback is posted, so it runs after
 * the current layout pass.
 */
package com.cysano.framework.keybord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据自身高度的变化判断软键盘的弹出和收起：变矮是键盘弹出，变高是键盘收起
 */
public class LinearLayoutView extends LinearLayout {
	// 键盘收起（初始状态）
	private static final int KEYBORAD_HIDE = 0;
	// 键盘弹出
	private static final int KEYBORAD_SHOW = 1;

	private KeyBordStateListener keyBordStateListener;

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener keyBordStateListener) {
		this.keyBordStateListener = keyBordStateListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 第一次布局（oldh为0）不算
		if (oldh == 0 || h == oldh || keyBordStateListener == null) {
			return;
		}
		// A change from 1200 to 700 reports 1 (shown), and from 700 to 1200 reports 0 (hidden).
		// Width-only changes never reach here.
		final int state = h < oldh ? KEYBORAD_SHOW : KEYBORAD_HIDE;
		// 正在布局中，回调里改可见性要等这次布局结束
		post(new Runnable() {
			@Override
			public void run() {
				keyBordStateListener.stateChange(state);
			}
		});
	}

	public interface KeyBordStateListener {
		/**
		 * state is 0 or 1. The constants are private, so listeners compare against those numbers.
		 */
		public void stateChange(int state);
	}
}
