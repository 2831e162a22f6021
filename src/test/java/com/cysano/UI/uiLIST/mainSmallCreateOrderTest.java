/*
 * Places orders from the confirmation screen mainSmallCreateOrder, using items put in the cart
 * through putInCart and a default address saved through address(). The express path picks a
 * carrier on mainSmallOrderCreateChoiceFeight, hands the result back by hand, submits, and lands
 * on mainSmallGoodedOnPay. The cash-on-delivery path appears only for the 广东 address; it lands on
 * mainSmallGoodedOffPay, where the order can be cancelled. After each submit, the local cart
 * (DBdao) must be empty, and the shop's order list, read through orders(), holds the new order.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchOrderListOrders;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 确认下单：默认地址，选运输方式，提交；在线支付去付款页，货到付款可取消订单；订单进了店里，购物车里不再有 */
public class mainSmallCreateOrderTest extends ShopCase {

	@Test
	public void expressOrderPaidOnlineIsInTheShopAndLeavesTheCart() {
		logIn(RETAILER, RETAILER_PASSWORD);
		address("上海市", "上海市", "徐汇区");
		// iPhone 6 金色 2台 4288，Galaxy S6 1台 3699
		putInCart("101", 0, "2");
		putInCart("201", 0, "1");
		// The screen is built with a controller, so it can be paused and resumed around the
		// delivered freight result.
		ActivityController<mainSmallCreateOrder> screen = Robolectric.buildActivity(mainSmallCreateOrder.class,
				new Intent(RuntimeEnvironment.getApplication(), mainSmallCreateOrder.class)).setup();
		mainSmallCreateOrder order = screen.get();
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_address_info).isShown());
		assertEquals("张三", text(order, R.id.mainsmallcreateorder_name));
		assertEquals("上海市上海市徐汇区华强北路1号", text(order, R.id.mainsmallcreateorder_address));
		// 2 × 4288 + 3699 = 12275 before any freight is chosen.
		assertEquals("合计:￥12275", text(order, R.id.mainsmallcreateorder_goods_totals));
		assertEquals(2, ((ListView) order.findViewById(R.id.mainsmallcreateorder_goods_lv)).getChildCount());
		// 上海不能货到付款，没选运输方式不能提交
		assertEquals(View.GONE, order.findViewById(R.id.mainsmallcreateorder_payOffline).getVisibility());
		order.findViewById(R.id.mainsmallcreateorder_goods_submit).performClick();
		assertEquals("请选择运输方式", ShadowToast.getTextOfLatestToast());

		// 快递：圆通速递，上海按默认运费15元
		order.findViewById(R.id.mainsmallcreateorder_transf).performClick();
		// The started request is peeked before following, so the carrier choice can be returned
		// against it.
		Intent request = shadowOf(order).peekNextStartedActivity();
		mainSmallOrderCreateChoiceFeight feight = follow(mainSmallOrderCreateChoiceFeight.class);
		ListView express = (ListView) feight.findViewById(R.id.createorderbymycaractivtiyfeight_lv1);
		ListView logistics = (ListView) feight.findViewById(R.id.createorderbymycaractivtiyfeight_lv2);
		// Both lists load asynchronously, and each must lay out three rows.
		waitUntil(() -> express.getChildCount() == 3 && logistics.getChildCount() == 3);
		assertEquals("德邦物流", ((TextView) logistics.getChildAt(0)
				.findViewById(R.id.item_createorderbymycaractivityselectlogisticspager_text)).getText().toString());
		// Row 1 of the express list is 圆通速递. Tapping it finishes the chooser with the choice as
		// its result.
		tapRow(express, 1);
		assertTrue(feight.isFinishing());
		// The result is delivered between pause and resume, the order in which a screen sees a
		// result when it is returned to.
		screen.pause();
		shadowOf(order).receiveResult(request, shadowOf(feight).getResultCode(), shadowOf(feight).getResultIntent());
		screen.resume();
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_feight).isShown());
		assertEquals("圆通速递", text(order, R.id.mainsmallcreateorder_transf_info));
		assertEquals("￥15", text(order, R.id.mainsmallcreateorder_feight_info));
		// 12275 + 15 freight = 12290.
		assertEquals("合计:￥12290 (含运费:￥15)", text(order, R.id.mainsmallcreateorder_goods_totals));

		order.findViewById(R.id.mainsmallcreateorder_goods_submit).performClick();
		submitted();
		follow(mainSmallGoodedOnPay.class);
		// Submitting removed every item from the local cart.
		assertTrue(new DBdao(order).select().isEmpty());
		searchOrderListOrders placed = orders().get(0);
		// An online order starts at status "1" with payment type "2". Its total includes the
		// freight, and its quantity is 2 + 1 = 3, with items kept in cart order.
		assertEquals("1", placed.getStatus());
		assertEquals("2", placed.getPaymentType());
		assertEquals("12290", placed.getTotalPrice());
		assertEquals("15", placed.getFreight());
		assertEquals("3", placed.getQuantityAmount());
		assertEquals("P10101", placed.getOrderItem().get(0).getProductNO());
		assertEquals("2", placed.getOrderItem().get(0).getQuantity());
		assertEquals("P20101", placed.getOrderItem().get(1).getProductNO());
	}

	@Test
	public void cashOnDeliveryOrderCanBeCancelled() {
		logIn(RETAILER, RETAILER_PASSWORD);
		address("广东省", "深圳市", "福田区");
		putInCart("401", 0, "3");
		// Three pieces total 5397, that is 3 × 1799, with freight charged on arrival and not
		// added.
		mainSmallCreateOrder order = open(mainSmallCreateOrder.class);
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_payOffline).isShown());
		order.findViewById(R.id.mainsmallcreateorder_payOffline).performClick();
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_feight).isShown());
		assertEquals(View.GONE, order.findViewById(R.id.mainsmallcreateorder_transf).getVisibility());
		assertEquals("到付", text(order, R.id.mainsmallcreateorder_feight_info));
		assertEquals("合计:￥5397 (运费到付)", text(order, R.id.mainsmallcreateorder_goods_totals));

		order.findViewById(R.id.mainsmallcreateorder_goods_submit).performClick();
		submitted();
		mainSmallGoodedOffPay done = follow(mainSmallGoodedOffPay.class);
		assertTrue(new DBdao(order).select().isEmpty());
		// A cash-on-delivery order starts at status "3" with payment type "1". Cancelling it sets
		// "0".
		assertEquals("3", orders().get(0).getStatus());
		assertEquals("1", orders().get(0).getPaymentType());

		done.findViewById(R.id.payofferline_cancel).performClick();
		// The cancel button opens a confirmation dialog. Its ok button performs the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		waitUntil(() -> "订单取消成功，感谢你的支持！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(done.isFinishing());
		assertEquals("0", orders().get(0).getStatus());
	}

	@Test
	public void tenPiecesGoPostFree() {
		logIn(RETAILER, RETAILER_PASSWORD);
		address("广东省", "深圳市", "福田区");
		// Ten pieces total 8990, that is 10 × 899. The freight shows as 包邮 and nothing is added.
		putInCart("402", 0, "10");
		mainSmallCreateOrder order = open(mainSmallCreateOrder.class);
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_payOffline).isShown());
		order.findViewById(R.id.mainsmallcreateorder_payOffline).performClick();
		waitUntil(() -> order.findViewById(R.id.mainsmallcreateorder_feight).isShown());
		assertEquals("包邮", text(order, R.id.mainsmallcreateorder_feight_info));
		assertEquals("合计:￥8990 (包邮)", text(order, R.id.mainsmallcreateorder_goods_totals));
	}

	/** Saves the user's (first, so default) address at the shop, as the address screens do. */
	private static void address(String province, String city, String county) {
		// The call answers "200" when the address is saved. Each test saves only this one address.
		assertEquals("200", EngineFactory.getImpl(OrderAppEngine.class).mycreateAddress(BaseApp.userId, "13912345678",
				"张三", province, city, county, "华强北路1号", "1"));
	}

	/** Waits for the order to be made; orders made after 19:00 first show the next-day notice. */
	private static void submitted() {
		waitUntil(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
		Dialog notice = ShadowDialog.getLatestDialog();
		// The notice is clicked away only if a showing dialog holds its text view. Otherwise the
		// next screen is already up.
		if (notice != null && notice.isShowing() && notice.findViewById(R.id.payoktishi_textview) != null) {
			notice.findViewById(R.id.payoktishi_textview).performClick();
		}
	}

	private static java.util.List<searchOrderListOrders> orders() {
		// Status "" lists orders of every status, page 1 of size 10. Each test here places one
		// order, so get(0) is that order.
		return EngineFactory.getImpl(OrderAppEngine.class).searchOrderList("1", "10", BaseApp.userId, "").getData()
				.getOrders();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
