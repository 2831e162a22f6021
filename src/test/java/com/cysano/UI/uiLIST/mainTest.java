/*
 * Drives the main activity: the first-run guide dialog, the update check, tab switching in the
 * fragment container, the cart badge and double back to quit. The fragment behind the mine tab
 * depends on the logged-in role: mainSmallFragment at first, and mainBigFragment after logging in
 * as SUPPLIER. The badge is checked by inserting an item into the local cart and sending the
 * refresh broadcast that main listens for.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.UI.uiFragment.mainBigFragment;
import com.cysano.UI.uiFragment.mainCarFragment;
import com.cysano.UI.uiFragment.mainLISTFragment;
import com.cysano.UI.uiFragment.mainSmallFragment;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 主界面：底部标签切换页面，购物车角标，首次使用指南，连按两次返回退出，启动时检查更新 */
public class mainTest extends ShopCase {

	@Test
	public void tabsBadgeGuideAndDoubleBackToQuit() {
		main home = open(main.class);
		Dialog guide = dialogWith(R.id.item_custompopwindow_btn);
		guide.findViewById(R.id.item_custompopwindow_btn).performClick();
		assertFalse(guide.isShowing());
		// 更新检查：没有新版本，不弹框
		assertNull(dialogWith(R.id.umeng_update_id_ok));
		assertTrue(shown(home) instanceof mainLISTFragment);

		tap(home, R.id.car_lin);
		assertTrue(shown(home) instanceof mainCarFragment);
		// The selected tab is disabled, so tapping it again does nothing, and its icon switches to
		// the selected drawable.
		assertFalse(home.findViewById(R.id.car_lin).isEnabled());
		assertEquals(R.drawable.mcar1, image(home, R.id.car_lin_image));
		tap(home, R.id.selectphone_mine);
		assertTrue(shown(home) instanceof mainSmallFragment);
		assertEquals(R.drawable.mine1, image(home, R.id.selectphone_mine_image));
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// Tapping the cart tab first makes the next tap on mine a real switch, because the
		// selected mine tab is disabled. The fragment is then rebuilt for the supplier.
		tap(home, R.id.car_lin);
		tap(home, R.id.selectphone_mine);
		assertTrue(shown(home) instanceof mainBigFragment);
		tap(home, R.id.selectphone_lin);
		assertTrue(shown(home) instanceof mainLISTFragment);

		TextView badge = (TextView) home.findViewById(R.id.main_mycar_num);
		assertEquals(View.GONE, badge.getVisibility());
		BaseAppEngine engine = EngineFactory.getImpl(BaseAppEngine.class);
		// This takes the first offer of the first listed model and stores it in the cart with
		// quantity 3.
		String typeID = engine.showThing("1", "10", "0").getShowThingData().getArray().get(0).getTypeID();
		showOneKeyThingArray item = engine.showOneKeyThing(typeID).getData().getArray().get(0);
		item.setNeednum("3");
		DBdao.getInstanse(home).insert(item);
		// The badge is redrawn only on this broadcast. The short idle lets the receiver run before
		// the badge is read.
		home.sendBroadcast(new Intent("data.broadcast.refreshaction"));
		idle(10);
		assertEquals("3", badge.getText().toString());

		// 再次进入不再显示使用指南
		open(main.class);
		// A second open shows no guide, because the first dismissal was remembered.
		assertNull(dialogWith(R.id.item_custompopwindow_btn));

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The second back press, coming right after the first, finishes the activity instead of
		// toasting again.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	/**
	 * This searches every dialog shown so far for one still showing that holds the view id. It
	 * returns null if none does.
	 */
	private static Dialog dialogWith(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	private static void tap(main home, int id) {
		home.findViewById(id).performClick();
		// The idle lets the fragment transaction run before shown() reads the container.
		idle(10);
	}

	private static Object shown(main home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.selectphone_viewgroup_fragment);
	}

	private static int image(main home, int id) {
		// The drawable's source resource id tells which icon the tab shows.
		return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
