/*
 * Shows the bank-transfer details for orders that have just been created and counts down the time
 * left to pay for them. setContentLayout reads the amounts, payee account, created orders and
 * source flag from the launching intent's extras. initContent, the countdown fetch and the submit
 * button all rely on those fields, so it must run first. initView fills the labels and then asks
 * the server, on a worker thread, for the remaining time. A main-thread Handler turns that reply
 * into a one-second countdown, and the page returns to the cart when the countdown reaches zero.
 */
package com.cysano.UI.uiLIST;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.OrderNOJson;
import com.cysano.framework.model.OrderNOs;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.rewrite.OrderManagerTimer;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名 mainOnLinePay
 * @详细 线上订单付款的第二个页面
 */
public class mainOnLinePay extends BaseActivity {
	/**
	 * The second page of online order payment. It shows the transfer total, the
	 * payee account and a countdown for the created orders. Every value comes from the launching
	 * intent's extras.
	 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_submit)
	private Button payonlinfselectbank_and_pay_second_submit;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_bankName_key)
	private TextView payonlinfselectbank_and_pay_second_bankName_key;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_timer)
	private TextView payonlinfselectbank_and_pay_second_timer;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_shop_num)
	private TextView payonlinfselectbank_and_pay_second_shop_num;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_order_num)
	private TextView payonlinfselectbank_and_pay_second_order_num;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_bankName)
	private TextView payonlinfselectbank_and_pay_second_bankName;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_account)
	private TextView payonlinfselectbank_and_pay_second_account;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_accountName)
	private TextView payonlinfselectbank_and_pay_second_accountName;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_order_numprice)
	private TextView payonlinfselectbank_and_pay_second_order_numprice;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_order_feight)
	private TextView payonlinfselectbank_and_pay_second_order_feight;
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_middle)
	private LinearLayout payonlinfselectbank_and_pay_second_middle;
	private Context context;
	/**
	 * Static and cleared in onDestroy, so it refers to the live instance only while the screen
	 * exists.
	 */
	private static Activity activity;
	private AC ac;
	private View view;
	private Intent mIntent;
	private int num;
	/**
	 * Whole currency units. initContent may raise it by the freight, and the submit button
	 * forwards it.
	 */
	private int numprice;// 转账总额
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Written by the worker in doNetGetTimer and read in mHandler's case 1. sendMessage passes it
	 * from one thread to the other.
	 */
	private String TimerNum;// 倒计时
	private Handler mHandler;
	private String feight;
	private searchBanksBanks msearchBanksBanks;
	private PayOrderArray mPayOrderArray;// 已创建的订单
	private String CreateOrderByMyCarActivity;
	// Set in onDestroy; the countdown thread stops on it.
	private volatile boolean isDestroy = false;

