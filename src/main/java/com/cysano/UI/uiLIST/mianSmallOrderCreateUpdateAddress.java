/*
 * Lists the user's saved delivery addresses for picking one while creating an order, and its
 * title-bar right button opens the add-address screen. Every onResume shows a loading dialog and
 * calls initSearchAddressNet, which fetches the addresses on a worker thread and posts 1 on
 * success or 0 on a null reply. Returning from the add screen therefore reloads the list. The
 * handler, created in setContentLayout, binds the list or reacts to the server's result code. A
 * delete reported by the adapter starts the same fetch again.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.CreateOrderByMyCarActivityUpdateAddressPagerAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.mymsearchAddressJson;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class mianSmallOrderCreateUpdateAddress extends BaseActivity{

	private View mView;
	private Context context;

	public static Activity activity;
	private AC ac;
	private Handler mHandler;
	
	/**
	 * Result code for message 3, compared against the constact codes to finish the page or show an
	 * error.
	 */
	private String code_2;
	
	@ViewInject(R.id.createorderbymycaractivityupdateaddresspager_lv)
	private ListView createorderbymycaractivityupdateaddresspager_lv;
	
	private OrderAppEngine mOrderAppEngine;
	private mymsearchAddressJson mmymsearchAddressJson;
	
	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(
				R.layout.createorderbymycaractivityupdateaddresspager, null);
		setContentView(mView);
		context=this;
		activity=this;
		ac = new AC(context, activity, mView);
		ViewUtils.inject(this);
		
		mOrderAppEngine=EngineFactory.getImpl(OrderAppEngine.class);
		
		// The handler must exist before initSearchAddressNet posts to it, so it is built here and
		// not in onResume.
		initHandler();
	}

	private void initHandler() {
		mHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					// Code 200 binds the addresses, 601 goes to ExitUtils.tokenHistory, 500
					// reports a server error, and 402 reports that there are no addresses. Any
					// other code changes nothing but closing the dialog.
					if (mmymsearchAddressJson.getCode().equals(constact.code.is200)) {
							CreateOrderByMyCarActivityUpdateAddressPagerAdapter adapter = new CreateOrderByMyCarActivityUpdateAddressPagerAdapter(
									mianSmallOrderCreateUpdateAddress.this,mianSmallOrderCreateUpdateAddress.this,
									mmymsearchAddressJson.getData().getArray());
							createorderbymycaractivityupdateaddresspager_lv.setAdapter(adapter);
							// After a delete the whole list is fetched again rather than patched
							// locally.
							adapter.setmDeleteList(new CreateOrderByMyCarActivityUpdateAddressPagerAdapter.DeleteList() {
								
								@Override
								public void onDelete() {
									//refresh data
									initSearchAddressNet();
								}
							});
					} else if (mmymsearchAddressJson.getCode().equals(constact.code.is601)) {
						ExitUtils.tokenHistory(mianSmallOrderCreateUpdateAddress.this);
					} else if (mmymsearchAddressJson.getCode().equals(constact.code.is500)) {
						PromptManager.showToast(mianSmallOrderCreateUpdateAddress.this, "服务器异常");
						
					} else if (mmymsearchAddressJson.getCode().equals(constact.code.is402)) {
						PromptManager.showToast(mianSmallOrderCreateUpdateAddress.this,"暂无地址");
					}
					break;
				case 0:
					PromptManager.showToast(mianSmallOrderCreateUpdateAddress.this,"网络异常");
					break;
				case 3:
					// Code 200 closes this page, 601 goes to ExitUtils.tokenHistory, and 500 and
					// 401 show a toast.
					if (code_2.equals(constact.code.is200)) {
						UIManager.FinishNowPager(mianSmallOrderCreateUpdateAddress.this);
					} else if (code_2.equals(constact.code.is601)) {
						ExitUtils.tokenHistory(mianSmallOrderCreateUpdateAddress.this);
					} else if (code_2.equals(constact.code.is500)) {
						PromptManager.showToastTest(mianSmallOrderCreateUpdateAddress.this, "服务器异常");
					} else if (code_2.equals(constact.code.is401)) {
						PromptManager.showToastTest(mianSmallOrderCreateUpdateAddress.this, "操作失败");
					}
					break;

				default:
					break;
				}
				
				// Closes the loading dialog after any message, whichever case ran.
				PromptManager.closeDialog();
			};

		};
	}


	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRightImage(mView, "选择收货地址", -1, R.drawable.back, "新建地址", -1);				

	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.right_text:
			// No result is awaited; the new address shows up through the reload in onResume.
			Intent mIntent=new Intent(this, mianSmallOrderCreateUpdateAddressAdd.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right,R.anim.out_to_left);
		break;
		}
	}

	
	private void initSearchAddressNet(){
		new Thread(new Runnable() {	
			@Override
			public void run() {
				// Uses the user ID held in BaseApp and runs on the worker thread; a null reply
				// becomes message 0.
				mmymsearchAddressJson=mOrderAppEngine.mysearchAddress(BaseApp.userId);
				Message message;
				if (mmymsearchAddressJson!=null) {
					message=mHandler.obtainMessage(1);
				}else {
					message=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, not only the first, so the list is refetched each time the page
		// comes back into view.
		PromptManager.createLoadingDialog(this, "加载中...");
		initSearchAddressNet();

		// onPageStart here pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("CreateOrderByMyCarActivityUpdateAddressPager");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateOrderByMyCarActivityUpdateAddressPager"); 
		MobclickAgent.onPause(this);
	}
	
}
