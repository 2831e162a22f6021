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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiSmall.smallOrderDetail;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment1Adapter;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackData;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderAllFragment extends Fragment {
	
	private Context context;
	private Activity activity;

	private int num = 1;

	private OrderAppEngine mOrderAppEngine;
	private searchOrderListJson msearchOrderListJson;

	private Handler mHandler;

	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;

	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;
	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	@ViewInject(R.id.orderfragment1_image_goBuy)
	private Button orderfragment1_image_goBuy;

	List<searchOrderListOrders> Alllist;
	private OrderFragment1Adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		ViewUtils.inject(this, view);
		
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		
		// The bottom bar in this layout is never shown in this fragment.
		orderfragmentAll_Bottom_re.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initHandler();
		initRefreshListener();
		adapter = null;
		PromptManager.createLoadingDialog(context, "加载中...",false);
		refresh();

	}

	/**
	 * Fetches page `index` on a worker thread and reports back through mHandler: what 0 means a
	 * null response, -2 an expired token (601), and 1 any other code. The response goes in msg.obj
	 * and the page in msg.arg1; on code 200 the handler appends the orders to Alllist on the main
	 * thread.
	 */
	private void doNet(final int index) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("OrderFragment1");
				searchOrderListJson json = mOrderAppEngine.searchOrderList(index + "", BaseApp.pagerSize
						+ "", BaseApp.userId, "");
				Message msg;
				if (json != null) {
					if (json.getCode().equals(
							constact.code.is601)) {// token过期
						msg = mHandler.obtainMessage(-2);
					} else {
						// The handler checks the response code again to tell 200, 402 and 20000
						// apart, so every non-601 code is sent as 1.
						msg = mHandler.obtainMessage(1, json);
					}

				} else {
					msg = mHandler.obtainMessage(0);
				}
				msg.arg1 = index;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void initHandler() {
		// Created in onActivityCreated, so this Handler is bound to the main thread's Looper and
		// all view changes below run on the UI thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A further page asked for before a refresh brought page 1 back belongs to the old
				// list: it is dropped.
				if (msg.arg1 != 1 && msg.arg1 != num) {
					return;
				}
				switch (msg.what) {
				case 0: {// 链接失败
					// A failed further page is asked for again at the next load-more. The orders
					// already shown stay; the empty view appears only when none were shown.
					if (msg.arg1 > 1) {
						num--;
						orderfragmentAll_lv.setLoadMoreSuccess();
					}
					orderfragmentAll_lv.setRefreshFail("刷新失败");
					if (adapter == null) {
						orderfragment1_image_noorder.setVisibility(View.VISIBLE);
						orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
						orderfragmentAll_lv.setVisibility(View.GONE);
					}
					break;
				}
				case -2: {// token过期
					orderfragment1_image_noorder.setVisibility(View.VISIBLE);
					orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
					orderfragmentAll_lv.setVisibility(View.GONE);
					ExitUtils.tokenHistory(context);
					break;
				}
				// The new page is appended to Alllist here, before the adapter is told, because the
				// adapter is handed Alllist itself rather than a copy made in this method.
				case 1: {// 成功
					msearchOrderListJson = (searchOrderListJson) msg.obj;
					// Page 1 (a refresh) starts the list over.
					if (msg.arg1 == 1) {
						num = 1;
						Alllist = new ArrayList<searchOrderListOrders>();
					}
					if (msearchOrderListJson.getCode().equals(
							constact.code.is200)) {
						for (int i = 0; i < msearchOrderListJson.getData()
								.getOrders().size(); i++) {
							Alllist.add(msearchOrderListJson.getData()
									.getOrders().get(i));
						}
						orderfragment1_image_noorder.setVisibility(View.GONE);
						orderfragment1_image_goBuy.setVisibility(View.GONE);
						orderfragmentAll_lv.setVisibility(View.VISIBLE);
						// adapter is reset to null in onActivityCreated, so the first successful
						// load builds and attaches it and later loads only swap the list.
						if (adapter == null) {
							adapter = new OrderFragment1Adapter(Alllist,
									context, activity);
							orderfragmentAll_lv.setAdapter(adapter);
						} else {
							adapter.setItem(Alllist);
						}

						orderfragmentAll_lv.setRefreshSuccess("刷新成功"); // 标记刷新成功
						orderfragmentAll_lv.startLoadMore(); // 开启
						orderfragmentAll_lv.setLoadMoreSuccess();
						// Registered again on every successful load; each call replaces the
						// previous item click listener.
						initListener();
					} else if (constact.code.is402.equals(msearchOrderListJson
							.getCode())) {
						// On 402 no further pages are requested, and the empty view appears only
						// when nothing was loaded at all.
						orderfragmentAll_lv.stopLoadMore();
						orderfragmentAll_lv.setRefreshSuccess("刷新成功"); // 标记刷新成功

						orderfragmentAll_lv.setLoadMoreSuccess();

						if (Alllist.size() == 0) {
							orderfragment1_image_noorder
									.setVisibility(View.VISIBLE);
							orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
							orderfragmentAll_lv.setVisibility(View.GONE);
						}

					} else if (constact.code.is20000
							.equals(msearchOrderListJson.getCode())) {
						// On 20000 the only way out of the warning is ending the process.
						PromptManager.showOnewarning(context,
								new PromptManager.mS() {

									@Override
									public void onChanged() {
										MobclickAgent
												.onKillProcess(context);
										//退出APP
										int pid = android.os.Process
												.myPid();
										android.os.Process
												.killProcess(pid);
									}

								}, "请退出更新应用", null, "提示");
					}
					break;
				}
				default:
					break;
				}
				// Runs for every message not dropped above, including unknown ones, so the loading
				// dialog opened in onActivityCreated is always closed.
				PromptManager.closeDialog();
			};
		};
	}

	private void initListener() {
		orderfragmentAll_lv
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
							// position indexes Alllist directly, so the adapter rows must stay in
							// the same order as Alllist.
							Intent mIntent = new Intent(activity,
								smallOrderDetail.class);
							CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
							CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
							mCreateOrderBackData.setOrderNO(Alllist.get(position)
									.getOrderNO());
							mCreateOrderBackJson.setData(mCreateOrderBackData);
							PayOrderArray mPayOrderArray = new PayOrderArray();
							List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
							list.add(mCreateOrderBackJson);
							mPayOrderArray.setJson(list);
							mIntent.putExtra("mPayOrderArray", mPayOrderArray);
							// Quantity and total price are parsed to integers, while freight is
							// passed on as returned by getFreight.
							mIntent.putExtra("num", StringConvertUtil
									.parseStringToInteger(Alllist.get(position)
											.getQuantityAmount()));
							mIntent.putExtra("numprice", StringConvertUtil
									.parseStringToInteger(Alllist.get(position)
											.getTotalPrice()));
							mIntent.putExtra("feight", Alllist.get(position)
									.getFreight());
							mIntent.putExtra("CreateOrderByMyCarActivity",
									"AllFragment");
							startActivity(mIntent);
							activity.overridePendingTransition(
								R.anim.out_to_right, R.anim.out_to_left);

					}
				});
	}

	private void initRefreshListener() {
		// ------1.下拉刷新的列表的相关设置--begin---
		// 设置刷新样式
		// 1.1 设置下拉刷新
		SimpleHeader header = new SimpleHeader(context);
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);

		// 1.2 设置加载更多
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);

		// 1.3 设置列表项出现动画（可选）
		orderfragmentAll_lv.setItemAnimForTopIn(R.anim.topitem_in);
		orderfragmentAll_lv.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 1.4 设置刷新状态的执行过程
		// 下拉刷新的执行
		orderfragmentAll_lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多的执行
		orderfragmentAll_lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});
		orderfragment1_image_goBuy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseApp.isPager="1";
				BaseApp.quitAll();
				activity.overridePendingTransition(R.anim.finsh_out_to_right,
						R.anim.finsh_out_to_left);
			}
		});
	}

	// 下拉刷新操作
	private void refresh() {
		// Page numbers start at 1. A pull-down refresh always restarts from the first page, whose
		// reply puts a fresh list in place of Alllist (see the handler), so the orders shown stay
		// in Alllist until then and after a failed refresh.
		doNet(1);
	}

	// 加载更多操作
	private void loadMore() {
		// The page number is raised before the request. After loading pages 1 and 2, the next call
		// fetches page 3.
		num++;
		doNet(num);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderFragment1");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment1");

	}

}
