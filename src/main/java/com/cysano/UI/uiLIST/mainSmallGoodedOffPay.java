/*
 * Shows the confirmation screen for a submitted offline-payment order, from which the user can go
 * back, open the order list, return to the main page, or cancel the order. Cancelling first asks
 * for confirmation, then initHandLer builds the main-thread Handler and only afterwards calls
 * doCancel. doCancel runs the network call on a background thread, stores the result code in
 * isCancel and posts an empty message. The Handler then reads isCancel and picks the outcome. The
 * activity also adds itself to three BaseApp activity lists.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiSmall.smallOrder;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class mainSmallGoodedOffPay extends BaseActivity
{

	@Override
	public void setContentLayout()
	{

		mView = LayoutInflater.from(this).inflate(R.layout.payofferline, null);
		setContentView(mView);

		mContext = this;
		mActivity = this;

		ac = new AC(mContext, mActivity, mView);
		// Injection runs after setContentView, so the @ViewInject buttons are looked up in the
		// inflated payofferline layout; initView uses them and would fail if they were not
		// injected.
		ViewUtils.inject(this);
		
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		
		


		
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mIntent = getIntent();
		
		// The launching intent must have extras carrying "mCreateOrderBackJson". Its order number
		// is what doCancel later sends to the server.
		mCreateOrderBackJson = (CreateOrderBackJson) mIntent.getExtras()
				.getSerializable("mCreateOrderBackJson");

	}

	@Override
	public void dealLogicBeforeInitView()
	{

		TitleManager.setTitleHintLeftTextAndRightImage(mView, "提交订单成功",
				-1, R.drawable.back, "查看订单", -1);
	}

	


	@Override
	public void initView()
	{
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);
		payofferline_cancel.setOnClickListener(this);
		payofferline_goCar.setOnClickListener(this);
		

	}

	@Override
	public void dealLogicAfterInitView()
	{

	}

	@Override
	public void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.left_image:
			// 左上角点击事件 退出这个activity
			UIManager.FinishNowPager(this);
			break;
		case R.id.right_text:
			// 右上角点击事件 查看订单
			BaseApp.quitToMAIN();
			// The incoming intent is reused, so its original extras travel along with index "0" to
			// the order list.
			mIntent.setClass(this, smallOrder.class);
			mIntent.putExtra("index", "0");
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);
			break;
		case R.id.payofferline_cancel:
			
			//调用取消订单方法
			PromptManager.showwarning(this, new PromptManager.mS(){

				@Override
				public void onChanged()
				{
					// This runs only after the user accepts the warning dialog. The Handler is
					// built before the thread starts because the worker posts to mHandler.
					initHandLer();
					
				}
				
			}, "确认取消订单");
			
			
			break;
		case R.id.payofferline_goCar:
			// 直接返回到购物车
			BaseApp.quitToMAIN();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化处理取消结果的Handler并开始取消订单
	 */
	private void initHandLer()
	{
		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				
				// A null code is shown as a network error, "200" as success, and "601" goes to
				// ExitUtils.tokenHistory. Any other code counts as a failure. The dialog opened
				// before doCancel is closed after every branch.
				if(isCancel==null)
				{
					PromptManager.showToast(mainSmallGoodedOffPay.this, "网络异常");
				}else if(isCancel.equals(constact.code.is200))
				{
					//显示取消订单成功回到购物车
					BaseApp.quitTToMyCarActivity();
					overridePendingTransition(R.anim.finsh_out_to_right,
							R.anim.finsh_out_to_left);
					PromptManager.showToast(mainSmallGoodedOffPay.this, "订单取消成功，感谢你的支持！");
					
				}else if(isCancel.equals(constact.code.is601))
				{
					ExitUtils.tokenHistory(mainSmallGoodedOffPay.this);
				}else
				{
					PromptManager.showToast(mainSmallGoodedOffPay.this, "订单取消失败");
				}
				PromptManager.closeDialog();
			}

		};

		PromptManager.createLoadingDialog(mainSmallGoodedOffPay.this, "取消中...");
		doCancel();

	}
	
	/**
	 * 取消订单
	 */
	private void doCancel()
	{

		// 联网取消订单 结果交给Handler处理
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// This runs off the main thread. The code is written to a field and read by
				// handleMessage after the message is delivered, so the message carries no payload.
				isCancel = mOrderAppEngine.cancelOrder(mCreateOrderBackJson.getData().getOrderNO(), BaseApp.userId);
				Message mMessage = mHandler.obtainMessage();
				mHandler.sendMessage(mMessage);
			}
		}).start();
	}
	/**
	 * Holds the last cancel result code from cancelOrder, or null if it returned none.
	 */
	private String isCancel;

	private CreateOrderBackJson mCreateOrderBackJson;
	private OrderAppEngine mOrderAppEngine;
	private Intent mIntent;
	// 布局
	private View mView;
	// 返回购物车
	@ViewInject(R.id.payofferline_goCar)
	private Button payofferline_goCar;
	// 取消订单
	@ViewInject(R.id.payofferline_cancel)
	private Button payofferline_cancel;

	@SuppressWarnings("unused")
	private AC ac;
	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Static, so it is shared by every instance of this screen.
	 */
	private static Activity mActivity;
	// handler用于通信
	private Handler mHandler;

	@Override
	public void onResume()
	{
		super.onResume();

		// The analytics page name is a fixed string and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("PayOfferLineActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("PayOfferLineActivity");
		MobclickAgent.onPause(this);
	}
	
}
