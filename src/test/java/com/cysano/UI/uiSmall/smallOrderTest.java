/*
 * Tests the order list screen against the shop. Orders are placed and moved along through the
 * engine and shop.step, then the screen is opened on a tab chosen by the index extra, and its rows
 * are read and pressed. Rows are read through row, which scrolls first, because a ListView only
 * holds views for positions on screen. A toast confirms each shop answer before the list is read
 * again. The stored status codes are checked through the engine. Two tests make requests fail for
 * each tab's fragment and check that the shown orders survive.
 */
package com.cysano.UI.uiSmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.UI.uiFragment.OrderAllFragment;
import com.cysano.UI.uiFragment.OrderTobePaidFragment;
import com.cysano.UI.uiFragment.OrderTobeReceivedFragment;
import com.cysano.UI.uiFragment.OrderTobeShippedFragment;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.webview.PushWebView;
import com.example.zngkdt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 订单管理：全部、待付款、待发货、待收货四个标签；取消、删除、确认收货、确认退款改店里的订单；订单详情和物流 */
public class smallOrderTest extends ShopCase {

	/**
	 * Sets up state behind the screen, such as cancelling orders, and reads an order's stored
	 * status after a row button is pressed.
	 */
	private final OrderAppEngine engine = EngineFactory.getImpl(OrderAppEngine.class);

	@Test
	public void rowButtonsChangeTheOrderInTheShopAndTheListFollows() {
		logIn(RETAILER, RETAILER_PASSWORD);
		// Three orders end in three states: paid then cancelled (退款中), paid then stepped twice
		// (已发货), and unpaid (待付款). The list shows the newest first, so the unpaid order placed
		// last is row 0.
		CreateOrderBackJson refunding = order("101", 1, "2");
		pay(refunding);
		engine.cancelOrder(no(refunding), "");
		CreateOrderBackJson shipped = order("201", 1, "2");
		pay(shipped);
		shop.step();
		shop.step();
		CreateOrderBackJson toPay = order("101", 1, "2");
		smallOrder screen = open(smallOrder.class, tab("0"));
		ListView list = list(screen);
		waitUntil(() -> list.getCount() == 3);
		assertEquals(Arrays.asList("待付款", "已发货", "退款中"), statuses(list));

		press(list, 0, R.id.item_all_orderfragment_cancel, "取消订单成功！");
		// Cancelling an unpaid order stores status 0, and the row shows 交易取消.
		assertEquals("0", status(toPay));
		assertEquals("交易取消", statuses(list).get(0));
		press(list, 0, R.id.item_all_orderfragment_deleteOrder, "删除成功");
		// A deleted order is gone from the shop: the engine answers with code 402.
		assertEquals(constact.code.is402, engine.searchOrder(no(toPay)).getCode());
		assertEquals(Arrays.asList("已发货", "退款中"), statuses(list));

		// After the delete, the shipped order is row 0. Confirming receipt stores 6, shown as
		// 交易成功.
		press(list, 0, R.id.item_all_orderfragment_getGoodOk, "确认成功");
		assertEquals("6", status(shipped));
		// The refunding order is now row 1. Confirming its refund also ends at 0, shown as 交易取消.
		press(list, 1, R.id.item_all_orderfragment_cancel_pay, "退款成功！");
		assertEquals("0", status(refunding));
		assertEquals(Arrays.asList("交易成功", "交易取消"), statuses(list));
	}

	@Test
	public void eachTabListsTheOrdersInItsState() {
		logIn(RETAILER, RETAILER_PASSWORD);
		CreateOrderBackJson shipped = order("201", 1, "2");
		pay(shipped);
		shop.step();
		shop.step();
		// Read newest first in the all tab, the order placed with "1" shows 备货中 without being
		// paid, so only one order remains on the 待付款 tab.
		order("401", 1, "1");
		pay(order("101", 1, "2"));
		order("101", 2, "2");
		engine.cancelOrder(no(order("201", 1, "2")), "");

		smallOrder screen = open(smallOrder.class, tab("1"));
		assertEquals(Arrays.asList("待付款"), shown(screen, 1));
		// The labels text1 to text4 switch to the tabs with index 0 to 3.
		screen.findViewById(R.id.mineweidianjinhuoorder_text3).performClick();
		assertEquals(Arrays.asList("付款确认中", "备货中"), shown(screen, 2));
		screen.findViewById(R.id.mineweidianjinhuoorder_text4).performClick();
		assertEquals(Arrays.asList("已发货"), shown(screen, 1));
		screen.findViewById(R.id.mineweidianjinhuoorder_text1).performClick();
		assertEquals(Arrays.asList("交易取消", "待付款", "付款确认中", "备货中", "已发货"), shown(screen, 5));
	}

