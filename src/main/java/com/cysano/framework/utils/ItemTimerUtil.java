/*
 * Counts seconds by reposting itself on a Handler, which is bound to the Looper of the
 * constructing thread, and passes each new count to the callback.
 */
package com.cysano.framework.utils;

import android.os.Handler;

public class ItemTimerUtil implements Runnable {

	private Handler mHandler = new Handler();

	private int timer = 0;

	public onTimer monTimer;

	public ItemTimerUtil(onTimer monTimer) {
		this.monTimer = monTimer;
	}

	public void setMonTimer(onTimer monTimer) {
		this.monTimer = monTimer;
	}

	// 提供一个回调接口
	public interface onTimer {
		void CallTimer(int timer);
	}

	@Override
	public void run() {
		ComputeTime();
		monTimer.CallTimer(timer);
		// The callback gets 1 through 900 over 900 runs, and the 900th run does not repost; the
		// count is never reset.
		if (timer < 900) {
			mHandler.postDelayed(this, 1000);
		}
	}

	private void ComputeTime() {
		timer++;
		if (timer == 900) {
			mHandler.removeCallbacks(this);
		}
	}

}