	/**
	 * 开始加载内容部分
	 */
	@Override
	public void setContentLayout() {
		// The inflated root is kept because TitleManager looks up the title bar inside it in
		// initTitleInfo.
		view = LayoutInflater.from(this).inflate(R.layout.payonklineselectbankandpaysecond, null);
		setContentView(view);
		context=this;
		activity=this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mIntent = getIntent();
		// getExtras() must be non-null. getInt yields 0 for a missing num or numprice, and
		// getString or getSerializable yield null for a missing key.
		num = mIntent.getExtras().getInt("num");
		numprice = mIntent.getExtras().getInt("numprice");
		feight = mIntent.getExtras().getString("feight");
		msearchBanksBanks = (searchBanksBanks) mIntent.getExtras().getSerializable("msearchBanksBanks");
		mPayOrderArray = (PayOrderArray) mIntent.getExtras().getSerializable("mPayOrderArray");
		CreateOrderByMyCarActivity = mIntent.getExtras().getString("CreateOrderByMyCarActivity");
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	/**
	 * 初始化总布局
	 */
	@Override
	public void initView() {
		initContent();
		initListener();
		// Runs last, after the labels are filled, because it opens the loading dialog and starts
		// the network thread.
		initHandlerGetTime();
	}
	@Override
	public void dealLogicAfterInitView() {
		longCopy();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.payonlinfselectbank_and_pay_second_submit:
			// Reuses the incoming intent, so every extra received here is forwarded to
			// mainOnlineSubmit, numprice with the freight that initContent added.
			mIntent.setClass(this, mainOnlineSubmit.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		}
	}

	/*
	 * 获取倒计时
	 */
	private void initHandlerGetTime() {
		// Created on the main thread, so the replies from doNetGetTimer update views on the UI
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					UIManager.FinishNowPager(mainOnLinePay.this);
					PromptManager.showToast(mainOnLinePay.this, "网络异常");
					break;
				case 1:
					// Apart from the 601 code, the reply is a millisecond count. For example,
					// "90000" becomes 90 seconds for initTimer.
					if (!TimerNum.equals(constact.code.is601)) {
						initTimer(StringConvertUtil.parseStringToInteger(TimerNum) / 1000);
					}else{
						ExitUtils.tokenHistory(mainOnLinePay.this);
					}
					break;
				}
				// Runs after either case, closing the dialog opened in initHandlerGetTime.
				PromptManager.closeDialog();
			}
		};
		// Shown before the request starts and closed only by mHandler once a reply arrives.
		PromptManager.createLoadingDialog(this, "");
		doNetGetTimer();
	}

	private void doNetGetTimer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OrderNOJson mOrderNOJson = new OrderNOJson();
				List<OrderNOs> orderNOs = new ArrayList<OrderNOs>();
				// Sends one order number per created order, in array order. An empty array sends an
				// empty list.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					OrderNOs mOrderNOs = new OrderNOs();
					mOrderNOs.setOrderNO(mPayOrderArray.getJson().get(i).getData().getOrderNO());
					orderNOs.add(mOrderNOs);
				}
				mOrderNOJson.setOrderNOs(orderNOs);
				LogUtil.log("获取倒计时===" + analyze.analyzeToJson(mOrderNOJson));
				// Blocking call, made on this worker thread and not on the UI thread.
				TimerNum = mOrderAppEngine.searchTimerByOrderNOs(analyze.analyzeToJson(mOrderNOJson));
				Message message;
				// Only the 404 code is treated as a network failure. Every other reply, including
				// 601, goes to case 1.
				if (TimerNum.equals(constact.code.is404)) {
					message = mHandler.obtainMessage(0);
				} else {
					message = mHandler.obtainMessage(1);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "付款", -1, R.drawable.back);
	}

	/**
	 * 初始化内容
	 */
	private void initContent() {
		// A missing, empty or "0" freight hides the freight label and shows numprice unchanged.
		if (StringUtils.isNullOrEmpty(feight) || feight.equals("0")) {
			payonlinfselectbank_and_pay_second_order_feight.setVisibility(View.GONE);
			payonlinfselectbank_and_pay_second_order_numprice.setText("转账总额:￥" + numprice);
		} else {
			// Only the cart flow's numprice lacks the freight, so it is added here and handed on to
			// mainOnlineSubmit. For example, numprice 100 with "15" shows and transfers 115.
			if (CreateOrderByMyCarActivity.equals("CreateOrderByMyCarActivity")) {
				payonlinfselectbank_and_pay_second_order_feight.setVisibility(View.VISIBLE);
				numprice += StringConvertUtil.parseStringToInteger(feight);// 添加了快递费的转账总额
				// The new total is written back into mIntent, which the submit button reuses.
				mIntent.putExtra("numprice", numprice);
				payonlinfselectbank_and_pay_second_order_numprice.setText("转账总额:￥" + numprice);
				payonlinfselectbank_and_pay_second_order_feight.setText("(含快递费:￥" + feight + ")");
			} else {
				payonlinfselectbank_and_pay_second_order_feight.setVisibility(View.VISIBLE);
				payonlinfselectbank_and_pay_second_order_numprice.setText("转账总额:￥" + numprice);
				payonlinfselectbank_and_pay_second_order_feight.setText("(含快递费:￥" + feight + ")");
			}
		}
		payonlinfselectbank_and_pay_second_shop_num.setText(num + "个");
		// The order count is the number of created orders, not the item count num.
		payonlinfselectbank_and_pay_second_order_num.setText(mPayOrderArray.getJson().size() + "个");
		// Bank ID "4" uses a different layout. The middle row is hidden, and the account goes into
		// the bank-name field under an "支付宝:" label.
		if (msearchBanksBanks.getBankID().equals("4")) {
			// 支付宝
			LogUtil.log(msearchBanksBanks.getBankID());
			payonlinfselectbank_and_pay_second_bankName_key.setText("支付宝:");
			payonlinfselectbank_and_pay_second_middle.setVisibility(View.GONE);
			payonlinfselectbank_and_pay_second_bankName.setText(msearchBanksBanks.getAccount());
			payonlinfselectbank_and_pay_second_accountName.setText(msearchBanksBanks.getAccountName());
		} else {
			payonlinfselectbank_and_pay_second_bankName.setText(msearchBanksBanks.getSubsidiaryBank());
			payonlinfselectbank_and_pay_second_account.setText(msearchBanksBanks.getAccount());
			payonlinfselectbank_and_pay_second_accountName.setText(msearchBanksBanks.getAccountName());
		}

	}

	/**
	 * 初始化倒计时
	 */
	private void initTimer(int timer) {
		// Zero or a negative value means time has already run out. For example, a 500 ms reply
		// becomes 0 after integer division and cancels at once.
		if (timer > 0) {
			TimerToText(timer, payonlinfselectbank_and_pay_second_timer);
		} else {
			PromptManager.showToast(this, "订单取消");
			BaseApp.quitTToMyCarActivity();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
		}
	}

	/**
	 * 初始化事件响应
	 */
	private void initListener() {
		// The title bar's left image only exists after initTitleInfo has set it up.
		TitleManager.getLeft_image().setOnClickListener(this);
		payonlinfselectbank_and_pay_second_submit.setOnClickListener(this);
	}

	/**
	 * 账户信息可长按选择复制
	 */
	@SuppressLint("NewApi")
	private void longCopy() {
		// Makes the payee fields long-press selectable so the user can copy them.
		payonlinfselectbank_and_pay_second_account.setTextIsSelectable(true);
		payonlinfselectbank_and_pay_second_accountName.setTextIsSelectable(true);
		payonlinfselectbank_and_pay_second_bankName.setTextIsSelectable(true);
	}

	/**
	 * 倒计时
	 */
	private void TimerToText(final int timeInt, final TextView textview) {
		// Receives the seconds left and converts them back to milliseconds for the formatter.
		// Reaching 0 leaves to the cart. The count stops once this screen is destroyed.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					int tim = StringConvertUtil.parseStringToInteger(msg.obj + "");
					textview.setText(OrderManagerTimer.changeTimerFormat(tim * 1000));
					// The worker thread's last message is 0, so the exit happens exactly once,
					// after the final second is shown.
					if (tim == 0) {
						BaseApp.quitTToMyCarActivity();
						overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
					}
					break;
				}
			}
		};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				int time = timeInt;
				// Posts every value from timeInt down to 0. For example, timeInt 3 sends 3, 2, 1
				// and 0, one second apart.
				while (time >= 0 && !isDestroy) {
					try {
						// time is boxed as an Integer, which handleMessage turns back into a
						// number through its string form.
						Message message = handler.obtainMessage(3, time);
						handler.sendMessage(message);
						Thread.sleep(1000);
						time--;
					} catch (Exception e) {
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page name is paired with the one in onPause.
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPaySecond");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPaySecond");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown thread sees this at its next loop check, so at most one more message,
		// already in flight, may still arrive.
		isDestroy = true;
		activity = null;
	}
}