	@Test
	public void refreshShowsTheShopsChangesAndTheNextPageLoadsAtTheEnd() {
		logIn(RETAILER, RETAILER_PASSWORD);
		List<CreateOrderBackJson> placed = new ArrayList<CreateOrderBackJson>();
		for (int i = 0; i < 12; i++) {
			placed.add(order("101", 1, "2"));
		}
		smallOrder screen = open(smallOrder.class, tab("0"));
		ZrcListView list = (ZrcListView) list(screen);
		// One page holds 10 orders, so only 10 of the 12 placed show at first.
		waitUntil(() -> list.getCount() == 10);
		assertEquals("待付款", text(row(list, 0), R.id.item_all_orderfragment_status));

		// The order at index 11 is the newest. After the refresh its cancellation shows in row 0,
		// while the count stays at one page.
		engine.cancelOrder(no(placed.get(11)), "");
		list.refresh();
		waitUntil(() -> "交易取消".equals(text(row(list, 0), R.id.item_all_orderfragment_status)));
		assertEquals(10, list.getCount());
		// Scrolling to row 9, the last one loaded, asks for the next page, which brings the count
		// to 12.
		row(list, 9);
		waitUntil(() -> list.getCount() == 12);
	}

	@Test
	public void aRowOpensItsDetailAndTheLogisticsPage() {
		logIn(RETAILER, RETAILER_PASSWORD);
		CreateOrderBackJson shipped = order("101", 2, "2");
		pay(shipped);
		shop.step();
		shop.step();
		smallOrder screen = open(smallOrder.class, tab("3"));
		ListView list = list(screen);
		waitUntil(() -> list.getCount() == 1);
		tapRow(list, 0);

		smallOrderDetail detail = follow(smallOrderDetail.class);
		waitUntil(() -> no(shipped).equals(text(detail, R.id.mineweidianhuoorderdetail_orderNO)));
		assertEquals("已发货", text(detail, R.id.mineweidianhuoorderdetail_wanchengstaues));
		assertEquals("银行汇款或在线转账", text(detail, R.id.mineweidianhuoorderdetail_paymentType));
		assertEquals("￥12", text(detail, R.id.mineweidianhuoorderdetail_freight));
		// Two phones at ￥4288 make ￥8576, and ￥12 of freight gives the ￥8588 total.
		assertEquals("￥8588", text(detail, R.id.mineweidianhuoorderdetail_totalPrice));
		assertEquals("李四", text(detail, R.id.mineweijinhuoorderdetails_consigneeName));
		assertEquals("139****0000", text(detail, R.id.mineweijinhuoorderdetails_consigneePhone));
		assertEquals("广东省深圳市福田区华强北路1号", text(detail, R.id.mineweijinhuoorderdetails_consigneeAddress));
		String logisticsNO = text(detail, R.id.mineweidianhuoorderdetail_logisticsNO);
		assertTrue(logisticsNO.startsWith("SH"));
		View item = ((ListView) detail.findViewById(R.id.mineweidianhuoorderdetail_lv)).getChildAt(0);
		assertEquals("苹果 iPhone 6", text(item, R.id.item_orderfragment1sub_brandName));
		assertEquals("x2", text(item, R.id.item_orderfragment1sub_quantity));
		assertEquals("￥4288", text(item, R.id.item_orderfragment1sub_unitPrice));

		detail.findViewById(R.id.mineweidianhuoorderdetail_recruitment).performClick();
		PushWebView web = follow(PushWebView.class);
		// The type parameter is a fixed percent-encoded value. The postid parameter is the
		// logistics number read from the detail page.
		assertEquals(constact.api.logistics100 + "?type=%E9%A1%BA%E4%B8%B0%E9%80%9F%E8%BF%90&postid=" + logisticsNO,
				web.getIntent().getStringExtra("url"));
		assertEquals("物流信息", text(web, R.id.center_text));
	}

	/**
	 * The screen takes its starting tab from the string extra index.
	 */
	private static Intent tab(String index) {
		return new Intent(RuntimeEnvironment.getApplication(), smallOrder.class).putExtra("index", index);
	}

	private static ListView list(smallOrder screen) {
		return (ListView) screen.findViewById(R.id.orderfragmentAll_lv);
	}

	/** The statuses of the tab's list once it holds count rows. */
	private static List<String> shown(smallOrder screen, int count) {
		// Looks the list up again on every poll and tolerates null, so it reads whatever list the
		// tab shows once it holds count rows.
		waitUntil(() -> list(screen) != null && list(screen).getCount() == count);
		return statuses(list(screen));
	}

	private static List<String> statuses(ListView list) {
		List<String> l = new ArrayList<String>();
		// Reads through row, so rows below the screen are scrolled in before their status is
		// taken.
		for (int i = 0; i < list.getCount(); i++) {
			l.add(text(row(list, i), R.id.item_all_orderfragment_status));
		}
		return l;
	}

