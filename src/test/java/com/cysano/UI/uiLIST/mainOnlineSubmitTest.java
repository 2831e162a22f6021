/*
 * Follows one online payment through its screens. The countdown screen mainSmallGoodedOnPay leads
 * to the bank choice on mainOnLineBank, then to the transfer details on mainOnLinePay, and finally
 * to the transfer form on mainOnlineSubmit. Each step reaches the next screen by a click and
 * follow(). fromCreateOrder builds the intent extras these screens read from a created order, and
 * chooseBank hands the paying-bank choice back to the form by hand. The shop side is checked
 * through OrderAppEngine: the order status is "1" before a successful submit and "2" after it. The
 * countdown text is compared while the test polls in real time, since the timers count on their
 * own threads.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.model.searchOrderJson;
import com.example.zngkdt.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 在线支付：倒计时页去付款，选收款银行，看转账金额和剩余时间，填转账信息提交；店里的订单不再待付款 */
public class mainOnlineSubmitTest extends ShopCase {

	@Test
	public void transferIsConfirmedAndTheOrderLeavesToPay() {
		logIn(RETAILER, RETAILER_PASSWORD);
		// iPhone 6 金色 2台 4288，顺丰到广东 12 元
		CreateOrderBackJson created = order("101", 2, "2");
		mainSmallGoodedOnPay timer = open(mainSmallGoodedOnPay.class, fromCreateOrder(created, 2));
		TextView left = (TextView) timer.findViewById(R.id.payonlinetimer_text);
		waitUntil(() -> left.getText().toString().startsWith("29分"));
		String first = left.getText().toString();
		// Waiting for the text to differ from its first reading proves the countdown is actually
		// ticking, not just drawn once.
		waitUntil(() -> !first.equals(left.getText().toString()));

		timer.findViewById(R.id.payonlinetimer_gopay).performClick();
		mainOnLineBank banks = follow(mainOnLineBank.class);
		ListView list = (ListView) banks.findViewById(R.id.payonline_selectback_and_pay_first);
		// Three bank rows are laid out. Submit stays disabled until a row's select area has been
		// clicked.
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("中国建设银行", text(list.getChildAt(1), R.id.item_select_bank_listview_text));
		assertFalse(banks.findViewById(R.id.payonline_selectback_and_pay_first_submit).isEnabled());
		list.getChildAt(0).findViewById(R.id.item_select_bank_listview_select_lin).performClick();
		banks.findViewById(R.id.payonline_selectback_and_pay_first_submit).performClick();

		mainOnLinePay pay = follow(mainOnLinePay.class);
		// 8576 for two pieces plus 12 freight makes 8588. The freight is shown separately on the
		// next line.
		assertEquals("转账总额:￥8588", text(pay, R.id.payonlinfselectbank_and_pay_second_order_numprice));
		assertEquals("(含快递费:￥12)", text(pay, R.id.payonlinfselectbank_and_pay_second_order_feight));
		assertEquals("中国工商银行深圳华强北支行", text(pay, R.id.payonlinfselectbank_and_pay_second_bankName));
		assertEquals("6222 0000 1111 2222", text(pay, R.id.payonlinfselectbank_and_pay_second_account));
		assertEquals("星海通讯有限公司", text(pay, R.id.payonlinfselectbank_and_pay_second_accountName));
		waitUntil(() -> text(pay, R.id.payonlinfselectbank_and_pay_second_timer).startsWith("29分"));
		pay.findViewById(R.id.payonlinfselectbank_and_pay_second_submit).performClick();

		mainOnlineSubmit submit = follow(mainOnlineSubmit.class);
		waitUntil(() -> text(submit, R.id.payonlineselectandpaythird_timer).startsWith("29分"));
		// The contact phone is prefilled with the logged-in retailer's account, RETAILER.
		assertEquals(RETAILER, text(submit, R.id.payonlineselectandpaythird_lianxidianhua));
		((TextView) submit.findViewById(R.id.payonlineselectandpaythird_kaihuren)).setText("张零售");
		// Row 2 of the chooser is 中国工商银行. Without a chosen bank, submit is refused, as the second
		// test shows.
		chooseBank(submit, 2);
		assertEquals("中国工商银行", text(submit, R.id.payonlineselectandpaythird_shoukuanyinhang));
		submit.findViewById(R.id.payonlineselectandpaythird_submit).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("信息提交成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.payoktishi_title));
		// 店里：转账总额含快递费，付款确认中，待付款里没有了
		assertEquals("[8588]", shop.transfers().toString());
		assertEquals("2", status(created));
		// Listing with status argument "1" (to pay) now answers constact.code.is402 instead of
		// returning the order.
		assertEquals(constact.code.is402,
				EngineFactory.getImpl(OrderAppEngine.class).searchOrderList("1", "10", BaseApp.userId, "1").getCode());
	}

	@Test
	public void noPayingBankOrAWrongPhoneIsNotSent() {
		logIn(RETAILER, RETAILER_PASSWORD);
		CreateOrderBackJson created = order("101", 1, "2");
		Intent intent = fromCreateOrder(created, 1);
		// The first bank from searchBanks is passed as "msearchBanksBanks", so mainOnlineSubmit
		// opens directly without the mainOnLineBank step.
		searchBanksBanks bank = EngineFactory.getImpl(OrderAppEngine.class).searchBanks().getData().getBanks().get(0);
		intent.putExtra("msearchBanksBanks", bank);
		mainOnlineSubmit submit = open(mainOnlineSubmit.class, intent);
		waitUntil(() -> text(submit, R.id.payonlineselectandpaythird_timer).startsWith("29分"));
		((TextView) submit.findViewById(R.id.payonlineselectandpaythird_kaihuren)).setText("张零售");

		submit.findViewById(R.id.payonlineselectandpaythird_submit).performClick();
		assertEquals("请选择付款银行", ShadowToast.getTextOfLatestToast());
		// With a bank now chosen, the phone is set to ten digits, one short of a mobile number, so
		// only the phone check can fail.
		chooseBank(submit, 2);
		((TextView) submit.findViewById(R.id.payonlineselectandpaythird_lianxidianhua)).setText("1380000000");
		submit.findViewById(R.id.payonlineselectandpaythird_submit).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		idle(500);
		// After the idle the order is still "1", so neither refused submit reached the shop.
		assertEquals("1", status(created));
	}

	@Test
	public void theCountdownsStopWhenTheirScreensAreLeft() {
		logIn(RETAILER, RETAILER_PASSWORD);
		Intent intent = fromCreateOrder(order("101", 1, "2"), 1);
		intent.putExtra("msearchBanksBanks",
				EngineFactory.getImpl(OrderAppEngine.class).searchBanks().getData().getBanks().get(0));
		// Both screens are built with ActivityController from the same intent, so the test can
		// drive pause, stop and destroy itself.
		ActivityController<mainOnLinePay> pay = Robolectric.buildActivity(mainOnLinePay.class, intent).setup();
		ActivityController<mainOnlineSubmit> submit = Robolectric.buildActivity(mainOnlineSubmit.class, intent).setup();
		TextView payLeft = (TextView) pay.get().findViewById(R.id.payonlinfselectbank_and_pay_second_timer);
		TextView submitLeft = (TextView) submit.get().findViewById(R.id.payonlineselectandpaythird_timer);
		waitUntil(() -> payLeft.getText().toString().startsWith("29分")
				&& submitLeft.getText().toString().startsWith("29分"));
		// 两页都按返回离开；倒计时不再走（走到0会退回购物车，关掉那时的页面）
		submit.get().findViewById(R.id.left_image).performClick();
		submit.pause().stop().destroy();
		pay.get().findViewById(R.id.left_image).performClick();
		pay.pause().stop().destroy();
		// The first 1500 ms let any tick already under way land. The texts must then stay equal
		// for 2500 ms more, long enough for a running seconds countdown to change.
		runFor(1500);
		String payShown = payLeft.getText().toString(), submitShown = submitLeft.getText().toString();
		runFor(2500);
		assertEquals(payShown, payLeft.getText().toString());
		assertEquals(submitShown, submitLeft.getText().toString());
	}

	/** Runs the app for this long in real time, as the countdown threads count. */
	private static void runFor(long millis) {
		// This polls the wall clock instead of idling a fixed time, so the app's own threads get
		// real time to run.
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** What the create-order screen hands the payment screens for this order of iPhone 6 金色 (4288). */
	private static Intent fromCreateOrder(CreateOrderBackJson created, int pieces) {
		// The single created order is wrapped in a PayOrderArray, as the payment screens expect a
		// list.
		PayOrderArray orders = new PayOrderArray();
		List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
		list.add(created);
		orders.setJson(list);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), mainSmallGoodedOnPay.class);
		intent.putExtra("mPayOrderArray", orders);
		intent.putExtra("num", pieces);
		// The amount is pieces × 4288, the unit price of this item. Freight is always "12" here.
		intent.putExtra("numprice", pieces * 4288);
		intent.putExtra("feight", "12");
		intent.putExtra("CreateOrderByMyCarActivity", "CreateOrderByMyCarActivity");
		return intent;
	}

	/** Picks row position of the paying banks and hands the choice back. */
	private static void chooseBank(mainOnlineSubmit submit, int position) {
		submit.findViewById(R.id.payonlineselectandpaythird_shoukuanyinhang_re).performClick();
		// The request is peeked before following, so the chooser's result can be delivered against
		// that same request.
		Intent request = shadowOf(submit).peekNextStartedActivityForResult().intent;
		mainOnLineSubmitChoiceBank choice = follow(mainOnLineSubmitChoiceBank.class);
		tapRow((ListView) choice.findViewById(R.id.createorderbycar_selectlogististics_lv), position);
		// Tapping a row finishes the chooser with its result set. receiveResult below then hands
		// that result to the form.
		assertTrue(choice.isFinishing());
		shadowOf(submit).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
	}

	private static String status(CreateOrderBackJson created) {
		// This looks the order up by the number returned when it was created and returns its
		// status string.
		searchOrderJson order = EngineFactory.getImpl(OrderAppEngine.class).searchOrder(created.getData().getOrderNO());
		return order.getData().getStatus();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * This overload reads a TextView inside any view, such as a list row or a dialog's decor view.
	 */
	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
