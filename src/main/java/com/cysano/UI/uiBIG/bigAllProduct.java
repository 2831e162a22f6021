/*
 * Activity that shows the current user's published items as a paged list, either every item or
 * only those matching a typed keyword. A pull-to-refresh or load-more gesture calls refresh or
 * loadMore. These set the page number and queue a request on a single worker thread. The worker
 * posts the reply to mHandler on the main thread, stamped with the refresh count at the time it
 * was queued. The handler appends the rows, updates the list's refresh and load-more state, shows
 * an empty-result image and closes the loading dialog. Touch events are also forwarded to
 * registered listeners; the one registered here slides the search bar away on an upward swipe and
 * back on a downward one. Each search keyword is saved to a history table that feeds the
 * autocompletion.
 */
package com.cysano.UI.uiBIG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.Adapter.bigAllProductAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.GongSearchHistroyDBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements AnimatorListener so onAnimationEnd can finish the search-bar slide and re-enable
 * swipe handling.
 */
public class bigAllProduct extends BaseActivity implements Animator.AnimatorListener {

	@ViewInject(value = R.id.gonghuoshangpublishthingallinfo_search_lin)
	private LinearLayout gonghuoshangpublishthingallinfo_search_lin;

	@ViewInject(value = R.id.gonghuoshangpublishthingallinfo_listview)
	private ZrcListView lv;

	@ViewInject(value = R.id.gonghuoshangpublishthingallinfo_search)
	private AutoCompleteTextView gonghuoshangpublishthingallinfo_search;

	@ViewInject(value = R.id.publishsearchBtn)
	private Button publishsearchBtn;

	@ViewInject(value = R.id.searchpublish_nothing_image)
	private ImageView searchpublish_nothing_image;
	
	@ViewInject(value = R.id.layout)
	private View mLayout;

	@ViewInject(value = R.id.search_layout)
	private View mSearchlayout;

	/**
	 * Root of the inflated layout, shared with AC and TitleManager so they can find their views
	 * inside it.
	 */
	private View view = null;

	private AC ac;

	private List<queryPublishListArray> listArray;

	private queryPublishListJson mqueryPublishListJson;

	private Handler mHandler;

	private GongHuoShangAppEngine mGongHuoShangAppEngine;

	private bigAllProductAdapter adapter;

	/**
	 * Static, so it keeps the most recently created instance of this screen after that instance is
	 * gone.
	 */
	private static Activity activity;

	private Context context;

	/**
	 * True while the search bar is slid out of view; flipped each time a slide starts.
	 */
	private boolean mIsTitleHide = false;

	/**
	 * True from the start of a slide until onAnimationEnd, and touch moves are ignored while it is
	 * set.
	 */
	private boolean mIsAnim = false;

	/**
	 * Previous touch position, updated on every down and move event, so the swipe deltas are per
	 * event and not from the start of the gesture.
	 */
	private float lastX = 0, lastY = 0;

	/**
	 * Chooses the request: true lists everything through doNet, false filters by the keyword
	 * through doSearchNet. Set by the search button.
	 */
	private boolean isAll = true;

	private ArrayAdapter<String> arrayAdapter;

	/**
	 * One worker thread, so requests run one at a time in the order they were queued. It is shut
	 * down in onDestroy.
	 */
	private ExecutorService singleThreadExecutor = Executors
			.newSingleThreadExecutor();

	/**
	 * One-based page number sent with each request. refresh sets it to 1 and loadMore increases
	 * it.
	 */
	private int num = 1;

	// How many times the list has started again from page 1. Each reply carries the count its
	// request was made under (msg.arg2), so a reply meant for a list since replaced is dropped.
	private int refreshes = 0;