	/** Row position, scrolled into view. */
	private static View row(ListView list, int position) {
		// Selecting the position and idling lets the list lay that row out before it is fetched.
		list.setSelection(position);
		idle(10);
		// getChildAt counts only the views on screen, so the position is shifted by the first
		// visible one. For example, position 9 with position 4 first on screen is child 5.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Presses a row's button, confirms the dialog and waits for the shop's answer. */
	private static void press(ListView list, int position, int button, String toast) {
		row(list, position).findViewById(button).performClick();
		// Every row button asks for confirmation first, and the OK of the latest dialog carries
		// the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// The short idle lets the list redraw with the new state before the caller reads it.
		idle(10);
	}

	private String status(CreateOrderBackJson created) {
		return engine.searchOrder(no(created)).getData().getStatus();
	}

	private static String no(CreateOrderBackJson created) {
		return created.getData().getOrderNO();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The tabs' fragments, in the order of their index. */
	private static final Class<?>[] TABS = { OrderAllFragment.class, OrderTobePaidFragment.class,
			OrderTobeShippedFragment.class, OrderTobeReceivedFragment.class };

	@Test
	public void aFailedLoadMoreKeepsTheOrdersAndAsksForThatPageAgain() throws Exception {
		logIn(RETAILER, RETAILER_PASSWORD);
		// 每个标签12个订单：已发货、付款确认中、待付款
		for (int i = 0; i < 12; i++) {
			// These 12 orders become shipped after the two steps below. The next loop adds 12 paid
			// and 12 unpaid orders, which gives 36 in the all tab and 12 in each other tab.
			pay(order("201", 1, "2"));
		}
		shop.step();
		shop.step();
		for (int i = 0; i < 12; i++) {
			pay(order("401", 1, "2"));
			order("101", 1, "2");
		}
		for (int tab = 0; tab < 4; tab++) {
			ZrcListView list = (ZrcListView) list(open(smallOrder.class, tab("" + tab)));
			waitUntil(() -> list.getCount() == 10);
			// 第二页没有网络：已显示的订单还在，再滑到底还是要第二页
			failRequests(TABS[tab], 1, () -> row(list, 9), null);
			idle(10);
			assertTrue(list.isShown());
			// Scrolling back to the top and down to row 9 again must ask for the same second page,
			// since the failed request added nothing.
			row(list, 0);
			row(list, 9);
			// After the retry, the all tab shows two pages of 10, which is 20 of its 36. Each
			// other tab shows all 12.
			int all = tab == 0 ? 20 : 12;
			waitUntil(() -> list.getCount() == all);
		}
	}

	@Test
	public void aRowTappedWhileARefreshRunsOpensAndAFailedRefreshKeepsTheOrders() throws Exception {
		logIn(RETAILER, RETAILER_PASSWORD);
		pay(order("201", 1, "2"));
		shop.step();
		shop.step();
		pay(order("401", 1, "2"));
		order("101", 1, "2");
		// One shipped, one paid and one unpaid order give the all tab 3 rows and each other tab 1.
		for (int tab = 0; tab < 4; tab++) {
			ZrcListView list = (ZrcListView) list(open(smallOrder.class, tab("" + tab)));
			int rows = tab == 0 ? 3 : 1;
			waitUntil(() -> list.getCount() == rows);
			// While the failing refresh runs, tapping row 0 must still start the detail screen.
			// Afterwards the row count is unchanged.
			failRequests(TABS[tab], 1, list::refresh, () -> {
				tapRow(list, 0);
				assertEquals(smallOrderDetail.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
						.getNextStartedActivity().getComponent().getClassName());
			});
			idle(10);
			assertTrue(list.isShown());
			assertEquals(rows, list.getCount());
		}
	}

	@Test
	public void aClosedScreensCountdownStops() {
		logIn(RETAILER, RETAILER_PASSWORD);
		order("101", 1, "2");
		ActivityController<smallOrder> screen = Robolectric.buildActivity(smallOrder.class, tab("1")).setup();
		ListView list = list(screen.get());
		waitUntil(() -> list.getCount() == 1);
		TextView countdown = (TextView) row(list, 0).findViewById(R.id.item_all_orderfragment_orderNO);
		idle(2000);
		String shown = countdown.getText().toString();
		idle(2000);
		// The orderNO field of the unpaid row shows a countdown, so two reads 2000 ms apart must
		// differ.
		assertNotEquals(shown, countdown.getText().toString());
		// Pausing, stopping and destroying the screen must stop the countdown, so the text read
		// next must stay the same over 3000 ms.
		screen.pause().stop().destroy();
		shown = countdown.getText().toString();
		idle(3000);
		assertEquals(shown, countdown.getText().toString());
	}
}
