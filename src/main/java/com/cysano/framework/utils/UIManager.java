/*
 * Closes the given activity and, directly after finish(), swaps in the closing slide animation so
 * it applies.
 */
package com.cysano.framework.utils;

import android.app.Activity;

import com.example.zngkdt.R;

public class UIManager {
	
	public static void FinishNowPager(Activity context){
		context.finish();
		//设置动画切换
		context.overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
	}

}
