/*
 * Starts app screens from click handlers: setIntent maps a clicked view id to its target activity,
 * starts it and applies the right-to-left slide, while IntentToHome sends the user to the device
 * home screen.
 */
package com.cysano.framework.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.zngkdt.R;
import com.cysano.UI.uiBIG.bigAllProduct;
import com.cysano.UI.uiBIG.bigPublishBrands;
import com.cysano.UI.uiLIST.mainMIDDLEpager;
import com.cysano.UI.uiLIST.mianMOREbrands;
import com.cysano.UI.uiSmall.smallMORE;
import com.cysano.framework.guide.OneKeyHelp;

public class UIIntentUtils {
	public static void setIntent(int id, Activity activity){
		Intent mIntent = null;
		// Each listed id picks one target activity; any other id leaves mIntent null.
		switch (id) {
		// 供货商模块
		case R.id.gonghuoshang_publish_price:
			// 智能发布界面
			mIntent = new Intent(activity, bigPublishBrands.class);
			break;
		case R.id.gonghuoshang_publish_ordermanager:
			// 所有商品以及订单管理界面
			mIntent = new Intent(activity, bigAllProduct.class);
			break;
		case R.id.gonghuoshang_more:
			// 更多
			mIntent = new Intent(activity, smallMORE.class);
			break;
		// 更多界面---------------------------------------------------
		case R.id.more_all:
			//更多供应商进入界面
			mIntent = new Intent(activity, mianMOREbrands.class);
			break;
		case R.id.titlemanage_edittext:
			///商城界面
			mIntent = new Intent(activity, mainMIDDLEpager.class);
			break;
		case R.id.titlemanage_one_key_help:
			//一键寻源
			mIntent = new Intent(activity, OneKeyHelp.class);
			break;
		default:
			break;
		}
		activity.startActivity(mIntent);
		// overridePendingTransition only affects the transition started just before it, so this
		// call must stay directly after startActivity.
		IntentAnimaRightToLeft(activity);
	}

	public static void IntentAnimaRightToLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	public static void IntentToHome(Activity activity) {
		// ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the app goes to the
		// background without finishing any activity.
		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.addCategory(Intent.CATEGORY_HOME);

		activity.startActivity(intent);
	}
}