	private MyOnTouchListener myOnTouchListener;

	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);

	public interface MyOnTouchListener {
		public boolean dispatchTouchEvent(MotionEvent ev);

	}

	/**
	 * Set on each move event; onAnimationEnd reads it to tell a show from a hide.
	 */
	private boolean isDown = false;

	private boolean isUp = false;

	/**
	 * setContentView must come before ViewUtils.inject so the injected views exist, and lv is used
	 * right after injection. The lv.refresh() at the end of initRefreshListener starts the first
	 * request.
	 */
	@Override
	public void setContentLayout() {

		view = LayoutInflater.from(this).inflate(
				R.layout.gonghuoshangpublishthingallinfo, null);
		setContentView(view);

		context = this;
		activity = this;

		ac = new AC(context, activity, view);
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);
		// 组件注入
		ViewUtils.inject(this);
		mGongHuoShangAppEngine = EngineFactory
				.getImpl(GongHuoShangAppEngine.class);
		listArray = new ArrayList<queryPublishListArray>();
		adapter = new bigAllProductAdapter(listArray, this, this);
		lv.setAdapter(adapter);
		initRefreshListener();
		initListener();

	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRightText(view, "大B-产品管理",
				-1, R.drawable.back, R.drawable.sendico);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight_image().setOnClickListener(this);
		publishsearchBtn.setOnClickListener(this);


		initAutoTextView();

		gonghuoshangpublishthingallinfo_search
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Only the look changes: grey when the box is empty, the drawable
						// otherwise. The button stays clickable either way.
						String searchKeyword = gonghuoshangpublishthingallinfo_search
								.getText().toString();
						if (StringUtils.isNullOrEmpty(searchKeyword)) {
							publishsearchBtn.setBackgroundColor(Color
									.parseColor("#9a9a9a"));
						} else {
							publishsearchBtn
									.setBackgroundResource(R.drawable.searchboxbtn);
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

	}

	@Override
	public void dealLogicAfterInitView() {
		// Created without a Looper argument, so it binds to the calling thread's Looper. Worker
		// replies are therefore handled on that thread, where touching the views is allowed.
		mHandler = new Handler() {


			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply queued under an older refresh count is dropped before anything else
				// runs. For example, if refresh raises refreshes from 2 to 3 while a page-2
				// request stamped 2 is pending, that reply is ignored. It also skips re-enabling
				// the button and closing the dialog.
				if (msg.arg2 != refreshes) {
					return;
				}
				switch (msg.what) {
				case 1:
					mqueryPublishListJson = (queryPublishListJson) msg.obj;
					searchpublish_nothing_image.setVisibility(View.GONE);
					// Only a 200 reply appends rows to listArray. On 402 or 503 the list is
					// left as it was, and the empty image shows only if nothing was loaded before.
					if (mqueryPublishListJson.getCode().equals(
							constact.code.is200)) {
						// Rows are added after those already in listArray, so page 2 follows page
						// 1. After a refresh the list is new, so page 1 starts empty.
						for (int i = 0; i < mqueryPublishListJson.getData()
								.getArray().size(); i++) {

							listArray.add(mqueryPublishListJson.getData()
									.getArray().get(i));

						}
						adapter.setitem(listArray);
						lv.setRefreshSuccess("刷新成功");
						// A 200 reply keeps load-more going; the 402 and 503 branches call
						// stopLoadMore instead.
						lv.startLoadMore();
						lv.setLoadMoreSuccess();

					} else if (mqueryPublishListJson.getCode().equals(
							constact.code.is402)) {
						lv.setRefreshSuccess("刷新成功");
						lv.stopLoadMore();
						lv.setLoadMoreSuccess();
						if (listArray.size() == 0) {
							searchpublish_nothing_image
									.setVisibility(View.VISIBLE);
						}
					} else if (mqueryPublishListJson.getCode().equals(
							constact.code.is503)) {
						lv.setRefreshFail("刷新失败");
						lv.stopLoadMore();
						lv.setLoadMoreSuccess();
						if (listArray.size() == 0) {
							searchpublish_nothing_image
									.setVisibility(View.VISIBLE);
						}
					} else if (mqueryPublishListJson.getCode().equals(
							constact.code.is20000)) {
						// Shows a one-button warning. Confirming it reports the kill to the
						// analytics agent and then ends the app's own process.
						PromptManager.showOnewarning(bigAllProduct.this,
								new PromptManager.mS() {

									@Override
									public void onChanged() {
										MobclickAgent
												.onKillProcess(bigAllProduct.this);
										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);
									}
								}, "请退出更新应用", null, "提示");
					}
					break;
				case 0:
					// Reached when the engine returned null. The empty image is shown even if rows
					// were loaded earlier, unlike the 402 and 503 branches.
					lv.setRefreshFail("刷新失败");
					lv.stopLoadMore();
					lv.setLoadMoreSuccess();
					searchpublish_nothing_image.setVisibility(View.VISIBLE);

					break;
				case -2:
					// token失效
					ExitUtils.tokenHistory(bigAllProduct.this);
					break;
				}
				// Runs for every message that passed the refresh-count check. It undoes the button
				// disabling done on a search click and closes any loading dialog.
				publishsearchBtn.setEnabled(true);
				PromptManager.closeDialog();
			}

		};

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			UIManager.FinishNowPager(this);
			break;
		case R.id.right_image:
			Intent mIntent = new Intent(this, bigPublishBrands.class);
			this.startActivity(mIntent);
			this.overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);
			
			break;
		case R.id.publishsearchBtn:

			// Stays disabled until mHandler handles a reply, so repeated taps cannot queue several
			// searches.
			publishsearchBtn.setEnabled(false);
			if (singleThreadExecutor.isShutdown()) {
				singleThreadExecutor.shutdownNow();
			}
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			String searchKeyword = gonghuoshangpublishthingallinfo_search
					.getText().toString();

			// The keyword is saved to history before searching, empty text included. The
			// initAutoTextView call below then reloads the suggestions so the new entry shows.
			GongSearchHistroyDBdao gongSearchHistroyDBdao = new GongSearchHistroyDBdao(
					this);

			gongSearchHistroyDBdao.insert(searchKeyword);

			initAutoTextView();

			// Both branches make a new list and adapter and call refresh. They differ only in
			// isAll, so an empty keyword lists every item.
			if (StringUtils.isNullOrEmpty(searchKeyword)) {
				PromptManager.createLoadingDialog(bigAllProduct.this,
						"搜索中...");
				listArray = new ArrayList<queryPublishListArray>();

				adapter = new bigAllProductAdapter(listArray, this, this);
				lv.setAdapter(adapter);
				isAll = true;
				refresh();
			} else {
				PromptManager.createLoadingDialog(bigAllProduct.this,
						"搜索中...");
				listArray = new ArrayList<queryPublishListArray>();

				adapter = new bigAllProductAdapter(listArray, this, this);
				lv.setAdapter(adapter);
				isAll = false;
				refresh();
			}

			break;

		}

	}

	/**
	 * Rebuilds the suggestion adapter from the stored history. If select returns null, the
	 * previous adapter stays in place.
	 */
	private void initAutoTextView() {
		GongSearchHistroyDBdao gongSearchHistroyDBdao = new GongSearchHistroyDBdao(
				this);
		List<String> autolist = gongSearchHistroyDBdao.select();
		if (autolist != null) {

			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.item_gongsearch, autolist);

			gonghuoshangpublishthingallinfo_search.setAdapter(arrayAdapter);
		}
		

	}

	/**
	 * Runs on the single-thread executor, so requests finish in the order they were submitted.
	 * The reply goes to the handler in msg.obj, and the handler appends its rows to listArray.
	 */
	private void doSearchNet(final String keyword, final int index) {
		LogUtil.log("搜索：   ====" + keyword);
		// The count is read on the calling thread when the request is queued, not when it runs. So
		// a refresh made while this request waits makes its reply stale.
		final int refresh = refreshes;
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				queryPublishListJson reply = mGongHuoShangAppEngine
						.queryBySellerID(keyword, BaseApp.userId, index + "",
								BaseApp.pagerSize + "");

				Message msg = null;
				if (reply != null) {
					// 请求网络成功
					if (reply.getCode().equals(
							constact.code.is601)) {
						// token失效
						msg = mHandler.obtainMessage(-2);
					} else {
						msg = mHandler.obtainMessage(1, reply);
					}
				} else {
					// 网络请求失败
					msg = mHandler.obtainMessage(0);
				}
				// Every message is stamped with the count, including the failure and token cases,
				// so mHandler can drop any of them.
				msg.arg2 = refresh;
				mHandler.sendMessage(msg);

			}
		});

	}

	/**
	 * Same flow as doSearchNet, but calls queryPublishList with page number, page size and user
	 * id, all as strings, and no keyword.
	 */
	private void doNet(final int num) {

		final int refresh = refreshes;
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				queryPublishListJson reply = mGongHuoShangAppEngine
						.queryPublishList("" + num, "" + BaseApp.pagerSize,
								BaseApp.userId);

				Message msg = null;
				if (reply != null) {
					// 请求网络成功
					if (reply.getCode().equals(
							constact.code.is601)) {
						// token失效
						msg = mHandler.obtainMessage(-2);
					} else {
						msg = mHandler.obtainMessage(1, reply);
					}
				} else {
					// 网络请求失败
					msg = mHandler.obtainMessage(0);
				}
				msg.arg2 = refresh;
				mHandler.sendMessage(msg);

			}
		});

	}

	private void initRefreshListener() {
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		lv.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xf0000000);
		lv.setFootable(footer);

		// 设置列表项出现动画
		lv.setItemAnimForTopIn(R.anim.topitem_in);
		lv.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// Pull-down and load-more gestures both go through refresh and loadMore, so isAll and the
		// current search text decide the request.
		lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}

		});

		lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}

		});

		// 自动刷新
		lv.refresh();
	}

	/**
	 * Reads the keyword from the box at call time, so a pull-to-refresh during a search uses
	 * whatever text is there now. The adapter keeps the old list until the next 200 reply passes
	 * the new one through setitem. Raising refreshes makes every reply already queued stale.
	 */
	private void refresh() {
		String searchKeyword = gonghuoshangpublishthingallinfo_search.getText()
				.toString();
		num = 1;
		listArray = new ArrayList<queryPublishListArray>();
		refreshes++;

		if (isAll) {
			doNet(num);
		} else {
			doSearchNet(searchKeyword, num);
		}
	}

	private void loadMore() {
		String searchKeyword = gonghuoshangpublishthingallinfo_search.getText()
				.toString();
		// The page number is increased before the request and is not rolled back on failure: a
		// failed load stops loading more, and the next refresh starts again from page 1.
		num++;
		if (isAll) {
			doNet(num);
		} else {
			doSearchNet(searchKeyword, num);
		}
	}

	/**
	 * Each registered listener sees every event before normal dispatch. Their return values are
	 * ignored, so none can consume an event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	// 给注册提供方法
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	// 给注销提供方法
	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	private void initListener() {

		myOnTouchListener = new MyOnTouchListener() {

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				return dispathTouchEvent(ev);
			}
		};
		registerMyOnTouchListener(myOnTouchListener);

	}

	/**
	 * Always returns false. It only watches touches to start slide animations and never consumes
	 * them.
	 */
	private boolean dispathTouchEvent(MotionEvent event) {

		if (!mIsAnim) {
			int action = event.getAction();
			float y = event.getY();
			float x = event.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move counts as a swipe only when it shifts under 8 pixels sideways and over 8
				// vertically since the last event. For example, from (100,300) to (103,280) gives
				// dX 3 and dY 20; y fell, so the finger moved up, and with the bar shown isUp is
				// true.
				float dY = Math.abs(y - lastY);
				float dX = Math.abs(x - lastX);

				// True when the finger moved down the screen, since y grows downward.
				boolean isUpOrDown = y > lastY ? true : false;
				lastY = y;
				lastX = x;
				isUp = dX < 8 && dY > 8 && !mIsTitleHide && !isUpOrDown;
				isDown = dX < 8 && dY > 8 && mIsTitleHide && isUpOrDown;
				if (isUp) {
					ObjectAnimator mAnimator;
					mAnimator = ObjectAnimator
							.ofFloat(
									mLayout,
									"translationY",
									new float[] { 0,-mSearchlayout.getHeight() });
					mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					mAnimator.setDuration(200);
					mAnimator.start();
					mAnimator.addListener(this);
					setMarginTop(mLayout.getHeight()-mSearchlayout.getHeight());
					
				} else if (isDown) {
					ObjectAnimator mAnimator;
					mAnimator = ObjectAnimator
							.ofFloat(
									mLayout,
									"translationY",
									new float[] {-mSearchlayout.getHeight(), 0 });
					mAnimator.setDuration(200);
					mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					mAnimator.start();
					mAnimator.addListener(this);
				} else {
					break;
				}

				// Reached only after a slide starts. Setting mIsAnim blocks further slides until
				// onAnimationEnd clears it.
				mIsTitleHide = !mIsTitleHide;
				mIsAnim = true;
				break;

			default:
				break;
			}

		}

		return false;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		
		// When showing, the full margin is restored only after the bar has slid back, so the list
		// does not cover it during the animation.
		if (isDown) {
			setMarginTop(mLayout.getHeight());
		} 
		mIsAnim = false;
		
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
		
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		
	}
	
	/**
	 * Replaces lv's layout params with new fill-parent RelativeLayout params, so any other params
	 * set on lv are lost. marginTop is in pixels.
	 */
	public void setMarginTop(int marginTop) {
		
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

		layoutParam.setMargins(0, marginTop, 0, 0);
		lv.setLayoutParams(layoutParam);
		lv.invalidate();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("GongHuoShangPublishThingAllInfo"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("GongHuoShangPublishThingAllInfo");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No new requests are accepted after this, but one already running or queued still runs.
		singleThreadExecutor.shutdown();
	}

}
