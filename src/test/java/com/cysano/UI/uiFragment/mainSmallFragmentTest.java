/*
 * Tests the mine tab of main for a retailer: order-count badges, the screens each entry opens, the
 * more screen and logging out. It also covers what a logged-out user sees and what happens when
 * the shop no longer accepts the token. Orders are created with order and pay, and shop.step is
 * called before the screen opens, so the badges show the shop's state at load. The last test
 * checks that counts already shown are kept when the next reload fails.
 */
package com.cysano.UI.uiFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.UI.uiLIST.mianSmallOrderCreateUpdateAddress;
import com.cysano.UI.uiSmall.smallAfterService;
import com.cysano.UI.uiSmall.smallLogin;
import com.cysano.UI.uiSmall.smallMORE;
import com.cysano.UI.uiSmall.smallMOREcallUS;
import com.cysano.UI.uiSmall.smallMOREresetPW;
import com.cysano.UI.uiSmall.smallOrder;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 我的：未登录请先登录；登录后角标是待付款、待发货、待收货的订单数，点开对应标签；售后、更多（地址、改密码、联系我们、退出）；账号在别处登录则退出 */
public class mainSmallFragmentTest extends ShopCase {

	@Test
	public void badgesCountTheOrdersAndTheEntriesOpenTheirScreens() {
		logIn(RETAILER, RETAILER_PASSWORD);
		// The test expects this order, paid and stepped twice, to count as awaiting receipt; one
		// more is paid only and two stay unpaid, giving badges 2, 1 and 1.
		CreateOrderBackJson shipped = order("201", 1, "2");
		pay(shipped);
		shop.step();
		shop.step();
		pay(order("101", 1, "2"));
		order("101", 1, "2");
		order("101", 2, "2");
		// The activity is built through an ActivityController so it can later be paused and
		// resumed.
		ActivityController<main> screen = Robolectric.buildActivity(main.class).setup();
		main home = screen.get();
		home.findViewById(R.id.selectphone_mine).performClick();
		idle(10);
		waitUntil(() -> home.findViewById(R.id.mineweidianfragment_daishou_num).isShown());
		assertEquals(RETAILER, text(home, R.id.mineweidianfragment_username));
		assertEquals("2", text(home, R.id.mineweidianfragment_daifu_num));
		assertEquals("1", text(home, R.id.mineweidianfragment_daifa_num));
		assertEquals("1", text(home, R.id.mineweidianfragment_daishou_num));

		// The awaiting-payment entry opens smallOrder with index "1" and the awaiting-receipt
		// entry with "3".
		home.findViewById(R.id.mineweidianfragment_daifu).performClick();
		assertEquals("1", follow(smallOrder.class).getIntent().getStringExtra("index"));
		home.findViewById(R.id.mineweidianfragment_daishou).performClick();
		assertEquals("3", follow(smallOrder.class).getIntent().getStringExtra("index"));
		home.findViewById(R.id.mineweidianfragmentshouhou).performClick();
		follow(smallAfterService.class);

		home.findViewById(R.id.mineweidianfragment_more).performClick();
		smallMORE more = follow(smallMORE.class);
		more.findViewById(R.id.minewindian_more_address).performClick();
		follow(mianSmallOrderCreateUpdateAddress.class);
		more.findViewById(R.id.mineweidian_more_xiugaimima).performClick();
		follow(smallMOREresetPW.class);
		more.findViewById(R.id.minewindian_more_lianxiour).performClick();
		assertTrue(text(follow(smallMOREcallUS.class), R.id.myvercode_name).startsWith("当前版本："));

		// Confirming logout finishes the more screen and clears token and loginJson; after pause
		// and resume, main's mine tab shows its welcome state with the badge hidden.
		more.findViewById(R.id.minewindian_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		assertTrue(more.isFinishing());
		assertEquals("", BaseApp.token);
		assertNull(BaseApp.loginJson);
		screen.pause().resume();
		idle(10);
		assertTrue(home.findViewById(R.id.mineweidianfragment_welcome).isShown());
		assertEquals(View.GONE, home.findViewById(R.id.mineweidianfragment_daifu_num).getVisibility());
	}

	@Test
	public void loggedOutItAsksToLogIn() {
		main home = open(main.class);
		home.findViewById(R.id.selectphone_mine).performClick();
		idle(10);
		// Toasts are reset before each entry so each must raise the login prompt itself; none of
		// them starts an activity, and only the login button opens smallLogin.
		for (int entry : new int[] { R.id.mineweidian_all_order, R.id.mineweidianfragment_daifa,
				R.id.mineweidianfragmentshouhou, R.id.mineweidianfragment_more }) {
			ShadowToast.reset();
			home.findViewById(entry).performClick();
			assertEquals("请点击登录", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		home.findViewById(R.id.mineweidianfragment_login).performClick();
		follow(smallLogin.class);
	}

	@Test
	public void aTokenTheShopNoLongerKnowsLogsOut() {
		logIn(RETAILER, RETAILER_PASSWORD);
		// 同一账号在别处登录，这里的令牌店里不再认
		EngineFactory.getImpl(BaseAppEngine.class).login(RETAILER, RETAILER_PASSWORD, "");
		// A second login for the same account through the engine makes the token held in BaseApp
		// stale.
		main home = open(main.class);
		home.findViewById(R.id.selectphone_mine).performClick();
		// On refusal the app clears token, userId and the remembered-login flag, and the tab falls
		// back to its welcome state.
		waitUntil(() -> "账号过期或在其它地方登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		idle(10);
		assertEquals("", BaseApp.token);
		assertEquals("", BaseApp.userId);
		assertNull(BaseApp.getIsRemeberLoginState(home, BaseApp.sureRemeberLoginState, "logined"));
		assertTrue(home.findViewById(R.id.mineweidianfragment_welcome).isShown());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theCachedCountsStayWhenTheShopCannotBeReached() throws Exception {
		logIn(RETAILER, RETAILER_PASSWORD);
		order("101", 1, "2");
		// Waiting for the banner adapter lets the home tab finish loading before switching tabs.
		main home = openHome();
		waitUntil(() -> ((android.support.v4.view.ViewPager) home.findViewById(R.id.banner_viewpager)).getAdapter() != null);
		home.findViewById(R.id.selectphone_mine).performClick();
		idle(10);
		waitUntil(() -> home.findViewById(R.id.mineweidianfragment_daifu_num).isShown());
		home.findViewById(R.id.selectphone_lin).performClick();
		idle(10);
		// 再回到“我的”：先显示记下的数量，这时店里连不上
		failRequests(mainSmallFragment.class, 1, () -> {
			// Returning to the mine tab reloads it while its request fails, yet the badge must
			// keep the earlier count "1".
			home.findViewById(R.id.selectphone_mine).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
		}, null);
		idle(10);
		assertTrue(home.findViewById(R.id.mineweidianfragment_daifu_num).isShown());
		assertEquals("1", text(home, R.id.mineweidianfragment_daifu_num));
	}
}
