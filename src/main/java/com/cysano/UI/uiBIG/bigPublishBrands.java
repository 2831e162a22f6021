/*
 * Brand picker. dealLogicAfterInitView shows a loading dialog and starts doNet. doNet fetches
 * brands on a worker thread, turns them into SortModel rows keyed by pinyin initial, sorts them
 * and collects the side-bar letters. It then sends message 2 (or 0 on failure) to a Handler that
 * runs on the main thread. That Handler fills the list and side bar and closes the dialog. Tapping
 * a row flags only that row and opens bigPublishBrandsku with "brandID" and "name". Analytics page
 * events bracket onResume and onPause.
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
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiJson;
import com.cysano.framework.sortlist.CharacterParser;
import com.cysano.framework.sortlist.PinyinComparator;
import com.cysano.framework.sortlist.SideBar;
import com.cysano.framework.sortlist.SortAdapter;
import com.cysano.framework.sortlist.SortModel;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 供货商发布第一步：选择品牌。品牌按拼音首字母排序，右侧有字母索引条；
 * 点品牌进入bigPublishBrandsku，传"brandID"和"name"。
 */
public class bigPublishBrands extends BaseActivity {
	private View view;
	private Context context;
	private static Activity activity;
	private AC ac;
	private Handler mHandler;
	private BaseAppEngine mBaseAppEngine;

	//获取数据的类
	private PinpaiJson mPinpaiJson;
	//首字母的标记
	private Object[] bSilderBar;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/**
	 * Written on the worker thread in doNet and read on the main thread after message 2. It stays
	 * null until the request succeeds.
	 */
	private List<SortModel> SourceDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	//显示的listview
	@ViewInject(R.id.country_lvcountry)
	private ListView sortListView;
	//侧边栏
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	//放大字体
	@ViewInject(R.id.dialog)
	private TextView dialog;
	private SortAdapter adapter;

	@Override
	public void setContentLayout() {
		// ViewUtils.inject fills the @ViewInject fields from the content view, so it has to come
		// after setContentView.
		view = LayoutInflater.from(this).inflate(R.layout.pinpaimain, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);
		// EngineFactory builds the implementation by class name through reflection and returns
		// null if it cannot.
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "选择品牌", -1,
				R.drawable.back);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The Handler is created here on the main thread, so handleMessage always runs on the UI
		// thread, even though doNet sends from a worker thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(bigPublishBrands.this, "网络异常");
					break;
				case 2:
					sideBar.setStringB(bSilderBar);
					// 首字母多于10个才显示侧边栏
					if (bSilderBar.length <= 10) {
						sideBar.setVisibility(View.GONE);
					} else {
						sideBar.setVisibility(View.VISIBLE);
					}
					// The adapter exists only after a successful load. Before that, the touch and
					// click listeners have no adapter to use.
					adapter = new SortAdapter(bigPublishBrands.this, SourceDateList);
					sortListView.setAdapter(adapter);
					break;
				}
				// 每个消息都关闭加载框
				PromptManager.closeDialog();
			}
		};
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		sideBar.setTextView(dialog);
		// 点侧边栏的字母，列表跳到该字母的第一个品牌
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection returns -1 when no brand starts with the touched letter,
				// and the list then stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 只标记点中的品牌
				for (int i = 0; i < SourceDateList.size(); i++) {
					// Tapping row 2 of 5 sets flags false, false, true, false, false, so no
					// earlier selection survives.
					SourceDateList.get(i).setFlag(i == position);
				}
				adapter.notifyDataSetChanged();
				Intent mIntent = new Intent(bigPublishBrands.this, bigPublishBrandsku.class);
				mIntent.putExtra("brandID", SourceDateList.get(position).getBrandID());
				mIntent.putExtra("name", SourceDateList.get(position).getName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		PromptManager.createLoadingDialog(this, "加载中...");
		doNet();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		}
	}

	/**
	 * 为ListView填充数据：名称、品牌ID和拼音首字母
	 */
	private List<SortModel> filledData(PinpaiJson date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.getData().getArray().size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.getData().getArray().get(i).getName());
			sortModel.setBrandID(date.getData().getArray().get(i).getId());
			// The name is converted to pinyin so that Chinese brand names get a Latin first letter
			// to group and sort by.
			String pinyin = characterParser.getSelling(date.getData().getArray().get(i).getName());
			// Takes the first pinyin character and uppercases it, so "huawei" gives "H".
			// getSelling must return a non-empty string or substring throws.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 首字母是英文字母才有分组
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 网络接口：Pinpai
	 * 获取所有品牌，成功发2，失败发0
	 */
	private void doNet() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This is a blocking network call, which is why it runs on this thread and not the
				// UI thread.
				mPinpaiJson = mBaseAppEngine.Pinpai();
				Message message;
				// Success requires both a non-null response and a code equal to
				// constact.code.is200. Anything else sends message 0.
				if (mPinpaiJson != null && constact.code.is200.equals(mPinpaiJson.getCode())) {
					SourceDateList = filledData(mPinpaiJson);
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, pinyinComparator);
					// 侧边栏的字母：去重后排序，没有首字母的品牌不占字母
					Set<String> mSet = new HashSet<String>();
					// For example, rows with letters A, H, A, null give the set {A, H}, and after
					// sorting the side bar gets [A, H].
					for (int i = 0; i < SourceDateList.size(); i++) {
						if (SourceDateList.get(i).getSortLetters() != null) {
							mSet.add(SourceDateList.get(i).getSortLetters());
						}
					}
					List<String> list = new ArrayList<String>(mSet);
					Collections.sort(list);
					bSilderBar = list.toArray();
					message = mHandler.obtainMessage(2);
				} else {
					// Message 0 shows a network-error toast, and the Handler then closes the
					// loading dialog as for every message.
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongHuoShangPublishBrands");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GongHuoShangPublishBrands");
		MobclickAgent.onPause(this);
	}
}
