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
 * 待收货订单页面
 */
public class OrderTobeReceivedFragment extends Fragment {
	/** 全部 */
	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;
	/** 底部布局 */
	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	/** 还没有订单 请去购买吧 */
	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;
	/** 去购买 */
	@ViewInject(R.id.orderfragment1_image_goBuy)
	private Button orderfragment1_image_goBuy;
	private OrderFragment1Adapter adapter;// 自适配器
	private int num = 1;

	private Handler mHandler;// 处理类
	private Context context;// 上下文
	private Activity activity;
	private View mview = null;

	private searchOrderListJson msearchOrderListJson;// 订单实体类
	List<searchOrderListOrders> alllist;// 分页加载所用

	private OrderAppEngine mOrderAppEngine;// 订单控制类

	// 初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		ViewUtils.inject(this, view);

		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);// 订单控制类
		orderfragmentAll_Bottom_re.setVisibility(View.GONE);// 影藏底部
		
		return view;
	}

	// 初始化
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity=getActivity();
		// The handler must exist before refresh() starts the worker thread, because that thread
		// posts its result through mHandler.
		initHandler();// 初始化处理机制
		initRefreshListener();// 滑动加载更多
		// Cleared so the first successful load after the view is (re)created builds a new adapter
		// and binds it to this view's list.
		adapter = null;
		PromptManager.createLoadingDialog(context, "加载中...", false);// 创建提示框

		refresh();
	}

	// 初始化 联网
	private void doNet(int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message;
				LogUtil.log("OrderFragment4");
				// Runs off the main thread. The page number and page size are sent as strings; status
				// "3" asks for this tab's orders.
				searchOrderListJson json = mOrderAppEngine.searchOrderList(index+"",
						BaseApp.pagerSize +"", BaseApp.userId,"3");

				if (json != null) {
					// 601 is routed to the -2 (re-login) message, and no orders are appended.
					if (json.getCode().equals(constact.code.is601)) {
						message = mHandler.obtainMessage(-2);
					} else {
						// Any non-null response other than 601 becomes message 1, with the response
						// in msg.obj; the handler then branches again on the code.
						message = mHandler.obtainMessage(1, json);
					}

				} else {
					// A null response (message 0) finishes the refresh or load-more.
					message = mHandler.obtainMessage(0);

				}
				// The page asked for, so that the handler can tell a page of the old list.
				message.arg1 = index;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	// 处理机制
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
				case 0:// 网络链接错误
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
			case -2:// 重新登录
				orderfragment1_image_noorder.setVisibility(View.VISIBLE);
				orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
				orderfragmentAll_lv.setVisibility(View.GONE);

				ExitUtils.tokenHistory(context);
				break;
			case 1:// 成功
				// Re-checks the code of the response in msg.obj, since message 1 covers every
				// non-601 response. Page 1 (a refresh) starts the list over.
				msearchOrderListJson = (searchOrderListJson) msg.obj;
				if (msg.arg1 == 1) {
					num = 1;
					alllist = new ArrayList<searchOrderListOrders>();
				}
				if (constact.code.is200.equals(msearchOrderListJson.getCode())) {
					// Appended here, on the main thread, so pages accumulate until the next refresh.
					for (int i = 0; i < msearchOrderListJson.getData()
							.getOrders().size(); i++) {
						alllist.add(msearchOrderListJson.getData()
								.getOrders().get(i));
					}
				
				orderfragment1_image_noorder.setVisibility(View.GONE);
					orderfragment1_image_goBuy.setVisibility(View.GONE);
					orderfragmentAll_lv.setVisibility(View.VISIBLE);

					// The adapter is created once; later pages pass the list to setItem, which
					// after a refresh is a new list.
					if (adapter == null) {
						adapter = new OrderFragment1Adapter(alllist, context,activity);
						orderfragmentAll_lv.setAdapter(adapter);
					} else {
						adapter.setItem(alllist);
					}

					orderfragmentAll_lv.setRefreshSuccess("刷新成功");
					orderfragmentAll_lv.startLoadMore();
					orderfragmentAll_lv.setLoadMoreSuccess();

					// Called on every successful page, so the click listener is set again each
					// time.
					initListener();// 监听

				} else if (constact.code.is402.equals(msearchOrderListJson
						.getCode())) {
					// 402 ends load-more; the empty-state views appear only if no orders have been
					// accumulated.
					orderfragmentAll_lv.stopLoadMore();
					orderfragmentAll_lv.setRefreshSuccess("刷新成功");
					orderfragmentAll_lv.setLoadMoreSuccess();
					if (alllist.size() == 0) {
						orderfragment1_image_noorder
								.setVisibility(View.VISIBLE);
						orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
						orderfragmentAll_lv.setVisibility(View.GONE);
					}
				}else if (constact.code.is20000.equals(msearchOrderListJson.getCode())) {
					// 提示退出更新, 关闭应用程序
					PromptManager.showOnewarning(context, new PromptManager.mS() {
						
						@Override
						public void onChanged() {
							// 友盟
							MobclickAgent.onKillProcess(context);
							int pid = android.os.Process.myPid();
							// Ends the whole process after the analytics data is flushed, so
							// nothing after this runs.
							android.os.Process.killProcess(pid);		
						}
					}, "请退出更新应用", null, "提示");					
				}
			}
			// Closes the loading dialog for every message type not dropped above, including the
			// error ones.
			PromptManager.closeDialog();

				}
			};
		}

	// 监听
	private void initListener() {
		orderfragmentAll_lv
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// Builds a one-order PayOrderArray that carries only the order number; the
						// quantity, price and freight go as separate extras.
						Intent mIntent = new Intent(activity,
								smallOrderDetail.class);
						CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
						CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
						mCreateOrderBackData.setOrderNO(alllist.get(position)
								.getOrderNO());
						mCreateOrderBackJson.setData(mCreateOrderBackData);
						PayOrderArray mPayOrderArray = new PayOrderArray();
						List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
						list.add(mCreateOrderBackJson);
						mPayOrderArray.setJson(list);
						mIntent.putExtra("mPayOrderArray", mPayOrderArray);
						mIntent.putExtra("num", 
								StringConvertUtil	.parseStringToInteger(
						alllist.get(position).getQuantityAmount()));
						mIntent.putExtra("numprice", StringConvertUtil
								.parseStringToInteger(alllist.get(position)
										.getTotalPrice()));
						mIntent.putExtra("feight",alllist.get(position)
								.getFreight());

						mIntent.putExtra("CreateOrderByMyCarActivity",
								"AllFragment");
						startActivity(mIntent);
						activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);

					}
				});

	}

	// 友盟
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderFragment4");
	}

	// 友盟
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment4");
	}

	// 滑动加载更多
	private void initRefreshListener() {
		// 设置下拉刷新样式
		SimpleHeader header = new SimpleHeader(context);
		// ARGB colour: 0xf0 alpha with black RGB.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);

		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);

		// 设置列表项出现动画
		orderfragmentAll_lv.setItemAnimForTopIn(R.anim.topitem_in);
		orderfragmentAll_lv.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新事件回调
		orderfragmentAll_lv
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						// Pull-to-refresh restarts from page 1 and discards the accumulated
						// orders.
						refresh();
					}
				});

		// 加载更多事件回调
		orderfragmentAll_lv
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});

		orderfragment1_image_goBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before quitAll() so it is already in place when the activities
				// close.
				BaseApp.isPager = "1";
				BaseApp.quitAll();

				activity.overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left); 
				}
		});

	}

	// 刷新
	private void refresh() {
		// Each refresh starts at page 1; its reply resets the page counter and the list together
		// (see the handler), and later pages append to it. Until then, and after a failed refresh,
		// the orders shown stay in alllist.
		doNet(1);
	}

	// 加载更多
	private void loadMore() {
		// Incremented before the request, so the first load-more asks for page 2.
		num++;
		doNet(num);
	}

}
