/*
 * An Android screen that loads two lists of names, shows them in two list views, and hands the
 * tapped entry back to the screen that opened it. The first list comes from the order engine's
 * mysearchExpressAll("1", "100") and the second from the base engine's query(). It looks in the
 * cache under TAG first, and only if that misses does it fetch both results on a background thread
 * behind a loading dialog. Both paths post message 1 to a main-thread handler, which stores both
 * results in the cache and binds the adapters. Message 0 closes the screen with a network-error
 * toast.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.CreateOrderSelectWuLiuAndSelectKuaiDi;
import com.cysano.framework.bean.AC;
import com.cysano.framework.cache.CacheImpl;
import com.cysano.framework.cache.DataCallback;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.mysearchExpressAllJson;
import com.cysano.framework.model.queryJson;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司和物流选择
 */
public class mainSmallOrderCreateChoiceFeight extends BaseActivity
{

	private View mView;
	/**
	 * Static reference to the most recently created instance, assigned in setContentLayout.
	 */
	public static Activity activity;
	private Context context;
	private AC ac;
	@ViewInject(R.id.createorderbymycaractivtiyfeight_lv1)
	private ImageListView createorderbymycaractivtiyfeight_lv1;
	@ViewInject(R.id.createorderbymycaractivtiyfeight_lv2)
	private ImageListView createorderbymycaractivtiyfeight_lv2;
	private BaseAppEngine mBaseAppEngine;
	private OrderAppEngine mOrderAppEngine;
	private Handler mHandler;
	private mysearchExpressAllJson mmysearchExpressAllJson;
	private queryJson mqueryJson;
	/**
	 * Names from mmysearchExpressAllJson, kept in the same order as its array so that a row
	 * position in lv1 indexes straight back into that array; list2 does the same for mqueryJson
	 * and lv2.
	 */
	private List<String> list1 = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	private Intent mIntent;
	/**
	 * Read from the launching intent's "way" extra and passed unchanged to both adapters.
	 */
	private String way;
	/**
	 * Used both as the cache key and as the analytics page name.
	 */
	private final String TAG = "CreateOrderByMyCarActivitySelectFeight";

	@Override
	public void setContentLayout()
	{
		mView = LayoutInflater.from(this).inflate(
				R.layout.createorderbymycaractivityselectfeight, null);
		setContentView(mView);
		context = this;
		activity = this;
		ac = new AC(context, activity, mView);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);

