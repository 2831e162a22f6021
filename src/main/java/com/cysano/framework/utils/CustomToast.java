/*
 * Shows messages through one shared Toast and schedules its cancel on the main thread after
 * duration milliseconds. Each new call removes the pending cancel before rescheduling, so a
 * replaced message gets its full time.
 */
package com.cysano.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 自定义显示时长的Toast：同一时间只显示一条，新消息替换旧消息，duration毫秒后关闭
 */
public class CustomToast {
	private static Toast mToast;
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	private static Runnable r = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	public static void showToast(Context context, String msg, int duration) {
		mHandler.removeCallbacks(r);
		if (mToast != null) {
			mToast.setText(msg);
		} else {
			// The application context keeps the static Toast from holding on to an Activity.
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, duration);
		mToast.show();
	}
}
