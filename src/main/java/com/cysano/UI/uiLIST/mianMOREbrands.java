/*
 * Shows a brand list ordered by the pinyin of each brand name, with a letter side bar for jumping
 * through it. dealLogicBeforeInitView wires the list, the side bar and mHandler;
 * dealLogicAfterInitView shows a loading dialog and starts doNet. doNet runs on a worker thread:
 * it fetches the brands, builds and sorts SortModel entries into SourceDateList, collects the
 * distinct first letters into bSilderBar, then posts message 2. The handler, on the main thread,
 * hands the letters to the side bar and sets a new SortAdapter. Tapping a brand flags it alone and
 * opens mianGRIDmodel with that brand's ID and name.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.PinpaiSKUAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiArray;
import com.cysano.framework.model.PinpaiJson;
import com.cysano.framework.model.PinpaiSKUJson;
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

public class mianMOREbrands extends BaseActivity {
	private View view;
	private Context context;
	/**
	 * Receives worker-thread results on the main thread: what 2 means the brand list is ready, 3
	 * means the SKU list is ready, and 0 means the fetch returned null.
	 */
	private Handler mHandler;
	/**
	 * Static reference to the latest instance, set in setContentLayout.
	 */
	public static Activity activity;
	private BaseAppEngine mBaseAppEngine;
	private AC ac;  
	
	@ViewInject(R.id.pinpaislidingmenu_lv)
	private ListView pinpaislidingmenu_lv;
	private PinpaiSKUJson mPinpaiSKUJson;
	
	//获取数据的类
	private PinpaiJson mPinpaiJson;
	//首字母的标记
	private Object[] bSilderBar;
	

	
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/**
	 * Full brand list in pinyin order, replaced on each doNet; each entry's flag marks the
	 * selected brand.
	 */
	private List<SortModel> SourceDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	//显示的listview
	private ListView sortListView;
	//侧边栏
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	//放大字体
	@ViewInject(R.id.dialog)
	private TextView dialog;
	//adapter
	private SortAdapter adapter;
	
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.pinpaimain, null);
		setContentView(view);
		context=this;
		activity=this;
		ac = new AC(context, activity, view);
		// Must run after setContentView, because it fills the @ViewInject fields from this layout;
		// initViews later relies on sideBar and dialog being set.
		ViewUtils.inject(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine=EngineFactory.getImpl(BaseAppEngine.class);

	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "品牌", -1,
				R.drawable.back);
		// init view
		initViews();
		//init handler
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {
				case 2:
					sideBar.setStringB(bSilderBar);
					// Few letters make the bar pointless, so it is shown only for more than ten;
					// for example 8 distinct letters hide it and 11 show it.
					if(bSilderBar.length<=10){
						sideBar.setVisibility(View.GONE);	
					}else{
						sideBar.setVisibility(View.VISIBLE);
					}
					if (SourceDateList.size()>0) {
						// The first brand starts out flagged as selected.
						SourceDateList.get(0).setFlag(true);
					}
					// A fresh adapter is built for every load, so the list always reflects the
					// latest SourceDateList.
					adapter = new SortAdapter(mianMOREbrands.this, SourceDateList);
					sortListView.setAdapter(adapter);
					break;
				case 3:
					// Message 3 binds the SKU array of the fetched brand into the sliding-menu
					// list when that view was injected.
					if (pinpaislidingmenu_lv!=null) {
						pinpaislidingmenu_lv.setAdapter(new PinpaiSKUAdapter(
								mPinpaiSKUJson.getData().getArray(), mianMOREbrands.this));
					}
					break;
				default:
					break;
				}

				// Runs for every message, including the failure message 0, so the loading dialog
				// never stays open after a reply.
				PromptManager.closeDialog();
			}
		};

	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
	
	}


	@Override
	public void dealLogicAfterInitView() {
		PromptManager.createLoadingDialog(this, "加载中...", false);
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
	
	// 初始化控件
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sortListView = (ListView)findViewById(R.id.country_lvcountry);
		// 设置右侧触摸监听
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = adapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							sortListView.setSelection(position);
						}
					}
				});
		//点击item
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clears every flag except the tapped one, so exactly one row is marked
						// when notifyDataSetChanged redraws.
						for (int i = 0; i < SourceDateList.size(); i++) {
							if (i==position) {
								SourceDateList.get(i).setFlag(true);
							}else {
								SourceDateList.get(i).setFlag(false);							
							}
						}
						adapter.notifyDataSetChanged();
						//jump
						Intent mIntent=new Intent(mianMOREbrands.this, mianGRIDmodel.class);
						mIntent.putExtra("brandID", SourceDateList.get(position).getBrandID());
						mIntent.putExtra("name", SourceDateList.get(position).getName());
						startActivity(mIntent);
						overridePendingTransition(R.anim.out_to_right,R.anim.out_to_left);
					}
				});
	}

	/**
	 * 为ListView填充数据
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(PinpaiJson  date){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i=0; i<date.getData().getArray().size();i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date.getData().getArray().get(i).getName());
			sortModel.setBrandID(date.getData().getArray().get(i).getId());
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.getData().getArray().get(i).getName());
			// The first pinyin character is upper-cased; for a name whose pinyin begins with "b"
			// this gives "B". Anything outside A–Z, such as a digit, leaves sortLetters unset, and
			// doNet then leaves that brand out of the side bar.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	
	private void doNetSliding(final String brandID){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Fills mPinpaiSKUJson on this worker thread before posting 3; the handler reads
				// it only after this assignment.
				mPinpaiSKUJson=mBaseAppEngine.PinpaiSKU(brandID, "0");
				Message message;
				if(mPinpaiSKUJson!=null){
					message = mHandler.obtainMessage(3);
				}else{
					message=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
		
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		
		// An empty filter keeps the whole list, which is then sorted in place. Otherwise a brand
		// matches if its name contains the filter or its pinyin starts with it; for example, "li"
		// matches a name whose pinyin begins "li".
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	
	private void doNet() {
		new Thread(new Runnable() {

			public void run() {
				// The network call runs off the main thread; a null result posts message 0, which
				// only closes the dialog.
				mPinpaiJson = mBaseAppEngine.Pinpai();
				Message message;
				if (mPinpaiJson != null) {
					// The message is obtained here but sent only after SourceDateList and
					// bSilderBar are filled, so the handler sees complete data.
					message = mHandler.obtainMessage(2);
					SourceDateList = filledData(mPinpaiJson);
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, pinyinComparator);
					// The set drops repeated letters. For example, brands under A, A and B give
					// side-bar entries A and B. A brand with no sort letter takes no entry. The
					// list is sorted afterwards because HashSet keeps no order.
					Set<String> mSet = new HashSet<String>();
					for (int i = 0; i < SourceDateList.size(); i++) {
						if (SourceDateList.get(i).getSortLetters() != null) {
							mSet.add(SourceDateList.get(i).getSortLetters());
						}
					}
					List<String> list = new ArrayList<String>();
					for (String mString : mSet) {
						list.add(mString);
					}
					Collections.sort(list);
					bSilderBar = list.toArray();
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("BrandActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BrandActivity"); 
		MobclickAgent.onPause(this);
	}

}
