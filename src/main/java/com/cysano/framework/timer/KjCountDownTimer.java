/*
 * Forwards CountDownTimer callbacks to a Handler as messages, so the countdown is handled on that
 * Handler's thread. The remaining milliseconds travel as a boxed Long in obj.
 */
package com.cysano.framework.timer;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时，通过Handler回调：what=1 剩余毫秒数(obj)，what=2 倒计时结束
 */
public class KjCountDownTimer extends CountDownTimer {
	private Handler handler;

	public KjCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		handler.obtainMessage(1, millisUntilFinished).sendToTarget();
	}

	@Override
	public void onFinish() {
		handler.sendEmptyMessage(2);
	}
}
