/*
 * Exercises the cart tab of main on carts filled by putInCart and stored in the local DBdao table,
 * checking after each tap that rows, totals, piece count, the free-shipping banner and the stored
 * rows agree. Totals count only checked rows, e.g. 2 × 4288 + 3699 = 12275. Other tests cover an
 * item whose stock drops to zero leaving the cart, the plus and minus buttons acting only on their
 * own row, and checkout. Checkout sends a logged-out user to smallLogin and refuses a supplier. A
 * retailer or single-store user is sent, after a confirm dialog, to the order screen for their
 * type.
 */
package com.cysano.UI.uiFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.UI.uiLIST.mainBigOrderCreate;
import com.cysano.UI.uiLIST.mainSmallCreateOrder;
import com.cysano.UI.uiLIST.mainSmallGoodedOffPay;
import com.cysano.UI.uiSmall.smallLogin;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;
import com.example.zngkdt.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 购物车：加减数量、选择、全选、逐个删除、清空，合计跟着变；包邮活动提示；结算先登录，再按用户类型进确认下单 */
public class mainCarFragmentTest extends ShopCase {

	@Test
	public void countsSelectionDeletionAndTotalsFollow() {
		// iPhone 6 金色 2台 4288，Galaxy S6 1台 3699
		putInCart("101", 0, "2");
		putInCart("201", 0, "1");
		main home = cartTab();
		ListView rows = (ListView) home.findViewById(R.id.mycar_lv);
		// Row 0 is the iPhone line: subtotal 2 × 4288 = 8576, and adding the Galaxy's 3699 gives
		// 12275 over 3 pieces.
		assertEquals(2, rows.getChildCount());
		assertEquals("单笔订单满10台包邮", text(home, R.id.mactivity_bar));
		assertEquals("￥12275", text(home, R.id.mycar_total_price));
		assertEquals("共3件", text(home, R.id.mycar_numjian));
		assertEquals("小计:￥8576", text(rows.getChildAt(0), R.id.item_mycar_total_price));

		// Plus raises row 0 to 3, giving 3 × 4288 + 3699 = 16563 over 4 pieces, and the new
		// quantity is written to the stored row at once; minus brings the total back to 12275.
		row(rows, 0, R.id.item_mycar_jiahao).performClick();
		assertEquals("￥16563", text(home, R.id.mycar_total_price));
		assertEquals("共4件", text(home, R.id.mycar_numjian));
		assertEquals("3", new DBdao(home).select().get(0).getNeednum());
		row(rows, 0, R.id.item_mycar_jianhao).performClick();
		assertEquals("￥12275", text(home, R.id.mycar_total_price));

		// 不选第二件：只算第一件，全选取消
		row(rows, 1, R.id.item_mycar_cb).performClick();
		// Unchecking row 1 leaves 8576 over 2 pieces and clears select-all; tapping select-all
		// checks every row, and tapping it again unchecks all, giving ￥0, 0 pieces, a disabled
		// checkout button and isFlag false in storage.
		CheckBox all = (CheckBox) home.findViewById(R.id.mycar_allselect);
		assertEquals("￥8576", text(home, R.id.mycar_total_price));
		assertEquals("共2件", text(home, R.id.mycar_numjian));
		assertFalse(all.isChecked());
		all.performClick();
		assertTrue(all.isChecked());
		assertEquals("￥12275", text(home, R.id.mycar_total_price));
		assertTrue(home.findViewById(R.id.mycar_create1).isEnabled());
		all.performClick();
		assertEquals("￥0", text(home, R.id.mycar_total_price));
		assertEquals("共0件", text(home, R.id.mycar_numjian));
		assertFalse(home.findViewById(R.id.mycar_create1).isEnabled());
		assertFalse(new DBdao(home).select().get(1).isFlag());

		// 删除第一件
		row(rows, 0, R.id.item_mycar_delete).performClick();
		// Confirming the delete on row 0 removes the iPhone, leaving only the Galaxy (P20101) both
		// in storage and in the adapter.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_alert_exit_ok).performClick();
		List<showOneKeyThingArray> left = new DBdao(home).select();
		assertEquals(1, left.size());
		assertEquals("P20101", left.get(0).getProductNO());
		assertEquals(1, rows.getAdapter().getCount());

		// 清空
		home.findViewById(R.id.right_text).performClick();
		// right_text clears the whole cart after a confirm; the empty-cart icon then shows and the
		// bottom bar is hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_alert_exit_ok).performClick();
		assertTrue(new DBdao(home).select().isEmpty());
		assertEquals(View.VISIBLE, home.findViewById(R.id.nocaricon_noshop).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.mycar_bottom_lin).getVisibility());
	}

	@Test
	public void aSoldOutItemLeavesTheCartAndTheOthersStay() {
		// iPhone 6 金色 4288，Galaxy S6 3699；供货商把 iPhone 的库存改成 0
		putInCart("101", 0, "1");
		putInCart("201", 0, "1");
		// The stored iPhone row supplies the item id and product number for the supplier's update,
		// which sets the stock to "0" at the same price.
		showOneKeyThingArray iphone = new DBdao(RuntimeEnvironment.getApplication()).select().get(0);
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		assertEquals("200", EngineFactory.getImpl(GongHuoShangAppEngine.class).updatePublishProduct(iphone.getId(),
				BaseApp.userId, "101", "4288", "0", iphone.getProductNO(), "1", "1"));
		// Opening the cart refreshes it from the shop, so the sold-out iPhone is dropped from
		// storage and the total is the Galaxy's 3699 alone.
		main home = cartTab();
		List<showOneKeyThingArray> left = new DBdao(home).select();
		assertEquals(1, left.size());
		assertEquals("P20101", left.get(0).getProductNO());
		assertEquals("￥3699", text(home, R.id.mycar_total_price));
	}

	@Test
	public void checkoutLogsInFirstThenOpensTheOrderScreenOfTheUsersType() {
		putInCart("101", 0, "1");
		main home = cartTab();
		// While logged out, checkout starts smallLogin with loginok set to "carlogo" instead of
		// opening a dialog.
		home.findViewById(R.id.mycar_create1).performClick();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(smallLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("carlogo", login.getStringExtra("loginok"));

		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// A supplier account is refused with a toast and gets no order screen.
		home.findViewById(R.id.mycar_create1).performClick();
		assertEquals("您当前处于供应商,请登录你的零售商账号", ShadowToast.getTextOfLatestToast());

		// 普通用户
		logIn(RETAILER, RETAILER_PASSWORD);
		checkout(home);
		follow(mainSmallCreateOrder.class);

		// 单店用户：确认下单（货到付款）后购物车清空，订单在店里
		logIn("13800000003", "dan123456");
		// The wait makes sure this account's user type, "2", has been fetched before checkout,
		// since the order screen opened depends on it; an address is created through the engine so
		// the order screen has one to show.
		waitUntil(() -> BaseApp.msearchUserTypeJson != null && "2".equals(BaseApp.msearchUserTypeJson.getData().getUserType()));
		assertEquals("200", EngineFactory.getImpl(OrderAppEngine.class).mycreateAddress(BaseApp.userId, "13912345678",
				"李四", "湖南省", "长沙市", "岳麓区", "麓山路2号", "1"));
		checkout(home);
		mainBigOrderCreate order = follow(mainBigOrderCreate.class);
		waitUntil(() -> order.findViewById(R.id.address_message).isShown());
		assertEquals("李四", text(order, R.id.mycarcreateorder_name));
		assertEquals("合计:￥4288", text(order, R.id.mycarcreateorder_is_total));
		// After the success toast a notice dialog may follow and is dismissed if showing; then the
		// pay-on-delivery screen opens and the cart must be empty.
		order.findViewById(R.id.mycarcreateorder_submit).performClick();
		waitUntil(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
		Dialog notice = ShadowDialog.getLatestDialog();
		if (notice.isShowing() && notice.findViewById(R.id.payoktishi_textview) != null) {
			notice.findViewById(R.id.payoktishi_textview).performClick();
		}
		follow(mainSmallGoodedOffPay.class);
		assertTrue(new DBdao(home).select().isEmpty());
		// The newest order is expected first in the list, with payment type "1", total 4288 and
		// the iPhone's product number.
		searchOrderListOrders placed = EngineFactory.getImpl(OrderAppEngine.class).searchOrderList("1", "10",
				BaseApp.userId, "").getData().getOrders().get(0);
		assertEquals("1", placed.getPaymentType());
		assertEquals("4288", placed.getTotalPrice());
		assertEquals("P10101", placed.getOrderItem().get(0).getProductNO());
	}

	/** Taps checkout and confirms: the order screen the user's type calls for is started. */
	private static void checkout(main home) {
		// Waits until the confirm dialog is up and holds its OK button before tapping, since the
		// dialog may not appear at once.
		home.findViewById(R.id.mycar_create1).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.submit_mycar_alert_exit_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_mycar_alert_exit_ok).performClick();
	}

	/** main on its cart tab, the cart refreshed from the shop. */
	private static main cartTab() {
		// The activity bar being shown is the sign that the cart has been loaded after switching
		// to the tab.
		main home = open(main.class);
		home.findViewById(R.id.car_lin).performClick();
		idle(10);
		waitUntil(() -> home.findViewById(R.id.mactivity_bar).isShown());
		return home;
	}

	/**
	 * position is a child index, so it matches the adapter position only while the list's first
	 * row is child 0.
	 */
	private static View row(ListView rows, int position, int id) {
		return rows.getChildAt(position).findViewById(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void minusAndPlusChangeTheRowTheyAreOn() {
		// iPhone 6 金色 3台，Galaxy S6 1台：第一行的加减只改第一行
		putInCart("101", 0, "3");
		putInCart("201", 0, "1");
		main home = cartTab();
		ListView rows = (ListView) home.findViewById(R.id.mycar_lv);
		// Starting from 3, minus gives 2, plus 3, two more minuses 1, while row 1 stays at 1; both
		// stored quantities end at "1" and the total is 4288 + 3699 = 7987.
		press(row(rows, 0, R.id.item_mycar_jianhao));
		assertEquals("2", text(rows.getChildAt(0), R.id.item_mycar_storeAmount));
		assertEquals("1", text(rows.getChildAt(1), R.id.item_mycar_storeAmount));
		press(row(rows, 0, R.id.item_mycar_jiahao));
		assertEquals("3", text(rows.getChildAt(0), R.id.item_mycar_storeAmount));
		press(row(rows, 0, R.id.item_mycar_jianhao));
		press(row(rows, 0, R.id.item_mycar_jianhao));
		assertEquals("1", text(rows.getChildAt(0), R.id.item_mycar_storeAmount));
		assertEquals("1", new DBdao(home).select().get(0).getNeednum());
		assertEquals("1", new DBdao(home).select().get(1).getNeednum());
		// 数量 1 的行不能再减
		assertFalse(row(rows, 0, R.id.item_mycar_jianhao).isEnabled());
		// At quantity 1 the minus button must be disabled on every row.
		assertFalse(row(rows, 1, R.id.item_mycar_jianhao).isEnabled());
		assertEquals("￥7987", text(home, R.id.mycar_total_price));
	}

	/** Taps as a finger does: a disabled button takes no tap. */
	private static void press(View button) {
		// performClick does not check whether a view is enabled, so the test fails on a disabled
		// button here instead of letting its listener run; the idle lets the row redraw.
		assertTrue(button.isEnabled());
		button.performClick();
		idle(10);
	}
}
