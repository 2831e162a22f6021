/*
 * Shows how much time is left to pay for the orders passed in as "mPayOrderArray", and lets the
 * user pay online, view orders or leave. After the views are set up, initHandler creates the
 * main-thread Handler and then starts doNetGetTimer. That method collects every order number into
 * one JSON request and fetches the remaining time on a background thread. A "404" reply sends what
 * 0, which closes the page. Any other reply sends what 1, and TimerToText then starts a one-second
 * ticker thread that posts what 3 messages to a second Handler. The volatile field time is the
 * shared countdown, and the exit paths set it to 0 to stop the ticker.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiSmall.smallOrder;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.OrderNOJson;
import com.cysano.framework.model.OrderNOs;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.rewrite.OrderManagerTimer;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付的倒计时
 * 
 */
public class mainSmallGoodedOnPay extends BaseActivity
{
	// 控件
	@ViewInject(R.id.payonlinetimer_goMyCar)
	private Button payonlinetimer_goMyCar;
	@ViewInject(R.id.payonlinetimer_gopay)
	private Button payonlinetimer_gopay;
	@ViewInject(R.id.payonlinetimer_text)
	private TextView payonlinetimer_text;

	private View view;
	// 上下文
	private static Context context;
	private Activity activity;
	private AC ac;

	private Intent mIntent;
	private searchTimerJson msearchTimerJson;
	private PayOrderArray mPayOrderArray;
	private OrderAppEngine mOrderAppEngine;

	/**
	 * Raw reply from searchTimerByOrderNOs. It is either a status code such as "404" or "601", or
	 * the remaining time in milliseconds.
	 */
	private String TimerNum;

	@Override
	public void setContentLayout()
	{
		view = LayoutInflater.from(this).inflate(R.layout.payonlinetimer, null);
		setContentView(view);
		context = this;
		activity = this;

		ac = new AC(context, activity, view);
		ViewUtils.inject(this);

		
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
	
		mIntent = getIntent();
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		// The intent must carry "mPayOrderArray".
		mPayOrderArray = (PayOrderArray) mIntent.getExtras().getSerializable("mPayOrderArray");

	}

	@Override
	public void dealLogicBeforeInitView()
	{

		TitleManager.setTitleHintLeftTextAndRightImage(view, "订单", -1,
				R.drawable.back, "查看订单", -1);
	}

	@Override
	public void initView()
	{
		TitleManager.getLeft_image().setOnClickListener(this);
		payonlinetimer_gopay.setOnClickListener(this);
		payonlinetimer_goMyCar.setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView()
	{
		initHandler();
	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.left_image:
			// 表示不继续倒计时
			time = 0;
			BaseApp.quitTToMyCarActivity();
			// 退出
			break;
		case R.id.right_text:
			time = 0;
			BaseApp.quitToMAIN();
			mIntent.setClass(mainSmallGoodedOnPay.this, smallOrder.class);
			// Index "1" here, against "0" on the offline-payment screen, selects which order list
			// page opens.
			mIntent.putExtra("index", "1");
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);

			break;
		case R.id.payonlinetimer_gopay:
			// 跳转到在线支付
			mIntent.setClass(mainSmallGoodedOnPay.this, mainOnLineBank.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);
			break;
		case R.id.payonlinetimer_goMyCar:
			// 表示不继续倒计时
			time = 0;
			// 回到主页面
			BaseApp.isPager="1";
			BaseApp.quitToMAIN();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			break;
		}
	}

	private Handler mHandler;

	private int timernum;

	/**
	 * Handler用于设置倒计时
	 */
	private void initHandler()
	{
		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case 0:
					UIManager.FinishNowPager(mainSmallGoodedOnPay.this);
					PromptManager.showToast(mainSmallGoodedOnPay.this, "网络异常");
					break;

				case 1:
					// Any non-601 reply is parsed as milliseconds and cut to whole seconds. For
					// example, "90500" gives 90 seconds.
					if (!TimerNum.equals(constact.code.is601))
					{

						TimerToText(StringConvertUtil.parseStringToInteger(TimerNum) / 1000, payonlinetimer_text);
					} else
					{
						ExitUtils.tokenHistory(mainSmallGoodedOnPay.this);
					}
					break;

				}
			}

		};

		doNetGetTimer();

	}

	/**
	 * 联网获取倒计时
	 */
	private void doNetGetTimer()
	{

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				OrderNOJson mOrderNOJson = new OrderNOJson();
				List<OrderNOs> orderNOs = new ArrayList<OrderNOs>();

				// Builds one OrderNOs entry per element of the array, in the same order.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++)
				{
					OrderNOs mOrderNOs = new OrderNOs();
					mOrderNOs.setOrderNO(mPayOrderArray.getJson().get(i).getData().getOrderNO());
					orderNOs.add(mOrderNOs);
				}
				mOrderNOJson.setOrderNOs(orderNOs);
				LogUtil.log("获取倒计时===" + analyze.analyzeToJson(mOrderNOJson));
				TimerNum = mOrderAppEngine.searchTimerByOrderNOs(analyze.analyzeToJson(mOrderNOJson));

				Message msg;
				// Only "404" maps to what 0. Every other reply, including "601", goes to what 1,
				// where it is checked again.
				if(TimerNum.equals(constact.code.is404))
				{
					msg=mHandler.obtainMessage(0);
				}else
				{
					msg=mHandler.obtainMessage(1);

				}
				mHandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * 设置倒计时
	 */
	private void TimerToText(final int timeInt, final TextView textview)
	{
		// The starting value is shown at once. It is multiplied back to milliseconds because
		// changeTimerFormat takes milliseconds, as in the tick handler.
		textview.setText(OrderManagerTimer.changeTimerFormat(timeInt * 1000));

		final Handler ha = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case 3:
					// msg.obj is the boxed int from the ticker. It is turned into a string and
					// parsed back.
					int tim = StringConvertUtil.parseStringToInteger(""
							+ msg.obj);
					textview.setText(OrderManagerTimer
							.changeTimerFormat(tim * 1000));
					// The page finishes only when a tick reports exactly 0.
					if (tim == 0)
					{
						UIManager.FinishNowPager(mainSmallGoodedOnPay.this);
					}
					break;
				}
			}
		};
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// time is set inside the thread. For timeInt 3 the thread posts 2, 1 and 0, one
				// per second, then exits. If another path sets time to 0 during a sleep, the loop
				// still decrements and posts once more, then ends at the next check.
				time = timeInt;
				while (time > 0)
				{
					try
					{
						Thread.sleep(1000);
						time--;
						Message msg = ha.obtainMessage(3, time);
						ha.sendMessage(msg);
					} catch (Exception e)
					{

					}
				}
			}
		}).start();
	}

	// Written by the click and back-key handlers on the main thread, read by the countdown thread.
	private volatile int time;

	@Override
	public void onResume()
	{
		super.onResume();

		MobclickAgent.onPageStart("PayOnLineTimerActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineTimerActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static context so it does not keep pointing at a destroyed activity.
		context = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// For the back key, super.onKeyDown is skipped, and the method returns false after
		// stopping the countdown and calling quitTToMyCarActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 表示不继续倒计时
			time = 0;
			BaseApp.quitTToMyCarActivity();

			// 退出
		} else
		{
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}
}
