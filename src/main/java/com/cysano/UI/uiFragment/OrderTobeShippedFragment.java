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

/**
 * Shows one page-by-page list of orders. Requests run on a worker thread, and results come back to
 * mHandler on the UI thread.
 */
public class OrderTobeShippedFragment extends Fragment {
	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;

	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;

	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;

	@ViewInject(R.id.orderfragment1_image_goBuy)
	private Button orderfragment1_image_goBuy;

	private Context context;
	private Activity activity;
	private View mview = null;
	private Handler mHandler;
	/**
	 * Page index sent to the server. It starts at 1, page 1's reply resets it to 1 and loadMore()
	 * adds one per page; a failed page takes it back.
	 */
	private int num = 1;
	private OrderFragment1Adapter adapter;

	private OrderAppEngine mOrderAppEngine;
	private searchOrderListJson msearchOrderListJson;
	/**
	 * Holds every page loaded since the last refresh. The handler appends to it and the adapter
	 * shows it.
	 */
	List<searchOrderListOrders> alllist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		ViewUtils.inject(this, view);

		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);

		orderfragmentAll_Bottom_re.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();
		activity = getActivity();
		// The handler must exist before refresh(), because the worker thread posts to mHandler.
		initHandler();
		initRefreshListener();
		
		// A null adapter makes the first successful load create the adapter and attach it to the
		// list.
		adapter = null;
		// Closed at the end of handleMessage, whatever the message is.
		PromptManager.createLoadingDialog(context, "加载中...", false);

		refresh();
	}

	/**
	 * Sends 0 when there is no response and -2 on code 601. Every other response sends 1 with the
	 * response in msg.obj, and the handler then checks the code again. msg.arg1 is the page.
	 */
	private void doNet(final int index) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("OrderFragment3");
				searchOrderListJson json = mOrderAppEngine.searchOrderList(index
						+ "", BaseApp.pagerSize + "", BaseApp.userId, "2");
				Message msg;
				if (json != null) {
					if (json.getCode().equals(
							constact.code.is601))
						// 601 未登陆
						msg = mHandler.obtainMessage(-2);
					else
						// 正常加载
						msg = mHandler.obtainMessage(1, json);
				} else
					msg = mHandler.obtainMessage(0);
				msg.arg1 = index;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A further page asked for before a refresh brought page 1 back belongs to the old
				// list: it is dropped.
				if (msg.arg1 != 1 && msg.arg1 != num) {
					return;
				}
				switch (msg.what) {

				case 1:
					// Message 1 covers every non-601 response, so the code decides what happens
					// here. Page 1 (a refresh) starts the list over.
					msearchOrderListJson = (searchOrderListJson) msg.obj;
					if (msg.arg1 == 1) {
						num = 1;
						alllist = new ArrayList<searchOrderListOrders>();
					}
					if (constact.code.is200.equals(msearchOrderListJson
							.getCode())) {
						// Only a 200 response adds orders. Other codes leave alllist unchanged.
						for (int i = 0; i < msearchOrderListJson.getData()
								.getOrders().size(); i++) {
							alllist.add(msearchOrderListJson.getData()
									.getOrders().get(i));
						}
						orderfragment1_image_noorder.setVisibility(View.GONE); // 暂无订单
						orderfragment1_image_goBuy.setVisibility(View.GONE); // 去购物按钮
						orderfragmentAll_lv.setVisibility(View.VISIBLE);

						if (adapter == null) {
							adapter = new OrderFragment1Adapter(alllist,
									context, activity);
							orderfragmentAll_lv.setAdapter(adapter);
						} else {
							// Passes the current list, which is a new instance after page 1.
							adapter.setItem(alllist);
						}

						orderfragmentAll_lv.setRefreshSuccess("刷新成功"); // 通知加载完成
						// Turns load-more back on, since a 402 response turns it off.
						orderfragmentAll_lv.startLoadMore(); // 开启LoadingMore功能
						orderfragmentAll_lv.setLoadMoreSuccess();

						// Set again on every success. Item positions index into alllist.
						initListener();
						break;
					} else if (constact.code.is402.equals(msearchOrderListJson
							.getCode())) {
						// 无订单
						orderfragmentAll_lv.stopLoadMore();
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						orderfragmentAll_lv.setLoadMoreSuccess();

						// A 402 on a later page keeps the orders already shown. The empty view
						// appears only when nothing has loaded.
						if (alllist.size() == 0) {
							orderfragment1_image_noorder
									.setVisibility(View.VISIBLE); // 暂无订单
							orderfragment1_image_goBuy
									.setVisibility(View.VISIBLE); // 去购物按钮
							orderfragmentAll_lv.setVisibility(View.GONE);
						}

						break;
					} else if (constact.code.is20000.equals(msearchOrderListJson
							.getCode())) {
						PromptManager.showOnewarning(context,
								new PromptManager.mS() {

									@Override
									public void onChanged() {
										// Ends the analytics session before the app kills its own
										// process.
										MobclickAgent.onKillProcess(context);
										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);
									}
								}, "请退出更新应用", null, "提示");
					}
					break;
				case -2:

					orderfragment1_image_noorder.setVisibility(View.VISIBLE); // 暂无订单
					orderfragment1_image_goBuy.setVisibility(View.VISIBLE); // 去购物按钮
					orderfragmentAll_lv.setVisibility(View.GONE);
					ExitUtils.tokenHistory(context);
					break;
				case 0:
					// A failed further page is asked for again at the next load-more. The orders
					// already shown stay; the empty view appears only when none were shown.
					if (msg.arg1 > 1) {
						num--;
						orderfragmentAll_lv.setLoadMoreSuccess();
					}
					orderfragmentAll_lv.setRefreshFail("刷新失败");
					if (adapter == null) {
						orderfragment1_image_noorder.setVisibility(View.VISIBLE); // 暂无订单
						orderfragment1_image_goBuy.setVisibility(View.VISIBLE); // 去购物按钮
						orderfragmentAll_lv.setVisibility(View.GONE);
					}

					break;

				default:
					break;
				}
				// Runs for every message not dropped above, so the loading dialog never stays open
				// after a reply.
				PromptManager.closeDialog();
			}
		};

	}

	private void initListener() {

		orderfragmentAll_lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(activity,
						smallOrderDetail.class);
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();

				// The detail screen gets a one-item PayOrderArray that carries only this order's
				// number.
				mCreateOrderBackData.setOrderNO(alllist.get(position)
						.getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);

				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
				list.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(list);

				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil
						.parseStringToInteger(alllist.get(position)
								.getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil
						.parseStringToInteger(alllist.get(position)
								.getTotalPrice()));

				mIntent.putExtra("feight", alllist.get(position).getFreight());

				mIntent.putExtra("CreateOrderByMyCarActivity", "AllFragment");

				startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
	}
	
	private void initRefreshListener() {
		
		SimpleHeader header = new SimpleHeader(context);
		// ARGB value: alpha 0xf0 (240 of 255) over black.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);

		// 设置列表项出现动画
		orderfragmentAll_lv.setItemAnimForTopIn(R.anim.topitem_in);
		orderfragmentAll_lv.setItemAnimForBottomIn(R.anim.bottomitem_in);
		orderfragmentAll_lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		orderfragmentAll_lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		orderfragment1_image_goBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApp.isPager = "1";
				BaseApp.quitAll();
				activity.overridePendingTransition(R.anim.finsh_out_to_right,
						R.anim.finsh_out_to_left);
			}
		});
	}

	private void refresh() {
		// Page 1's reply puts a new list in place of alllist instead of clearing the old one (see
		// the handler). Until then, and after a failed refresh, alllist stays the list the adapter
		// shows.
		doNet(1);
	}

	private void loadMore() {
		num++;
		doNet(num);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one in onPageEnd.
		MobclickAgent.onPageStart("OrderFragment3"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment3");
	}
}
