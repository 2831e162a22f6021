/*
 * Runs a countdown on a TextView button. start() disables the button, each tick shows the
 * remaining seconds, and on finish the button is enabled again and the optional listener is
 * called. The timer is built once in the constructor, so every start of one helper counts down the
 * same span.
 */
package com.cysano.framework.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.zngkdt.R;

public class CountDownButtonHelper {
	private OnFinishListener listener;
	private CountDownTimer timer;
	private TextView btn;

	public CountDownButtonHelper(final TextView btn, int second, int countDownInterval) {
		this.btn = btn;
        OnCountDownTimer(second, countDownInterval);
	}

	public void start() {
		btn.setEnabled(false);
		timer.start();
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public interface OnFinishListener {
		/** 倒计时结束后的回调接口。 */
		public void finish();
	}

    private void OnCountDownTimer( final int second, int countDownInterval){
        // Both times are given in seconds; the tick interval is shortened by 10 ms, so with
        // countDownInterval 1 the ticks come every 990 ms.
        timer = new CountDownTimer(second * 1000, countDownInterval*1000-10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before dividing keeps a slightly early tick on the right second:
                // 58995 ms left shows 59秒, not 58.
                btn.setText((millisUntilFinished+15) / 1000 + "秒");
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.btnts);
            }

            @Override
            public void onFinish() {
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.btnts);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

}