		mIntent = getIntent();
		// The caller must put a "way" extra in the intent that starts this screen.
		way = mIntent.getExtras().getString("way");
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);

	}

	@Override
	public void dealLogicBeforeInitView()
	{
		TitleManager.setTitleHintLeftTextAndRight(mView, "选择运输方式", -1,
				R.drawable.back);
	}

	@Override
	public void initView()
	{
		TitleManager.getLeft_image().setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		initHandler();
		initListener();
	}

	private void initListener()
	{
		createorderbymycaractivtiyfeight_lv1
				.setOnItemClickListener(new OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Intent intent = new Intent();
						// The element at the tapped position, not its name string, is returned
						// under "address".
						intent.putExtra("address", mmysearchExpressAllJson
								.getData().getArray().get(position));
						// Result code 100 tells the caller the pick came from the first list; the
						// second list uses 101.
						setResult(100, intent);
						UIManager.FinishNowPager(mainSmallOrderCreateChoiceFeight.this);
					}
				});
		createorderbymycaractivtiyfeight_lv2
				.setOnItemClickListener(new OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Intent intent = new Intent();
						intent.putExtra("address",
								mqueryJson.getData().getArray().get(position));
						setResult(101, intent);
						UIManager.FinishNowPager(mainSmallOrderCreateChoiceFeight.this);
					}
				});

	}

	private void initHandler()
	{

		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// 0 means a fetch failure and 1 means both results are ready with list1 and list2
				// filled.
				switch (msg.what)
				{
				case 0:
					UIManager.FinishNowPager(mainSmallOrderCreateChoiceFeight.this);
					PromptManager.showToast(mainSmallOrderCreateChoiceFeight.this,
							"网络异常");
					break;
				case 1:
					Map<String, Object> value = new HashMap<String, Object>();
					value.put("mqueryJson", mqueryJson);
					value.put("mmysearchExpressAllJson", mmysearchExpressAllJson);
					// Caching both results lets the next visit to this screen take the cache path
					// and skip the network.
					CacheImpl.getInstance().innnerData(TAG, value);
					initAdapter();
					break;
				}
				// Runs after either message; on a cache hit no dialog was opened.
				PromptManager.closeDialog();
			}
		};

		// mHandler is assigned just above, so a synchronous cache hit can post to it safely.
		CacheImpl.getInstance().outterData(TAG, new DataCallback()
		{

			@Override
			public void onSuccessCallBack(Map<String, Object> value)
			{
				mmysearchExpressAllJson = (mysearchExpressAllJson) value
						.get("mmysearchExpressAllJson");
				mqueryJson = (queryJson) value.get("mqueryJson");
				// Fills the lists from the cached objects exactly as initData does from fresh
				// ones, so both paths leave the same state.
				for (int i = 0; i < mmysearchExpressAllJson.getData().getArray()
						.size(); i++)
				{
					list1.add(mmysearchExpressAllJson.getData().getArray().get(i)
							.getName());
				}
				for (int i = 0; i < mqueryJson.getData().getArray().size(); i++)
				{
					list2.add(mqueryJson.getData().getArray().get(i).getName());
				}
				// The cache path also sends message 1, so the same objects are written back to the
				// cache under TAG.
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}

			@Override
			public void onFailCallBack()
			{
				// The dialog is opened only on a cache miss, and the handler closes it whichever
				// message arrives.
				PromptManager.createLoadingDialog(
						mainSmallOrderCreateChoiceFeight.this, "加载中...");
				initData();
			}
		});
	}

	private void initAdapter()
	{
		createorderbymycaractivtiyfeight_lv1
				.setAdapter(new CreateOrderSelectWuLiuAndSelectKuaiDi(this, list1, way));
		createorderbymycaractivtiyfeight_lv2
				.setAdapter(new CreateOrderSelectWuLiuAndSelectKuaiDi(this, list2, way));
	}

	private void initData()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Both requests run one after the other on this worker thread, and their results
				// are written to the shared fields before the handler reads them.
				mqueryJson = mBaseAppEngine.query();
				mmysearchExpressAllJson = mOrderAppEngine
						.mysearchExpressAll("1", "100");
				Message message;
				// A null result from either request counts as a failure, even if the other
				// succeeded.
				if (mqueryJson == null || mmysearchExpressAllJson == null)
				{
					message = mHandler.obtainMessage(0);
				}
				else
				{
					// Both responses must carry constact.code.is200. If either does not, neither
					// list is filled and message 0 is sent.
					if (mqueryJson.getCode().equals(constact.code.is200)
							&& mmysearchExpressAllJson.getCode().equals(constact.code.is200))
					{
						for (int i = 0; i < mmysearchExpressAllJson.getData().getArray()
								.size(); i++)
						{
							list1.add(mmysearchExpressAllJson.getData().getArray()
									.get(i).getName());
						}
						for (int i = 0; i < mqueryJson.getData().getArray().size(); i++)
						{
							list2.add(mqueryJson.getData().getArray().get(i).getName());
						}
						message = mHandler.obtainMessage(1);
					}
					else
					{
						message = mHandler.obtainMessage(0);
					}
				}
				mHandler.sendMessage(message);
			}
		}).start();

	}

	@Override
	public void onClickEvent(View view)
	{
		switch (view.getId())
		{
		// Only the back image in the title bar is handled, and it closes the screen without
		// setting a result.
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
