/*
 * Shows a pull-to-refresh list of phone types under a header that holds a banner carousel and a
 * grid of hot brands. onActivityCreated first asks CacheImpl for a saved list and brand snapshot
 * and a saved banner; on a miss it starts background threads that call BaseAppEngine and post
 * results to mhandler, which updates views on the main thread. Message codes are 1 for a load-more
 * page, 0 for a failed load-more, -1 for a failed refresh, 2 for page 1 with brands, 3 for a
 * banner and 6 for a banner failure. The num field ties load-more replies to the page currently
 * expected, so replies that arrive after a refresh are dropped.
 */
package com.cysano.UI.uiFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainLISTsku;
import com.cysano.UI.uiLIST.mianGRIDmodel;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.HotPinpaiAdapter;
import com.cysano.framework.Adapter.SelectPhoneAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.cache.CacheImpl;
import com.cysano.framework.cache.DataCallback;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.HotPinpaiJson;
import com.cysano.framework.model.searchBannerJson;
import com.cysano.framework.model.showThingArray;
import com.cysano.framework.model.showThingJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcAbsListView;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.rewrite.CarouseViewPager;
import com.cysano.framework.rewrite.ImageGridView;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.MobclickAgentUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mainLISTFragment extends Fragment implements View.OnClickListener{
	
	// 刷新
	@ViewInject(R.id.refresh_view)
	private ZrcListView lv;
	// 返回顶部
	@ViewInject(R.id.top_btn)
	private Button top_btn;

	/**
	 * True until the first message 2 is handled; initHandlerOk then creates and attaches the list
	 * adapter once, and later passes only swap its items.
	 */
	private boolean isFirstIn;
	/**
	 * True only while a finger drags the list, so onScroll tracks direction for user drags and not
	 * for flings or programmatic moves.
	 */
	private boolean scrollFlag = false;// 标记是否滑动
	@ViewInject(R.id.title_manager_stuter)
	private RelativeLayout title_manager_stuter;
	/**
	 * First visible position seen on the previous drag scroll; comparing against it tells whether
	 * the list moved down or up.
	 */
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	/**
	 * Page index sent to showThing; starts at 1, reset when a refresh brings page 1 (message 2),
	 * raised by one before each load-more request and taken back when that request fails.
	 */
	private int num = 1;
	private View mView;
	// 品牌gridview
	private ImageGridView pinpaimain_gv;
	@ViewInject(R.id.mytitleManager_lin)
	private LinearLayout mytitleManager_lin;

	@ViewInject(R.id.titlemanage_edittext)
	private EditText titlemanage_edittext;
	// 一键求助
	@ViewInject(R.id.titlemanage_one_key_help)
	private TextView titlemanage_one_key_help;
	// 最热机型
	private TextView more_top;
	// 查看全部
	private LinearLayout more_all;
	// 适配器
	private SelectPhoneAdapter adapter;
	private HotPinpaiJson mHotPinpaiJson;
	private showThingJson mshowThingJson;
	/**
	 * Every row shown so far, across all loaded pages; replaced by a fresh list when the network
	 * brings page 1, and its size decides whether item clicks open anything.
	 */
	private List<showThingArray> listArray;

	private HotPinpaiAdapter hotAdapter;

	private Context context;

	private Activity activity;

	private BaseAppEngine mBaseAppEngine;

	private View view;

	private Handler mhandler;

	private AC ac;

	private boolean isScroll = true;

	private int viewpagerHeight = 0;
	private int titleHeight = 0;

	private int downY;

	private searchBannerJson msearchBannerJson;
	private CarouseViewPager banner_viewpager;
	/**
	 * Both tags are CacheImpl keys; TAG also names the page in MobclickAgent start and end events.
	 */
	public static final String TAGBanner = "Banner";
	public static final String TAG = "SelectPhoneFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(
				R.layout.selectphonefragment, container, false);
		// Fills the @ViewInject fields from the inflated layout; every later use of lv, top_btn or
		// the title views depends on this having run.
		ViewUtils.inject(this, view);
		// One engine instance is shared by every background fetch thread below.
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		return view;
	}

	/**
	 * 初始化，加载缓存数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		ac = new AC(context,activity,view);
		InputMethodManagerWay.hintInputSoft(activity);
		// With focus off, a tap never opens typing; it reaches onClick, which opens another screen
		// through UIIntentUtils.
		titlemanage_edittext.setFocusable(false);
		titlemanage_edittext.setFocusableInTouchMode(false);
		
		// The order matters: listArray must exist before the cache callback appends to it, and the
		// header views used by doListener are created in initHeaderContext.
		initListArray();
		initHeaderContext();
		// The handler is created before either cache lookup, so a callback can post to it whether
		// it runs now or later.
		initHandler();
		doListener();
		initRefreshListener();
		initLVListener();
		num = 1;
		isFirstIn = true;

		// A cache hit copies the saved page into listArray and posts 2 with no obj, so the handler
		// only rebinds and re-saves. A miss shows a loading dialog and fetches page 1; the handler
		// closes that dialog after any message.
		CacheImpl.getInstance().outterData(TAG, new DataCallback() {

			@Override
			public void onSuccessCallBack(Map<String, Object> value) {
				mHotPinpaiJson = (HotPinpaiJson) value.get("mHotPinpaiJson");
				mshowThingJson = (showThingJson) value.get("mshowThingJson");
				for (int i = 0; i < mshowThingJson.getShowThingData().getArray()
						.size(); i++) {
					listArray.add(mshowThingJson.getShowThingData().getArray()
							.get(i));
				}
				Message message = mhandler
						.obtainMessage(2);
				mhandler.sendMessage(message);
			}

			@Override
			public void onFailCallBack() {
				PromptManager.createLoadingDialog(context, "加载中...", false);
				doNet();
			}
		});
		
		// A cached banner is bound straight away through message 3; a miss fetches it from the
		// network.
		CacheImpl.getInstance().outterData(TAGBanner, new DataCallback() {
			
			@Override
			public void onSuccessCallBack(Map<String, Object> value) {
				msearchBannerJson = (searchBannerJson)
						value.get("msearchBannerJson");
				Message message = mhandler
						.obtainMessage(3, msearchBannerJson);
				mhandler.sendMessage(message);
			}
			
			@Override
			public void onFailCallBack() {
				loadBanner();
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 隐藏top键，返回顶部
		case R.id.top_btn:
			top_btn.setVisibility(View.GONE);
			back2Top();
			break;
		// 查看全部
		case R.id.more_all:
			// The string arguments are event ids passed to the analytics helper.
			MobclickAgentUtils.EventListener(context, "1");
			UIIntentUtils.setIntent(R.id.more_all, activity);
			break;
		case R.id.titlemanage_edittext:
			MobclickAgentUtils.EventListener(context, "2");
			UIIntentUtils.setIntent(R.id.titlemanage_edittext, activity);
			break;
			// 一键求助
		case R.id.titlemanage_one_key_help:
			UIIntentUtils.setIntent(R.id.titlemanage_one_key_help, activity);
			break;
		}
	}

	/**
	 * 初始化List<>
	 */
	private void initListArray() {
		listArray = new ArrayList<showThingArray>();
	}

	/**
	 * Handler
	 */
	private void initHandler() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 加载更多完成
				// A page asked for before a refresh brought page 1 back (msg.arg1 is no longer num)
				// belongs to the old list and is dropped.
				case 1:
					if (msg.arg1 == num) {
						mshowThingJson = (showThingJson) msg.obj;
						initHandlerSuccess();
					}
					break;
				// 刷新失败
				case -1:
					// Only the pull-to-refresh header is told; the list keeps its current rows.
					lv.setRefreshFail("刷新失败");
					break;
				// 加载失败：下次加载更多再要这一页
				case 0:
					if (msg.arg1 == num) {
						num--;
						lv.setLoadMoreSuccess();
					}
					// setRefreshFail runs even when the reply is stale. Example: num is 3, the
					// request for page 3 fails, arg1 3 equals num, so num drops to 2 and the next
					// loadMore asks for page 3 again.
					lv.setRefreshFail("加载失败");
					break;
				// 广告数据获取成功
				case 3:
					msearchBannerJson = (searchBannerJson) msg.obj;
					initBanner();
					break;
				// 广告获取异常
				case 6:
					// A banner fetch that returned null hides the carousel.
					banner_viewpager.setVisibility(View.GONE);
					PromptManager.showToast(context, "网络异常");
					break;
				// 数据获取成功，存入缓存
				case 2:
					// Page 1 from the network (msg.obj, with the hot brands in its data) starts the
					// list and the page count over; the cached ones were set in onActivityCreated.
					if (msg.obj != null) {
						mHotPinpaiJson = (HotPinpaiJson) msg.getData().getSerializable("mHotPinpaiJson");
						mshowThingJson = (showThingJson) msg.obj;
						num = 1;
						listArray = new ArrayList<showThingArray>();
						for (int i = 0; i < mshowThingJson.getShowThingData()
								.getArray().size(); i++) {
							listArray.add(mshowThingJson.getShowThingData()
									.getArray().get(i));
						}
					}
					// The snapshot is saved under TAG every time message 2 is handled, including
					// the cache path, which writes back the same objects it read.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("mHotPinpaiJson", mHotPinpaiJson);
					map.put("mshowThingJson", mshowThingJson);
					CacheImpl.getInstance().innnerData(TAG, map);
					
					initHandlerOk();
					break;
				}
				// Runs after every message, so the loading dialog opened on a cache miss closes
				// whether the fetch succeeded or failed.
				PromptManager.closeDialog();
			}

		};
	}

	/**
	 * Handler 1
	 */
	private void initHandlerSuccess() {
		lv.setVisibility(View.VISIBLE);
		// A code 200 page is appended to all earlier rows. A 402 turns off load-more. Any other
		// code leaves the list and footer unchanged.
		if (mshowThingJson.getCode().equals(constact.code.is200)) {
			for (int i = 0; i < mshowThingJson.getShowThingData()
					.getArray().size(); i++) {
				listArray.add(mshowThingJson.getShowThingData()
						.getArray().get(i));
			}
			adapter.setItem(listArray);
			// 加载成功
			lv.setLoadMoreSuccess();
		} else if (mshowThingJson.getCode().equals(constact.code.is402)) {
			lv.stopLoadMore();
		}
	}

	/**
	 * Handler 2
	 */
	private void initHandlerOk() {
		lv.setVisibility(View.VISIBLE);
		more_top.setVisibility(View.VISIBLE);
		more_all.setVisibility(View.VISIBLE);

		// The brand adapter is rebuilt on every pass because the brand array comes from a new
		// response each time.
		if (isFirstIn) {
			adapter = new SelectPhoneAdapter(context, listArray);
			lv.setAdapter(adapter);
			hotAdapter = new HotPinpaiAdapter(context, mHotPinpaiJson.getData()
					.getArray());
			isFirstIn = false;
		} else {
			adapter.setItem(listArray);
			hotAdapter = new HotPinpaiAdapter(context, mHotPinpaiJson.getData()
					.getArray());
		}
		// 设置品牌品牌
		pinpaimain_gv.setAdapter(hotAdapter);
		lv.setRefreshSuccess("刷新成功"); // 通知加载成功
		// Load-more is switched on only after page 1 is bound, so paging never starts before the
		// first page is in place.
		lv.startLoadMore(); // 开启LoadingMore功能
	}

	/**
	 * 点击事件监听
	 */
	private void doListener() {
		more_all.setOnClickListener(this);
		top_btn.setOnClickListener(this);
		titlemanage_edittext.setOnClickListener(this);
		titlemanage_one_key_help.setOnClickListener(this);
		lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {

				// An empty listArray means nothing has loaded yet, so a toast is shown instead of
				// opening the detail screen.
				if (listArray.size() != 0) {
					Intent mIntent = new Intent(activity, mainLISTsku.class);
					showThingArray mmshowThingArray = (showThingArray) parent
							.getAdapter().getItem(position);
					mIntent.putExtra("typeId", mmshowThingArray.getTypeID());
					mIntent.putExtra("name", mmshowThingArray.getTypeName());
					startActivity(mIntent);
					UIIntentUtils.IntentAnimaRightToLeft(activity);

				} else {
					PromptManager.showToastTest(context, "暂无网络连接");
				}

			}
		});

		pinpaimain_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The guard checks the phone list and not the brand array; position indexes
				// mHotPinpaiJson's array directly.
				if (listArray.size() != 0) {

					MobclickAgentUtils.EventListenerValue(context, "3",
							mHotPinpaiJson.getData().getArray().get(position)
									.getName());
					Intent mIntent = new Intent(activity,
							mianGRIDmodel.class);
					mIntent.putExtra("brandID",
							mHotPinpaiJson.getData().getArray().get(position)
									.getBrandID());
					mIntent.putExtra("name", mHotPinpaiJson.getData()
							.getArray().get(position).getName());
					startActivity(mIntent);
					activity.overridePendingTransition(R.anim.out_to_right,
							R.anim.out_to_left);

				} else {
					PromptManager.showToastTest(context, "暂无网络连接");
				}

			}
		});

	}

	/**
	 * 初始化ListView的滑动监听
	 */
	private void initLVListener() {
		lv.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView view,
					int scrollState) {

				switch (scrollState) {
				// ListView滚动，手指松开 --->滚动状态为松开状态 0
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// Both checks run when the list stops. For a list short enough to show its
					// first and last rows together, the second check wins and the button stays
					// hidden.
					if (lv.getLastVisiblePosition() == (lv.getCount() - 1)) {
						top_btn.setVisibility(View.VISIBLE);
					}
					if (lv.getFirstVisiblePosition() == 0) {
						top_btn.setVisibility(View.GONE);
					}
					break;
				// ListView滚动，手指按下的时候 --->滚动状态为有手指触悟状态 1
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					scrollFlag = true;
					break;
				}
			}

			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (scrollFlag) {
					// Direction is judged only while the previous position is before the last full
					// screen. Example: 20 items with 5 visible means positions 0 to 14 count, so
					// reaching the end does not toggle the button.
					if (lastVisibleItemPosition < totalItemCount
							- visibleItemCount) {
						if (firstVisibleItem > lastVisibleItemPosition) {
							top_btn.setVisibility(View.VISIBLE);
						} else if (firstVisibleItem < lastVisibleItemPosition) {
							top_btn.setVisibility(View.GONE);
						}
					}
					lastVisibleItemPosition = firstVisibleItem;
				}

			}
		});
	}

	/**
	 * 获取网络数据
	 */
	private void doNet() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both calls block on this worker thread; page 1 and its brands must both return
				// 200, otherwise a single -1 is posted.
				HotPinpaiJson hot = mBaseAppEngine.hotPinpai();
				showThingJson json = mBaseAppEngine.showThing("1",
						"" + BaseApp.pagerSize, "" + BaseApp.NotAll);
				Message message;
				if (hot != null && json != null) {
					if (json.getCode().equals(constact.code.is200)
							&& hot.getCode().equals(
									constact.code.is200)) {
						// The page goes in msg.obj and the hot brands in its data; the handler
						// takes both on the main thread.
						message = mhandler
								.obtainMessage(2, json);
						// Bundle.putSerializable requires HotPinpaiJson to be Serializable; the
						// handler reads it back with the same key.
						message.getData().putSerializable("mHotPinpaiJson", hot);
					} else {
						message = mhandler
								.obtainMessage(-1);
					}
				} else {
					message = mhandler
							.obtainMessage(-1);

				}
				mhandler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * 加载更多
	 */
	private void doLoadMore(final int index) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				showThingJson json = mBaseAppEngine.showThing("" + index,
						"" + BaseApp.pagerSize, "" + BaseApp.NotAll);
				Message message;
				// A non-null response always posts message 1 with the response in msg.obj, even
				// when the code is not 200; initHandlerSuccess decides what to do with the code
				// and appends a 200 page on the main thread.
				if (json != null) {

					message = mhandler
							.obtainMessage(1, json);
				} else {
					message = mhandler
							.obtainMessage(0);
				}
				// The requested page rides in arg1 so the handler can compare it with num and
				// ignore a reply for a page that no longer matches.
				message.arg1 = index;
				mhandler.sendMessage(message);

			}
		}).start();

	}

	/**
	 * 初始化HeaderView
	 */
	private void initHeaderContext() {
		// Inflated with no parent because the list, not a ViewGroup here, becomes its container
		// through addHeaderView.
		mView = LayoutInflater.from(context).inflate(
				R.layout.selectphonefragment_top, null);
		// 最热机型
		more_top = (TextView) mView.findViewById(R.id.more_top);
		// 查看全部
		more_all = (LinearLayout) mView.findViewById(R.id.more_all);
		// 品牌
		pinpaimain_gv = (ImageGridView) mView.findViewById(R.id.pinpaimain_gv);
		// 自动滚动viewpager
		banner_viewpager = (CarouseViewPager)mView.findViewById(R.id.banner_viewpager);
		// Passing false makes the header unselectable, so taps on it do not reach the item click
		// listener.
		lv.addHeaderView(mView, null, false);
		
		List<Integer> listImage = new ArrayList<Integer>();
		listImage.add(R.drawable.one);
		listImage.add(R.drawable.two);
		listImage.add(R.drawable.three);
	}

	/**
	 * 返回ListView首位
	 */
	private void back2Top() {
		// Redraws the rows before jumping to position 0; the adapter exists only after the first
		// message 2.
		adapter.notifyDataSetChanged();
		lv.setSelection(0);
	}

	/**
	 * 初始化刷新监听
	 */
	private void initRefreshListener() {
		SimpleHeader header = new SimpleHeader(context);
		// 0xf0000000 is an ARGB value: nearly opaque black.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		lv.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		lv.setFootable(footer);

		// 设置拉动刷新监听回调
		lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		// 设置加载更多监听的回调
		lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		// 设置Item弹出动画
		lv.setItemAnimForTopIn(R.anim.topitem_in);
		lv.setItemAnimForBottomIn(R.anim.bottomitem_in);

	}

	/**
	 * 刷新获取网络数据
	 */
	private void refresh() {
		// listArray and num are replaced when message 2 brings page 1, so the adapter keeps
		// showing the old items, and they stay in listArray, until then and after a failed
		// refresh; the banner is fetched again as well.
		doNet();
		// The banner reply arrives separately as message 3 or 6, independent of the list reply.
		loadBanner();
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Raised before the request so the page number is fixed in the thread; message 0 takes it
		// back if the request returns nothing.
		num++;
		doLoadMore(num);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Ends the analytics page session begun in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(TAG); //统计页面
		
	}
	
	/**
	 * Only a 200 banner is cached, so a later cache hit always replays a displayable banner. A 402
	 * hides the carousel, a 500 also shows a server error toast, and any other code leaves the
	 * carousel as it was.
	 */
	private void initBanner(){
		if(msearchBannerJson.getCode().equals(constact.code.is200)){
			banner_viewpager.setVisibility(View.VISIBLE);
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("msearchBannerJson", msearchBannerJson);
			CacheImpl.getInstance().innnerData(TAGBanner, map);
			List<String> listImage = new ArrayList<String>();
			// Collects each entry's picture string in order; the carousel receives this list
			// together with the full response.
			for(int i = 0; i < msearchBannerJson.getData().getArray().size();i++){
				listImage.add(msearchBannerJson.getData().getArray().get(i).getPicture());
			}
			banner_viewpager.setImageString(listImage,msearchBannerJson);
		}else if(msearchBannerJson.getCode().equals(constact.code.is402)){
			banner_viewpager.setVisibility(View.GONE);
		}else if(msearchBannerJson.getCode().equals(constact.code.is500)){
			banner_viewpager.setVisibility(View.GONE);
			PromptManager.showToast(context, "服务器异常");
		}
	}
	
	private void loadBanner(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on its own thread, so a refresh and the initial cache miss can each start
				// one; each reply is handled separately on the main thread.
				searchBannerJson json = mBaseAppEngine.searchBanner();
				Message message;
				// A null response posts 6, which hides the banner and shows a network toast. The
				// response goes in msg.obj, so a second load running meanwhile can't replace it.
				if(json == null){
					message = mhandler.obtainMessage(6);
				} else {
					message = mhandler.obtainMessage(3, json);
				}
				mhandler.sendMessage(message);
			}
		}).start();
	}


}
