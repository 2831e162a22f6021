/*
 * Shows the user's orders, fetched from the order engine with a fixed fourth argument of "1", in a
 * paged pull-to-refresh list, and lets the user pay several selected orders together or open a
 * single order. onActivityCreated sets up the handler and list listeners, then asks for page 1.
 * refresh and loadMore queue page requests on one background worker, and each reply comes back to
 * mHandler on the main thread. Only mHandler changes alllist from a reply, and it also updates the
 * page counter num and the views. After a page with code is200, ininListener attaches selection,
 * select-all, pay and item-click handlers, all reading alllist, which pass order numbers and
 * summed amounts to the next screen in an Intent.
 */
package com.cysano.UI.uiFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainOnLineBank;
import com.cysano.UI.uiSmall.smallOrderDetail;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment2Adapter;
import com.cysano.framework.Adapter.OrderFragment2Adapter.onSelect;
import com.cysano.framework.config.constact.code;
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
import com.cysano.framework.utils.PromptManager.mS;
import com.cysano.framework.utils.StringConvertUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderTobePaidFragment extends Fragment {

    private Context context;
	private Activity activity;
	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;
	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	@ViewInject(R.id.OrderFragment2_all_select)
	private CheckBox OrderFragment2_all_select;
	@ViewInject(R.id.orderfragment1_all_pay)
	private Button orderfragment1_all_pay;
	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;
	@ViewInject(R.id.orderfragment1_image_goBuy)
	private Button orderfragment1_image_goBuy;
	/**
	 * Obtained in onCreateView and called from the worker thread in doNet.
	 */
	private OrderAppEngine mOrderAppEngine;
	/**
	 * The last reply delivered with message 1; it is read only inside the handler.
	 */
	private searchOrderListJson msearchOrderListJson;
	/**
	 * A single worker runs page requests one at a time in submission order, so the handler gets
	 * the pages, and appends them to alllist, in the order they were requested.
	 */
	private ExecutorService singleThreadExecutor = Executors
			.newSingleThreadExecutor();
	/**
	 * Created in initHandler, which must run before the first doNet, since the worker obtains and
	 * sends its messages through this handler.
	 */
	private Handler mHandler;
	/**
	 * Null until the first is200 page arrives. The handler reads null as "nothing shown yet" when
	 * a request fails, and ininListener dereferences it, so listeners are attached only once it
	 * exists.
	 */
	private OrderFragment2Adapter adapter;
	/**
	 * The orders on screen. It is null until the first page-1 reply, replaced by a fresh list on
	 * each page-1 reply, and replaced by the adapter's list in the selection callback.
	 */
	private List<searchOrderListOrders> alllist;
	/**
	 * Page last requested. loadMore raises it, a failed further page lowers it again, and a page-1
	 * reply resets it to 1.
	 */
	private int num = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		// Fills the @ViewInject fields from this view, so no annotated view may be used before
		// this line.
		ViewUtils.inject(this, view);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
	    // Nothing in this class makes the bottom bar visible again.
	    orderfragmentAll_Bottom_re.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		// The handler must exist before refresh below queues its first request.
		initHandler();
		initRefreshListener();
		// Lets the first is200 reply create and set an adapter on this view's list rather than
		// reusing an older one.
		adapter = null;
		// Closed by the handler after the first reply that isn't dropped, whatever its result.
		PromptManager.createLoadingDialog(context, "加载中...", false);
		refresh();
	}

	/**
	 * Runs one page request off the main thread and reports back through mHandler: -2 for code
	 * is601, 0 for a null response, and 1 for every other code, with the response in msg.obj and
	 * the page in msg.arg1. Only code is200 appends that page's orders to alllist, in the handler;
	 * it reads the response's code to tell the other codes apart.
	 */
	private void doNet(final int index) {
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("OrderFragment2");
				// The page and page size are sent as strings.
				searchOrderListJson json = mOrderAppEngine.searchOrderList(index
						+ "", BaseApp.pagerSize + "", BaseApp.userId, "1");
				Message message = null;
				if (json != null) {
					if (json.getCode().equals(code.is601)) {
						// 账号未登录
						message = mHandler.obtainMessage(-2);
					} else {
						message = mHandler.obtainMessage(1, json);
					}
				} else {
					message = mHandler.obtainMessage(0);
				}
				// Set on all three kinds of message, so that the handler's stale-page check and
				// page-1 reset work for each of them.
				message.arg1 = index;
				mHandler.sendMessage(message);
			}
		});

	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A further page asked for before a refresh brought page 1 back belongs to the old
				// list: it is dropped.
				if (msg.arg1 != 1 && msg.arg1 != num) {
					return;
				}
				switch (msg.what) {
				case -2:
					orderfragment1_image_noorder.setVisibility(View.VISIBLE);
					orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
					orderfragmentAll_lv.setVisibility(View.GONE);
					// The -2 case shows the empty view with its go-buy button, then calls
					// ExitUtils.tokenHistory.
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
						orderfragment1_image_noorder.setVisibility(View.VISIBLE);
						orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
						orderfragmentAll_lv.setVisibility(View.GONE);
					}
					break;
				case 1:
					// The response of this message; page 1 (a refresh) starts the list over.
					msearchOrderListJson = (searchOrderListJson) msg.obj;
					// Resetting num here makes a late reply drop. If num was 3 when a refresh's
					// page 1 came back, a reply for page 3 has arg1 3, which is neither 1 nor the
					// new num 1.
					if (msg.arg1 == 1) {
						num = 1;
						alllist = new ArrayList<searchOrderListOrders>();
					}
					if (code.is200.equals(msearchOrderListJson.getCode())) {
						for (int i = 0; i < msearchOrderListJson.getData()
								.getOrders().size(); i++) {
							alllist.add(msearchOrderListJson.getData()
									.getOrders().get(i));
						}
						for (int i = 0; i < alllist.size(); i++) {
							alllist.get(i).getActionTimer();
						}
						orderfragment1_image_noorder.setVisibility(View.GONE);
						orderfragment1_image_goBuy.setVisibility(View.GONE);
						orderfragmentAll_lv.setVisibility(View.VISIBLE);
						// Later pages reuse the adapter and hand it the whole accumulated list.
						if (adapter == null) {
							adapter = new OrderFragment2Adapter(alllist,
									context, activity);
							orderfragmentAll_lv.setAdapter(adapter);
						} else {
							adapter.setItem(alllist);
						}
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						// This re-arms load-more so that the next scroll to the end calls
						// loadMore.
						orderfragmentAll_lv.startLoadMore();
						orderfragmentAll_lv.setLoadMoreSuccess();
						// Runs again on every is200 page; setOnClickListener replaces the earlier
						// view listeners, and they read the field alllist, so they always see the
						// current list.
						ininListener();
					} else if (code.is402.equals(msearchOrderListJson.getCode())) {
						// With code is402, load-more is stopped and the orders already listed
						// stay. The empty view shows only if the list is empty, for example when
						// page 1 itself answered is402.
						orderfragmentAll_lv.stopLoadMore();
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						orderfragmentAll_lv.setLoadMoreSuccess();
						if (alllist.size() == 0) {
							orderfragment1_image_noorder
									.setVisibility(View.VISIBLE);
							orderfragment1_image_goBuy
									.setVisibility(View.VISIBLE);
							orderfragmentAll_lv.setVisibility(View.GONE);
						}
					}else if(code.is20000.equals(msearchOrderListJson.getCode())){
						// Code is20000 shows a one-button warning; its callback reports the
						// process end to analytics and then kills this app's process. Any other
						// code changes nothing before the common reset below.
						PromptManager.showOnewarning(context, new mS() {
							
							@Override
							public void onChanged() {
								MobclickAgent.onKillProcess(context);
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
							}
						}, "请退出更新应用", null, "提示");
					}
					break;
				}
				// Runs after every message not dropped above, failures included. It closes the
				// loading dialog and resets select-all and the pay button, whatever select flags the
				// orders still carry.
				PromptManager.closeDialog();
				OrderFragment2_all_select.setChecked(false);
				orderfragment1_all_pay.setEnabled(false);
				orderfragment1_all_pay.setBackgroundColor(Color
						.parseColor("#d2d2d2"));
			}
		};

	}

	/**
	 * Attaches the handlers that act on the current orders; it is only called after the adapter
	 * has been created.
	 */
	private void ininListener() {
		adapter.setMonSelect(new onSelect() {

			@Override
			public void onSelectCb(List<searchOrderListOrders> listResult) {
				// The adapter's list becomes alllist, so the pay and select-all handlers work on
				// the selection state it reports.
				alllist = listResult;
				boolean flag = true;
				boolean flag2 = false;
				for (int i = 0; i < alllist.size(); i++) {
					if (alllist.get(i).isSelect() == false) {
						flag = false;
					} else {
						flag2 = true;
					}
				}
				// flag means every order is selected and flag2 means at least one is. For example,
				// with 3 orders and 2 selected, select-all is unchecked and pay is enabled.
				if (flag) {
					OrderFragment2_all_select.setChecked(true);
				} else {
					OrderFragment2_all_select.setChecked(false);
				}
				if (flag2) {
					orderfragment1_all_pay.setEnabled(true);
					orderfragment1_all_pay
							.setBackgroundResource(R.drawable.carbotomback2);
				} else {
					orderfragment1_all_pay.setEnabled(false);
					orderfragment1_all_pay.setBackgroundColor(Color
							.parseColor("#d2d2d2"));
				}
				// The empty view follows the list size, for orders removed through the adapter.
				if (alllist.size() == 0) {
					orderfragment1_image_noorder.setVisibility(View.VISIBLE);
					orderfragment1_image_goBuy.setVisibility(View.VISIBLE);
					orderfragmentAll_lv.setVisibility(View.GONE);
				} else {
					orderfragment1_image_noorder.setVisibility(View.GONE);
					orderfragment1_image_goBuy.setVisibility(View.GONE);
					orderfragmentAll_lv.setVisibility(View.VISIBLE);
				}
			}
		});
		OrderFragment2_all_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alllist != null) {
					boolean flag = false;
					// flag takes the box's state on each pass, so it ends true only when the list
					// isn't empty and the box is checked.
					for (int i = 0; i < alllist.size(); i++) {
						if (OrderFragment2_all_select.isChecked() == true) {
							alllist.get(i).setSelect(true);
							flag = true;
						} else {
							alllist.get(i).setSelect(false);
							flag = false;
						}
					}
					if (flag) {
						orderfragment1_all_pay.setEnabled(true);
						orderfragment1_all_pay
								.setBackgroundResource(R.drawable.carbotomback2);
					} else {
						orderfragment1_all_pay.setEnabled(false);
						orderfragment1_all_pay.setBackgroundColor(Color
								.parseColor("#d2d2d2"));
					}

					// Pushes the changed select flags back to the adapter so the rows redraw.
					adapter.setItem(alllist);
				}
			}
		});
		orderfragment1_all_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alllist != null) {
					boolean flag = false;
					for (int i = 0; i < alllist.size(); i++) {
						if (alllist.get(i).isSelect()) {
							flag = true;
						}
					}
					if (flag) {
						Intent mIntent = new Intent(activity,
								mainOnLineBank.class);
						PayOrderArray mPayOrderArray = new PayOrderArray();
						List<CreateOrderBackJson> listc = new ArrayList<CreateOrderBackJson>();
						// This local num hides the page-counter field, so the sums here leave
						// paging untouched.
						int num = 0;
						int numprice = 0;
						int Freight = 0;
						// Each selected order adds one entry that carries only its order number,
						// plus its quantity, total price and freight, each parsed to int. For
						// example, quantities "2" and "1", prices "100" and "50" and freights "10"
						// and "0" give num 3, numprice 150 and feight "10".
						for (int i = 0; i < alllist.size(); i++) {
							if (alllist.get(i).isSelect()) {
								CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
								CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
								mCreateOrderBackData
										.setOrderNO(alllist.get(i).getOrderNO());
								mCreateOrderBackJson
										.setData(mCreateOrderBackData);
								listc.add(mCreateOrderBackJson);
								num = num
										+ StringConvertUtil.parseStringToInteger(alllist
												.get(i).getQuantityAmount());
								numprice = numprice
										+ StringConvertUtil.parseStringToInteger(alllist
												.get(i).getTotalPrice());
								Freight = Freight
										+ StringConvertUtil.parseStringToInteger(alllist
												.get(i).getFreight());
							}
						}
						mPayOrderArray.setJson(listc);
						mIntent.putExtra("mPayOrderArray", mPayOrderArray);
						mIntent.putExtra("num", num);
						mIntent.putExtra("numprice", numprice);
						// Freight is sent as a String, while num and numprice are ints, so the
						// receiver must read each extra with its matching type.
						mIntent.putExtra("feight", Freight + "");
						// The same extra key and value as the item click, so both entries into the
						// next screen are marked alike.
						mIntent.putExtra("CreateOrderByMyCarActivity",
								"AllFragment");
						startActivity(mIntent);
						activity.overridePendingTransition(
								R.anim.out_to_right, R.anim.out_to_left);
					} else {
						PromptManager.showToast(context, "请选择要付款商品");
					}
				}
			}
		});
		orderfragmentAll_lv
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// Opens the detail screen for one order, using position directly as the
						// index into alllist.
						Intent mIntent = new Intent(activity,
								smallOrderDetail.class);
						CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
						CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
						mCreateOrderBackData.setOrderNO(alllist.get(position)
								.getOrderNO());
						mCreateOrderBackJson.setData(mCreateOrderBackData);
						PayOrderArray mPayOrderArray = new PayOrderArray();
						List<CreateOrderBackJson> listb = new ArrayList<CreateOrderBackJson>();
						listb.add(mCreateOrderBackJson);
						mPayOrderArray.setJson(listb);
						mIntent.putExtra("mPayOrderArray", mPayOrderArray);
						mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(alllist
								.get(position).getQuantityAmount()));
						mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(alllist
								.get(position).getTotalPrice()));
						// Freight goes out as getFreight returns it, not parsed, unlike the pay
						// button's summed value.
						mIntent.putExtra("feight",
								alllist.get(position).getFreight());
						mIntent.putExtra("CreateOrderByMyCarActivity",
								"AllFragment");
						startActivity(mIntent);
						activity.overridePendingTransition(R.anim.out_to_right,
								R.anim.out_to_left);

					}
				});

	}

	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so analytics counts the time
		// this fragment is shown.
		MobclickAgent.onPageStart("OrderFragment2");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment2");
	}

	private void initRefreshListener() {
		SimpleHeader header = new SimpleHeader(context);
		// 0xf0000000 is ARGB, meaning alpha 0xf0 with black RGB, so the text and circle are nearly
		// opaque black.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);
		// 设置足部加载样式
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);
		orderfragmentAll_lv.setItemAnimForTopIn(R.anim.topitem_in);
		orderfragmentAll_lv.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// 下拉刷新事件回调
		orderfragmentAll_lv
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						// A pull-down always restarts from page 1.
						refresh();
					}
				});

		// 加载更多事件回调
		orderfragmentAll_lv
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						// Reaching the list's end asks for the page after num.
						loadMore();
					}
				});

		orderfragment1_image_goBuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the shared BaseApp.isPager to "1" before BaseApp.quitAll, and then applies
				// the finish transition to this activity.
				BaseApp.isPager = "1";
				BaseApp.quitAll();
				activity.overridePendingTransition(R.anim.finsh_out_to_right,
						R.anim.finsh_out_to_left);

			}
		});
	}

	// 下拉刷新数据
	private void refresh() {
		// Starts again from page 1, whose reply puts a fresh list in place of alllist (see the
		// handler), so the orders shown stay in alllist until then and after a failed refresh.
		doNet(1);
	}

	// 加载更多
	private void loadMore() {
		// The page number is advanced before the request. Every result but a failed one (null),
		// including code is402, leaves it advanced.
		num++;
		doNet(num);
	}

}
