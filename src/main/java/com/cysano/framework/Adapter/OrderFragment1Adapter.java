/*
 * Renders each order of a list as a row, showing a status label, freight, quantity, total, a timer
 * and a nested item list, and choosing which action buttons to show from the order's status,
 * payment type and operate status. Detail, item and pay clicks open another screen with an intent
 * that wraps the order number. Cancel, refund confirmation, receipt confirmation and delete each
 * ask first, then call OrderAppEngine on a new thread and post the result code to one Handler,
 * tagged 1 to 4, with the order as the message object. The handler edits that order in place or
 * removes it from the list, refreshes the rows and closes the loading dialog. Buy-again writes the
 * order's items to the local database and then opens the cart screen.
 */
package com.cysano.framework.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainLISTskuDetailCar;
import com.cysano.UI.uiLIST.mainOnLineBank;
import com.cysano.UI.uiSmall.smallOrderDetail;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackData;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListOrderItem;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.netengine.NetWorkCallBack;
import com.cysano.framework.netengine.NetworkOpen;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.rewrite.OrderManagerTimer;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment1Adapter extends BaseAdapter {

	/**
	 * Backs every row. The handler changes orders inside this list and removes deleted ones, so
	 * the caller's list sees those changes too, because setItem and the constructor keep the
	 * reference and do not copy it.
	 */
	private List<searchOrderListOrders> list;
	private Context context;
	private Activity activity;
	/**
	 * Holds only the holder of the row being bound. getView reassigns it on every call, and the
	 * click listeners read list data, not this field.
	 */
	private ViewHolder holder;
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Each string keeps the last result code for one action: cancel, refund confirmation, receipt
	 * confirmation and delete. Only the handler writes them, and it reads each one back right
	 * away.
	 */
	private String isCancel, iscancel_pay, isgetGoodOk, IddeleteOrder;
	/**
	 * Built in the constructor through initHandLer(). A Handler made with no arguments binds to
	 * the Looper of the thread that creates it, so the adapter must be built on the UI thread for
	 * handleMessage to update views.
	 */
	private Handler mHandler;

	public OrderFragment1Adapter(List<searchOrderListOrders> list,
			Context context, Activity activity) {
		this.list = list;
		this.context = context;
		this.activity = activity;
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		initHandLer();
	}

	// 更新数据源
	public void setItem(List<searchOrderListOrders> list) {
		// Swaps in the new list reference, and notifyDataSetChanged makes the ListView call
		// getCount and getView again for the new contents.
		this.list = list;
		// 通知外界数据源发生了变化，你可以去更新数据了
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list size, so a null list throws here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only when there is no recycled row. Otherwise the
		// holder stored in the tag is reused, which saves the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_all_orderfragment, null);
			holder = new ViewHolder();
			holder.freight = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_freight);
			holder.quantity = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_quantity);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_status);
			holder.totalPrice = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_totalPrice);
			holder.item_all_orderfragment_refundPrice_re = (RelativeLayout) convertView
					.findViewById(R.id.item_all_orderfragment_refundPrice_re);
			holder.lv = (ImageListView) convertView
					.findViewById(R.id.item_all_orderfragment_lv);
			holder.cancel = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_cancel);
			holder.pay = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_goPay);
			holder.cancel_pay = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_cancel_pay);
			holder.getGoodOk = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_getGoodOk);
			holder.refundPrice = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_refundPrice);
			holder.freight_isat = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_freight_isat);
			holder.item_all_orderfragment_orderManagertimer = (OrderManagerTimer) convertView
					.findViewById(R.id.item_all_orderfragment_orderManagertimer);
			holder.item_all_orderfragment_lookDetails = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_lookDetails);
			holder.deleteOrder = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_deleteOrder);
			holder.buyAgain = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_buyAgain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 判断订单的状态
		if (list.get(position).getStatus().equals("1")) {
			holder.status.setText("待付款");
		} else if (list.get(position).getStatus().equals("2")) {
			holder.status.setText("付款确认中");
		} else if (list.get(position).getStatus().equals("3")) {
			holder.status.setText("备货中");
		} else if (list.get(position).getStatus().equals("4")) {
			holder.status.setText("已发货");
		} else if (list.get(position).getStatus().equals("5")) {
			holder.status.setText("配送中");
		} else if (list.get(position).getStatus().equals("6")) {
			holder.status.setText("交易成功");
		} else if (list.get(position).getStatus().equals("11")) {
			holder.status.setText("订单缺货");
		} else if (list.get(position).getStatus().equals("12")) {
			holder.status.setText("订单无货");
		} else if (list.get(position).getStatus().equals("13")) {
			holder.status.setText("退款中");
		} else if (list.get(position).getStatus().equals("0")) {
			holder.status.setText("交易取消");
		}
		// Only the exact string "0" counts as free. For example, freight "12" shows the
		// freight_isat view and "￥12", while "0" hides that view and shows "￥0".
		if (list.get(position).getFreight().equals("0")) {
			holder.freight_isat.setVisibility(View.GONE);
			holder.freight.setText("￥0");
		} else {
			holder.freight_isat.setVisibility(View.VISIBLE);
			holder.freight.setText("￥" + list.get(position).getFreight());
		}
		// ListView内的详情的单机事件
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// Wraps the single order number as PayOrderArray → CreateOrderBackJson list →
				// CreateOrderBackData, which is the same shape the pay button sends to the bank
				// screen.
				Intent mIntent = new Intent(activity, smallOrderDetail.class);
				// 数组对象
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				// 元数据对象
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				// 将元数据与订单号赋值
				mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
				lists.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(lists);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				// Quantity and total are parsed to integers for the "num" and "numprice" extras.
				// Freight is passed as its raw string under "feight".
				mIntent.putExtra(
						"num",
						StringConvertUtil.parseStringToInteger(list.get(
								position).getQuantityAmount()));
				mIntent.putExtra(
						"numprice",
						StringConvertUtil.parseStringToInteger(list.get(
								position).getTotalPrice()));
				mIntent.putExtra("feight", list.get(position).getFreight());
				// Both detail paths and the pay path put the constant "AllFragment" under this
				// key.
				mIntent.putExtra("CreateOrderByMyCarActivity", "AllFragment");
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});

		// 查看详情的点击事件
		holder.item_all_orderfragment_lookDetails
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(activity,
								smallOrderDetail.class);
						// 数组对象
						CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
						// 元数据对象
						CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
						// 将元数据与订单号赋值
						mCreateOrderBackData.setOrderNO(list.get(position)
								.getOrderNO());
						mCreateOrderBackJson.setData(mCreateOrderBackData);
						PayOrderArray mPayOrderArray = new PayOrderArray();
						List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
						lists.add(mCreateOrderBackJson);
						mPayOrderArray.setJson(lists);
						mIntent.putExtra("mPayOrderArray", mPayOrderArray);
						mIntent.putExtra(
								"num",
								StringConvertUtil.parseStringToInteger(list
										.get(position).getQuantityAmount()));
						mIntent.putExtra(
								"numprice",
								StringConvertUtil.parseStringToInteger(list
										.get(position).getTotalPrice()));
						mIntent.putExtra("feight", list.get(position)
								.getFreight());
						mIntent.putExtra("CreateOrderByMyCarActivity",
								"AllFragment");
						context.startActivity(mIntent);
						activity.overridePendingTransition(
								R.anim.out_to_right, R.anim.out_to_left);
					}
				});

		// 判断是否显示付款按钮
		if (list.get(position).getStatus().equals("1")) {
			holder.pay.setVisibility(View.VISIBLE);
		} else {
			holder.pay.setVisibility(View.GONE);
		}
		// Confirm-receipt shows for status "4" or "5". After a successful confirmation the handler
		// sets status "6", which hides it again.
		if (list.get(position).getStatus().equals("4")
				|| list.get(position).getStatus().equals("5")) {
			holder.getGoodOk.setVisibility(View.VISIBLE);
		} else {
			holder.getGoodOk.setVisibility(View.GONE);
		}
		// 退款中的特殊需求
		if (list.get(position).getStatus().equals("13")) {
			holder.cancel_pay.setVisibility(View.VISIBLE);
		} else {
			holder.cancel_pay.setVisibility(View.GONE);
		}

		// 支付方式为2或3并且订单状态为1的情况下可以取消
		if (list.get(position).getPaymentType().equals("2")
				|| list.get(position).getPaymentType().equals("3")) {
			if (list.get(position).getStatus().equals("1")) {
				holder.cancel.setVisibility(View.VISIBLE);
			} else {
				holder.cancel.setVisibility(View.GONE);
			}
		}
		if (list.get(position).getPaymentType().equals("1")) {
			// 支付方式为1并且操作状态为2的情况下可以取消
			if (list.get(position).getOperateStatus().equals("2")) {
				holder.cancel.setVisibility(View.VISIBLE);
			} else {
				holder.cancel.setVisibility(View.GONE);
			}
		}

		// Buy-again and delete share the same condition, status "6" or "0", so the two buttons
		// always appear together.
		if (list.get(position).getStatus().equals("6")
				|| list.get(position).getStatus().equals("0")) {
			holder.buyAgain.setVisibility(View.VISIBLE);
		} else {
			holder.buyAgain.setVisibility(View.GONE);
		}

		if (list.get(position).getStatus().equals("0")
				|| list.get(position).getStatus().equals("6")) {
			holder.deleteOrder.setVisibility(View.VISIBLE);
		} else {
			holder.deleteOrder.setVisibility(View.GONE);
		}
		holder.deleteOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading dialog opened inside the callback stays up until the handler calls
				// closeDialog after the delete result arrives.
				PromptManager.showwarning(context,
						new PromptManager.mS() {

							@Override
							public void onChanged() {
								PromptManager.createLoadingDialog(context,
										"确认中...");
								// Passes the order object rather than the position, so the handler
								// removes the matching order even if rows have shifted while the
								// request ran.
								doDeleteOrder(list.get(position));
							}
						}, "确认删除订单");
			}
		});

		holder.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.showwarning(context,
						new PromptManager.mS() {

							@Override
							public void onChanged() {
								PromptManager.createLoadingDialog(context,
										"取消中...");
								// The order number and the order are both read at confirm time
								// from the current position. The order later comes back to the
								// handler as msg.obj.
								doCancel(list.get(position).getOrderNO(),
										list.get(position));
							}
						}, "确认取消");
			}
		});
		// 判断是去支付还是到电脑端支付的点击事件
		holder.pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any payment type except "3" opens the online bank screen with the same extras as
				// the detail view. Type "3" only shows a toast telling the user to pay on a
				// computer.
				if (!list.get(position).getPaymentType().equals("3")) {
					Intent mIntent = new Intent(context, mainOnLineBank.class);
					// 数组对象
					CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
					// 元数据对象
					CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
					// 将元数据与订单号赋值
					mCreateOrderBackData.setOrderNO(list.get(position)
							.getOrderNO());
					mCreateOrderBackJson.setData(mCreateOrderBackData);
					PayOrderArray mPayOrderArray = new PayOrderArray();
					List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
					lists.add(mCreateOrderBackJson);
					mPayOrderArray.setJson(lists);
					mIntent.putExtra("mPayOrderArray", mPayOrderArray);
					mIntent.putExtra(
							"num",
							StringConvertUtil.parseStringToInteger(list.get(
									position).getQuantityAmount()));
					mIntent.putExtra(
							"numprice",
							StringConvertUtil.parseStringToInteger(list.get(
									position).getTotalPrice()));
					mIntent.putExtra("feight", list.get(position).getFreight());
					mIntent.putExtra("CreateOrderByMyCarActivity",
							"AllFragment");
					context.startActivity(mIntent);
					activity.overridePendingTransition(R.anim.out_to_right,
							R.anim.out_to_left);
				} else {
					PromptManager.showToast(context, "请到电脑端支付");
				}
			}
		});
		// 确认退款到账按钮的点击事件
		holder.cancel_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.showwarning(context,
						new PromptManager.mS() {

							@Override
							public void onChanged() {
								PromptManager.createLoadingDialog(context,
										"退款中...");
								docancel_pay(list.get(position).getOrderNO(),
										list.get(position));
							}
						}, "请确认退款已经到账");
			}
		});
		// 是否确认收货
		holder.getGoodOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.showwarning(context,
						new PromptManager.mS() {

							@Override
							public void onChanged() {
								PromptManager.createLoadingDialog(context,
										"确认中...");
								dogetGoodOk(list.get(position).getOrderNO(),
										list.get(position));
							}
						}, "请确认是否已收到货物");
			}
		});
		// 再次购买
		holder.buyAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the order at this position when clicked, not when bound.
				doBuyAgain(position);
			}
		});

		// 设置订单总数量
		holder.quantity.setText("共" + list.get(position).getQuantityAmount()
				+ "台");
		// Each bind gives the nested list a new sub-adapter over this order's items, so recycled
		// rows never show the previous order's items.
		holder.lv.setAdapter(new OrderFragment1SubAdapter(list.get(position)
				.getOrderItem(), context));

		// 设置订单计时
		holder.item_all_orderfragment_orderManagertimer
				.setMsearchOrderListOrdersNoTimer(list.get(position));
		// 设置订单总价
		holder.totalPrice.setText("￥" + list.get(position).getTotalPrice());
		return convertView;
	}

	// 确认收货
	private void dogetGoodOk(final String OrderNO, final searchOrderListOrders order) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The result travels in the message's data under "code", and obj is the order the
				// dialog was confirmed for, so the handler changes that order wherever its row
				// now is.
				Message message = mHandler.obtainMessage(3, order);
				message.getData().putString("code", mOrderAppEngine.confirmTake(OrderNO, BaseApp.userId));
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Same pattern as dogetGoodOk, but calls confirmRefund and tags the message 2, so the handler
	 * takes the refund branch.
	 */
	private void docancel_pay(final String OrderNO, final searchOrderListOrders order) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = mHandler.obtainMessage(2, order);
				message.getData().putString("code", mOrderAppEngine.confirmRefund(OrderNO, BaseApp.userId));
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * One handler serves all four actions. msg.what picks the branch, the "code" string gives the
	 * outcome, and msg.obj is the order to update.
	 */
	private void initHandLer() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message this adapter sends carries an order, so the cast holds for tags 1
				// to 4.
				searchOrderListOrders order = (searchOrderListOrders) msg.obj;
				switch (msg.what) {
				// On success both branches set status "0" and timer "0", and any payment type
				// other than "2" also resets operate status to "0". For example, a type "1" order
				// loses its cancel button and shows buy-again and delete after the refresh.
				case 1:// 取消订单
					isCancel = msg.getData().getString("code");
					// The engine call returns a null code when the request fails, and that case
					// shows the network-error toast instead of changing the order.
					if (isCancel != null) {
						if (constact.code.is200.equals(isCancel)) {
							PromptManager.showToast(context, "取消订单成功！");
							if (order.getPaymentType().equals("2")) {
								order.setStatus("0");
								order.setTimer("0");
							} else {
								order.setStatus("0");
								order.setOperateStatus("0");
								order.setTimer("0");
							}
							notifyDataSetChanged();
						} else if (constact.code.is506.equals(isCancel)) {
							PromptManager.showToast(context, "订单已出库，无法取消");
						} else if (constact.code.is601.equals(isCancel)) {
							// An is601 code sends the user through ExitUtils.tokenHistory, and the
							// handler uses the same response for all four actions.
							ExitUtils.tokenHistory(context);
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				// A confirmed refund moves the order to status "0", so the refund button hides and
				// buy-again and delete appear.
				case 2:
					iscancel_pay = msg.getData().getString("code");
					if (iscancel_pay != null) {
						if (iscancel_pay.equals(constact.code.is200)) {
							PromptManager.showToast(context, "退款成功！");
							order.setStatus("0");
							notifyDataSetChanged();
						} else if (iscancel_pay.equals(constact.code.is601)) {
							ExitUtils.tokenHistory(context);
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				// Success sets status "6", which swaps confirm-receipt for buy-again and delete.
				// An is401 code only shows a failure toast and leaves the order unchanged.
				case 3:
					isgetGoodOk = msg.getData().getString("code");
					if (isgetGoodOk != null) {
						if (isgetGoodOk.equals(constact.code.is200)) {
							PromptManager.showToast(context, "确认成功");
							order.setStatus("6");
							notifyDataSetChanged();
						} else if (isgetGoodOk.equals(constact.code.is601)) {
							ExitUtils.tokenHistory(context);
						} else if (isgetGoodOk.equals(constact.code.is401)) {
							PromptManager.showToast(context, "操作失败");
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				// An is503 code shows a failure toast and keeps the row. Only is200 removes it.
				case 4:// 删除订单
					IddeleteOrder = msg.getData().getString("code");
					if (IddeleteOrder != null) {
						if (IddeleteOrder.equals(constact.code.is200)) {
							PromptManager.showToast(context, "删除成功");
							// Removes the order itself, wherever its row now is.
							list.remove(order);
							notifyDataSetChanged();
						} else if (IddeleteOrder.equals(constact.code.is601)) {
							ExitUtils.tokenHistory(context);
						} else if (IddeleteOrder.equals(constact.code.is503)) {
							PromptManager.showToast(context, "操作失败");
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				default:
					break;
				}
				// Runs after every branch, including default, so each loading dialog opened in a
				// confirm callback is closed once its result is handled.
				PromptManager.closeDialog();
			}
		};
	}

	// 取消订单
	private void doCancel(final String OrderNO, final searchOrderListOrders order) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = mHandler.obtainMessage(1, order);
				message.getData().putString("code", mOrderAppEngine.cancelOrder(OrderNO, BaseApp.userId));
				mHandler.sendMessage(message);
			}
		}).start();
	}

	// 删除订单
	private void doDeleteOrder(final searchOrderListOrders order) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = mHandler.obtainMessage(4, order);
				message.getData().putString("code", mOrderAppEngine.deleteOrder(
						order.getOrderNO(), BaseApp.userId));
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Caches the row's child views. getView stores it in the row's tag and rebinds all of them on
	 * each call.
	 */
	class ViewHolder {
		private TextView freight;
		private TextView quantity;
		private TextView status;
		private TextView totalPrice;
		private RelativeLayout item_all_orderfragment_refundPrice_re;
		private ImageListView lv;
		private TextView cancel;
		private TextView pay;
		private TextView cancel_pay;
		// 确认收货
		private TextView getGoodOk;
		private TextView refundPrice;
		// 判断运费是否为0，然后改变运费文字状态
		private TextView freight_isat;
		private OrderManagerTimer item_all_orderfragment_orderManagertimer;
		private TextView item_all_orderfragment_lookDetails;
		private TextView deleteOrder;
		private TextView buyAgain;
	}

	// 再次购买：将订单中的商品加入购物车
	private void doBuyAgain(int mposition) {
		// 1.遍历订单下的每一个商品，得到商品的信息
		// 2.将得到的商品信息插入到数据库
		// 3.完成后跳转到购物车
		final List<searchOrderListOrderItem> myList = list.get(mposition)
				.getOrderItem();
		NetworkOpen.startNet(new NetWorkCallBack() {

			@Override
			public void OnSuccess(Object obj) {
				// 执行完毕后的回调函数
				PromptManager.showToast(context, "加入购物车成功！");
				Intent mIntent = new Intent(context,
						mainLISTskuDetailCar.class);
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}

			@Override
			public Object OnExecutive() {
				// 在子线程中将商品写入数据库
				for (int i = 0; i < myList.size(); i++) {
					// Builds one cart record per order item, copying quantity, spid, colour, unit
					// price, brand, type, picture, seller, memory, network and product number. The
					// remaining slots get the fixed values shown.
					showOneKeyThingArray mshowOneKeyThingArray = new showOneKeyThingArray(
							0, myList.get(i).getQuantity(), myList.get(i)
									.getSpid(), "", myList.get(i)
									.getColorName(), "", myList.get(i)
									.getUnitPrice(), myList.get(i)
									.getBrandName(), "", myList.get(i)
									.getTypeName(), myList.get(i).getPicture(),
							"", "", myList.get(i).getSellerID(), "", myList
									.get(i).getMemoryName(), myList.get(i)
									.getNetworkName(), "", "1", myList.get(i)
									.getProductNO(), "", true);
					// Opens a new DBdao for each item, so an order with three items makes three
					// separate inserts.
					new DBdao(context).insert(mshowOneKeyThingArray);
				}
				// Returns null, and OnSuccess ignores its argument, so completion is the only
				// signal passed on.
				return null;
			}
		});

	}
}
