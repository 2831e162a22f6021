/*
 * Lists the items of one type, named by the typeId and name extras, and lets the user open one in
 * a detail page. Each onResume, and each "data.broadcast.refreshskuaction" broadcast, calls doNet.
 * doNet fetches on a worker thread, filters the reply, and posts it to mhandler. mhandler fills
 * the count and the list on the main thread and closes the loading dialog. The receiver is
 * registered in initView and unregistered in onDestroy. mhandler must be created before onResume
 * or a broadcast calls doNet.
 */
package com.cysano.UI.uiLIST;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.OneThingAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class mainLISTsku extends BaseActivity {

	/**
	 * Holds the launching intent; item clicks reuse it, so the detail page also gets the original
	 * typeId and name extras.
	 */
	private Intent mIntent = null;
	private Handler mhandler = null;
	private BaseAppEngine mBaseAppEngine = null;
	/**
	 * Last successful reply, already filtered; item positions index into its array.
	 */
	private showOneKeyThingJson mshowOneKeyThingJson = null;
	public static Activity activity = null;
	private AC ac = null;
	private Context context;
	private StringBuffer mTishi = null;
	@ViewInject(R.id.xuanjijieguo_text)
	private TextView xuanjijieguo_text;
	@ViewInject(R.id.xuanjijieguo_lin_tishinum)
	private LinearLayout xuanjijieguo_lin_tishinum;
	@ViewInject(R.id.xuanjijieguo_lv)
	private ListView lv;
	private View view = null;
	private static final String TAG = "SelectPhoneResultActivity";
	private String typeId = null;
	private String name = null;
	/**
	 * Refetches whenever another page announces a change, without showing the loading dialog that
	 * onResume opens.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals("data.broadcast.refreshskuaction")) {
				doNet();
			}
		}
	};
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.selectphoneresult, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mIntent = getIntent();
		// getExtras() must be non-null here; the caller has to supply these extras.
		typeId = mIntent.getExtras().getString("typeId");
		name = mIntent.getExtras().getString("name");
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, name, -1,
				R.drawable.back);
	}

	@Override
	public void initView() {
		//注册广播
		IntentFilter mIntentGoPay = new IntentFilter();
		mIntentGoPay.addAction("data.broadcast.refreshskuaction");
		registerReceiver(broadcastReceiver, mIntentGoPay);
	}

	@Override
	public void dealLogicAfterInitView() {
		initListener();
		initHandler();
	}

	private void initHandler() {
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Success: the count text and the list both come from the filtered array, so a
				// reply of 5 items with 2 sold out shows "2"... rather "3" with 3 rows.
				case 1:
					mshowOneKeyThingJson = (showOneKeyThingJson) msg.obj;
					xuanjijieguo_lin_tishinum.setVisibility(View.VISIBLE);
					xuanjijieguo_text.setText(mshowOneKeyThingJson.getData()
							.getArray().size()
							+ "");
					lv.setAdapter(new OneThingAdapter(mshowOneKeyThingJson
							.getData().getArray(), mainLISTsku.this));
					break;
				// Failure keeps any previously set adapter and only shows a count of "0".
				case 0:
					xuanjijieguo_lin_tishinum.setVisibility(View.VISIBLE);
					xuanjijieguo_text.setText("0");
					break;
				}
				// Runs for every message so the dialog opened in onResume always closes.
				PromptManager.closeDialog();
			}

		};
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		}

	};

	@SuppressLint("NewApi")
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				mIntent.setClass(mainLISTsku.this, mianLISTskuDetail.class);
				// The position is sent as a string and refers to the filtered array held in
				// mshowOneKeyThingJson.
				mIntent.putExtra("detail", position + "");
				mIntent.putExtra("detailInfo", mshowOneKeyThingJson);
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initView.
		unregisterReceiver(broadcastReceiver);
	}
	private void doNet() {// 开启线程用来联网
		new Thread(new Runnable() {
			@Override
			public void run() {
				showOneKeyThingJson reply = mBaseAppEngine.showOneKeyThing(typeId);
				Message mMessage = null;
				if (reply != null) {
					// The message only holds a reference to reply, so filtering it below, before
					// sendMessage, is what the handler sees.
					mMessage = mhandler.obtainMessage(1, reply);
					// 只保留有库存且有效的商品
					List<showOneKeyThingArray> arrays = new ArrayList<showOneKeyThingArray>();
					for (int i = 0; i < reply.getData().getArray()
							.size(); i++) {
						// Keeps an item only if its stock is not the string "0" and its validity
						// is not SIAJIA; both getters must return non-null.
						if(!reply.getData().getArray().get(i).getStoreAmount().equals("0")&&
								!reply.getData().getArray().get(i).getIsValid().equals(constact.IsValid.SIAJIA)){
							arrays.add(reply.getData().getArray().get(i));
						}
					}
					reply.getData().setArray(arrays);
				} else {
					// A null reply from the engine is reported as the empty case.
					mMessage = mhandler.obtainMessage(0);
				}
				mhandler.sendMessage(mMessage);// 告诉主线程执行任务
			}
		}).start();
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		PromptManager.createLoadingDialog(this, "加载中...");
		doNet();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
