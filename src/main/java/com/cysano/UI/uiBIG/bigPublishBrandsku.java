/*
 * Shows the SKU list for one brand, which is fetched on a background thread. setContentLayout
 * inflates the layout and reads the brand ID and title from the intent extras. The later lifecycle
 * callbacks set the title, wire list clicks to the detail screen, build the handler and start the
 * fetch. The worker thread stores the response in the shared mPinpaiSKUJson field and posts
 * message 1, or message 0 when the response is null. The handler then branches on the response
 * code on the main thread.
 */
package com.cysano.UI.uiBIG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.BrandSKUAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.PromptManager.mS;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class bigPublishBrandsku extends BaseActivity {

	private View view;
	@ViewInject(R.id.brandsku_lv)
	private ListView brandsku_lv;
	private Intent mIntent;
	private BaseAppEngine mBaseAppEngine;
	private String brandID;
	@ViewInject(R.id.brandsku_lin_tishi)
	private LinearLayout brandsku_lin_tishi;
	private PinpaiSKUJson mPinpaiSKUJson;
	private Handler mHandler;
	@ViewInject(R.id.brandsku_num)
	private TextView brandsku_num;
	private String name;
	private Context context;
	/**
	 * Because this field is static, each newly created instance of this screen overwrites it.
	 */
	private static Activity activity;
	private AC ac;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.brandskuactivity,
				null);
		setContentView(view);
		context=this;
		activity=this;
		ac=new AC(context,activity,view);
		ViewUtils.inject(this);
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mIntent = getIntent();
		// getExtras() is dereferenced directly, so the caller must supply the "brandID" and "name"
		// extras. The name becomes the title, and the brandID becomes the fetch parameter.
		brandID = mIntent.getExtras().getString("brandID");
		name = mIntent.getExtras().getString("name");
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, name, -1, R.drawable.back);
		TitleManager.getLeft_image().setOnClickListener(this);
	}

	@Override
	public void initView() {

		// The position indexes the same list that the adapter is built from, so the positions
		// match. Rows exist only after a code-200 response, so mPinpaiSKUJson is non-null whenever
		// this listener runs.
		brandsku_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(bigPublishBrandsku.this,
						bigPublishBrandskuDetail.class);
				mIntent.putExtra("typeId", mPinpaiSKUJson.getData().getArray()
						.get(position).getId());
				mIntent.putExtra("name", mPinpaiSKUJson.getData().getArray()
						.get(position).getName());
				mIntent.putExtra("Brandname", mPinpaiSKUJson.getData().getArray()
						.get(position).getBrandName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		// The handler is created in a main-thread callback, so handleMessage runs on the UI
		// thread, even though the messages are sent from the worker thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(bigPublishBrandsku.this, "网络异常");
					break;
				case 1:
					// Only the is200 branch attaches an adapter. The is402 branch shows a zero
					// count with an empty list. Any other code leaves the screen unchanged.
					if (mPinpaiSKUJson.getCode().equals(constact.code.is200)) {
						brandsku_lin_tishi.setVisibility(View.VISIBLE);
						// For example, a three-element array displays "3个结果".
						brandsku_num.setText(mPinpaiSKUJson.getData()
								.getArray().size()
								+ "个结果");
						brandsku_lv.setAdapter(new BrandSKUAdapter(
								mPinpaiSKUJson.getData().getArray(),
								bigPublishBrandsku.this));
					} else if(mPinpaiSKUJson.getCode().equals(constact.code.is601)){
						ExitUtils.tokenHistory(bigPublishBrandsku.this);
					} else if(mPinpaiSKUJson.getCode().equals(constact.code.is402)){
						brandsku_lin_tishi.setVisibility(View.VISIBLE);
						brandsku_num.setText("0个结果");
					} else if (mPinpaiSKUJson.getCode().equals(
							constact.code.is20000)) {
						// the app must be restarted to update; kill the process on confirm
						PromptManager.showOnewarning(bigPublishBrandsku.this,
								new mS() {

									@Override
									public void onChanged() {
										MobclickAgent.onKillProcess(bigPublishBrandsku.this);
										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);

									}
								}, "请退出更新应用", null, "提示");
					}
					break;

				default:
					break;
				}
				// This runs for every message, including unknown what values, so the loading
				// dialog opened before the fetch is always dismissed.
				PromptManager.closeDialog();
			}
		};
		PromptManager.createLoadingDialog(this, "加载中...");
		// mHandler must already be assigned before this call, because the worker thread posts to
		// it without checking.
		doNetSliding(brandID);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// The back arrow's listener is registered in dealLogicBeforeInitView.
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;

		default:
			break;
		}

	}

	private void doNetSliding(final String brandID) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The field is written off the main thread. The handler and the click listener
				// read it only after the message arrives. A null result is reported as message 0.
				mPinpaiSKUJson = mBaseAppEngine.PinpaiSKU(brandID, "1");
				Message message;
				if (mPinpaiSKUJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

}
