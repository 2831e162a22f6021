/*
 * Binds a list of order summaries to rows that show status, freight, quantity, total, a nested
 * item list, a countdown and action buttons picked by status and payment type. Tapping the items
 * or the details link opens an order detail screen, and the pay button opens an online payment
 * screen; both carry a PayOrderArray that wraps only the order number. Cancel, refund confirmation
 * and receipt confirmation each ask for confirmation, open a loading dialog and call the order
 * engine on a new thread. Each result comes back through the one Handler built in the constructor,
 * which updates the list and closes the dialog. Checkbox toggles and row removals are reported to
 * monSelect with the whole list, which is the caller's own list object and is changed in place.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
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

/**
 * Row adapter for order summaries whose action buttons finish asynchronously through a shared
 * Handler.
 */
public class OrderFragment2Adapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so removals made here also change the caller's list;
     * getCount reads its size directly.
     */
    private List<searchOrderListOrders> list;
    private Context context;
    private Activity activity;
    /**
     * Holder of the row bound most recently; click listeners capture position instead of reading
     * this field, so later binds do not redirect them.
     */
    private ViewHolder h;
    /**
     * Last result code of a cancel, written only inside handleMessage.
     */
    private String isCancel;
    /**
     * Created once per adapter and shared by the cancel, refund and receipt worker threads as
     * their only way back to the UI.
     */
    private Handler mHandler;
    /**
     * Built lazily on the first bind and reused for every row's countdown.
     */
    private OrderManagerTimer.TimerOver mTimerOver;
    private OrderAppEngine mOrderAppEngine;
    /**
     * Last result code of a refund confirmation.
     */
    private String iscancel_pay;
    /**
     * Last result code of a receipt confirmation.
     */
    private String isgetGoodOk;

    /**
     * Swaps the backing list and redraws; the shared timer callback reads the field when it fires,
     * so it removes rows from the new list.
     */
    public void setItem(List<searchOrderListOrders> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * context inflates rows and starts screens, while activity is needed for the transition
     * animation; the Handler is built last, on the calling thread.
     */
    public OrderFragment2Adapter(List<searchOrderListOrders> list, final Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        mOrderAppEngine= EngineFactory.getImpl(OrderAppEngine.class);
        initHandLer();
    }

    /**
     * Leaves list, context, engine and Handler unset, so setItem and the other fields must be
     * supplied before any row is drawn.
     */
    public OrderFragment2Adapter() {
    }

    @Override
    public int getCount() {
        // One row per order, with no filtering.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object, so callers read orders from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row gets the list's default layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_orderfragment, null);
            h = new ViewHolder();
            h.freight = (TextView) convertView.findViewById(R.id.item_all_orderfragment_freight);
            h.quantity = (TextView) convertView.findViewById(R.id.item_all_orderfragment_quantity);
            h.status = (TextView) convertView.findViewById(R.id.item_all_orderfragment_status);
            h.totalPrice = (TextView) convertView.findViewById(R.id.item_all_orderfragment_totalPrice);
            h.item_all_orderfragment_refundPrice_re = (RelativeLayout) convertView.findViewById(R.id.item_all_orderfragment_refundPrice_re);
            h.lv = (ImageListView) convertView.findViewById(R.id.item_all_orderfragment_lv);
            h.cb = (CheckBox) convertView.findViewById(R.id.item_all_orderfragment_cb);//选择框
            h.cancel = (TextView) convertView.findViewById(R.id.item_all_orderfragment_cancel);
            h.pay = (TextView) convertView.findViewById(R.id.item_all_orderfragment_goPay);
            h.cancel_pay = (TextView) convertView.findViewById(R.id.item_all_orderfragment_cancel_pay);
            h.freight_isat = (TextView) convertView.findViewById(R.id.item_all_orderfragment_freight_isat);
            h.refundPrice = (TextView) convertView.findViewById(R.id.item_all_orderfragment_refundPrice);
            h.getGoodOk = (TextView) convertView.findViewById(R.id.item_all_orderfragment_getGoodOk);
            h.item_all_orderfragment_orderManagertimer = (OrderManagerTimer) convertView.findViewById(R.id.item_all_orderfragment_orderManagertimer);
            h.item_all_orderfragment_lookDetails = (TextView) convertView.findViewById(R.id.item_all_orderfragment_lookDetails);
            // The holder travels with the view, so a recycled row skips the lookups above.
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // The checkbox is set from the model on every bind, so a recycled row never shows the
        // previous order's tick.
        h.cb.setChecked(list.get(position).isSelect());
        // The listener is replaced on every bind so it closes over this position. Example: tapping
        // an unticked row 2 sets isSelect true on order 2 and sends the whole list, ticked or not,
        // to monSelect.
        h.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isSelect()) {
                    list.get(position).setSelect(false);
                } else {
                    list.get(position).setSelect(true);
                }
                monSelect.onSelectCb(list);
            }
        });
        // Any tapped item opens the detail for the whole order; the index of the tapped item is
        // ignored.
        h.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The payload holds one CreateOrderBackJson carrying only the order number, plus
                // quantity and total parsed to integers, freight as a raw string and a source
                // marker.
                Intent mIntent = new Intent(activity, smallOrderDetail.class);
                CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
                CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
                mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
                mCreateOrderBackJson.setData(mCreateOrderBackData);
                PayOrderArray mPayOrderArray = new PayOrderArray();
                List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
                lists.add(mCreateOrderBackJson);
                mPayOrderArray.setJson(lists);
                mIntent.putExtra("mPayOrderArray", mPayOrderArray);
                mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
                mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
                mIntent.putExtra("feight", list.get(position).getFreight());
                mIntent.putExtra("CreateOrderByMyCarActivity", "AllFragment");
                context.startActivity(mIntent);
                // The animation is applied to the hosting activity, which is why both context and
                // activity are kept.
                activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
            }
        });
        // Sends the same payload as tapping a nested item.
        h.item_all_orderfragment_lookDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, smallOrderDetail.class);
                CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
                CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
                mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
                mCreateOrderBackJson.setData(mCreateOrderBackData);
                PayOrderArray mPayOrderArray = new PayOrderArray();
                List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
                lists.add(mCreateOrderBackJson);
                mPayOrderArray.setJson(lists);
                mIntent.putExtra("mPayOrderArray", mPayOrderArray);
                mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
                mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
                mIntent.putExtra("feight", list.get(position).getFreight());
                mIntent.putExtra("CreateOrderByMyCarActivity", "AllFragment");
                context.startActivity(mIntent);
                activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
            }
        });
        //订单状态，1：待付款；2：付款确认中；3：备货中；4：已发货；5：配送中；6：交易成功；0:交易取消;11:缺货;12:无货 13:退款中
        if (list.get(position).getStatus().equals("1")) {
            h.status.setText("待付款");
        } else if (list.get(position).getStatus().equals("2")) {
            h.status.setText("付款确认中");
        } else if (list.get(position).getStatus().equals("3")) {
            h.status.setText("备货中");
        } else if (list.get(position).getStatus().equals("4")) {
            h.status.setText("已发货");
        } else if (list.get(position).getStatus().equals("5")) {
            h.status.setText("配送中");
        } else if (list.get(position).getStatus().equals("6")) {
            h.status.setText("交易成功");
        } else if (list.get(position).getStatus().equals("11")) {
            h.status.setText("订单缺货");
        } else if (list.get(position).getStatus().equals("12")) {
            h.status.setText("订单无货");
        } else if (list.get(position).getStatus().equals("13")) {
            h.status.setText("退款中");
        } else if (list.get(position).getStatus().equals("0")) {
            h.status.setText("交易取消");
        }
        // Freight is compared as text, so only the exact string "0" hides the freight marker.
        // Example: "0.00" shows "￥0.00" with the marker visible.
        if (list.get(position).getFreight().equals("0")) {
            h.freight_isat.setVisibility(View.GONE);
            h.freight.setText("￥0");
        } else {
            h.freight_isat.setVisibility(View.VISIBLE);
            h.freight.setText("￥" + list.get(position).getFreight());
        }
        // Pay is offered only while awaiting payment.
        if (list.get(position).getStatus().equals("1")) {
            h.pay.setVisibility(View.VISIBLE);
        } else {
            h.pay.setVisibility(View.GONE);
        }
        // Receipt confirmation is offered only for shipped or in-delivery orders.
        if (list.get(position).getStatus().equals("4") || list.get(position).getStatus().equals("5")) {
            h.getGoodOk.setVisibility(View.VISIBLE);
        } else {
            h.getGoodOk.setVisibility(View.GONE);
        }
        // Refund confirmation is offered only while a refund is in progress.
        if (list.get(position).getStatus().equals("13")) {
            h.cancel_pay.setVisibility(View.VISIBLE);
        } else {
            h.cancel_pay.setVisibility(View.GONE);
        }
        // Cancel visibility depends on payment type. For types 2 and 3 it follows status 1; for
        // example, type "2" with status "3" hides it. For type 1 it follows operateStatus "2". For
        // any other type neither branch runs.
        if (list.get(position).getPaymentType().equals("2") || list.get(position).getPaymentType().equals("3")) {

            //1：待付款
            if (list.get(position).getStatus().equals("1")) {
                h.cancel.setVisibility(View.VISIBLE);
            } else {
                h.cancel.setVisibility(View.GONE);
            }
        }
        // For payment type 1, cancel depends on operateStatus rather than on order status.
        if (list.get(position).getPaymentType().equals("1")) {

            if (list.get(position).getOperateStatus().equals("2")) {
                h.cancel.setVisibility(View.VISIBLE);
            } else {
                h.cancel.setVisibility(View.GONE);
            }


        }
        // onChanged runs only after the user confirms; the loading dialog opened there is closed
        // in handleMessage once the worker replies.
        h.cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.showwarning(context, new PromptManager.mS() {
                    @Override
                    public void onChanged() {
                        PromptManager.createLoadingDialog(context, "退款中...");
                        // The order object is passed along so the handler updates it by identity;
                        // positions can shift when other rows are removed before the reply
                        // arrives.
                        docancel_pay(list.get(position).getOrderNO(), list.get(position));
                    }
                }, "请确认退款已经到账");
            }
        });

        h.getGoodOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.showwarning(context, new PromptManager.mS() {
                    @Override
                    public void onChanged() {
                        PromptManager.createLoadingDialog(context, "确认中...");
                        // A successful reply marks this order status 6, which hides the receipt
                        // button on redraw.
                        dogetGoodOk(list.get(position).getOrderNO(), list.get(position));
                    }
                }, "请确认是否已收到货物");
            }
        });
        h.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.showwarning(context, new PromptManager.mS() {
                    @Override
                    public void onChanged() {
                        PromptManager.createLoadingDialog(context, "取消中...");
                        // A successful reply removes this order from the list, so the row
                        // vanishes.
                        doCancel(list.get(position).getOrderNO(), list.get(position));
                    }
                }, "确认取消");
            }
        });
        h.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment type 3 gets only a toast; every other type opens the online bank screen
                // with the same payload as the detail screen.
                if (!list.get(position).getPaymentType().equals("3")) {
                    Intent mIntent = new Intent(context, mainOnLineBank.class);
                    CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
                    CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
                    mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
                    mCreateOrderBackJson.setData(mCreateOrderBackData);
                    PayOrderArray mPayOrderArray = new PayOrderArray();
                    List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
                    lists.add(mCreateOrderBackJson);
                    mPayOrderArray.setJson(lists);
                    mIntent.putExtra("mPayOrderArray", mPayOrderArray);
                    mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
                    mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
                    mIntent.putExtra("feight", list.get(position).getFreight());
                    mIntent.putExtra("CreateOrderByMyCarActivity", "AllFragment");
                    context.startActivity(mIntent);
                    activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
                } else {
                    PromptManager.showToast(context, "请到电脑端支付");
                }
            }
        });
        // Each bind creates a fresh sub-adapter for this order's items, so a recycled row never
        // shows stale items.
        h.lv.setAdapter(new OrderFragment1SubAdapter(list.get(position).getOrderItem(), context));
        // One TimerOver is shared by all rows. The timer hands back the order it was given,
        // that order's row is removed, and monSelect gets the shortened list.
        if (mTimerOver == null) {
            mTimerOver = new OrderManagerTimer.TimerOver() {
                @Override
                public void NoTiF(searchOrderListOrders order) {
                    // remove(Object) drops the first entry equal to the order. If that order is
                    // already gone, the list is left unchanged, but the redraw and callback still
                    // run.
                    list.remove(order);
                    notifyDataSetChanged();
                    monSelect.onSelectCb(list);
                }
            };
        }
        // A timer value of "0" means no countdown is attached to the row: a recycled row's
        // countdown is stopped and the order number shows instead.
        if (!list.get(position).getTimer().equals("0")) {
            h.item_all_orderfragment_orderManagertimer.setMsearchOrderListOrders(list.get(position), mTimerOver);
        } else {
            h.item_all_orderfragment_orderManagertimer.setMsearchOrderListOrdersNoTimer(list.get(position));
        }
        // Quantity and total are shown as the raw strings from the model, with no parsing.
        h.quantity.setText("共" + list.get(position).getQuantityAmount() + "台");
        h.totalPrice.setText("￥" + list.get(position).getTotalPrice());

        return convertView;
    }

    /**
     * 初始化mHandler
     */
    private void initHandLer() {
        // Message codes: 1 cancel, 2 refund confirm, 3 receipt confirm. obj is the order whose
        // button was tapped. The result comes in the message's data under "code", and null is
        // shown as a network error.
        mHandler = new Handler() {
            // The no-argument Handler binds to the constructing thread's Looper, so the adapter
            // must be built on a looper thread such as the main thread; list changes and
            // notifyDataSetChanged then happen there and not on the workers.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every sender passes a searchOrderListOrders as obj, so this cast holds for codes
                // 1 to 3.
                searchOrderListOrders order = (searchOrderListOrders) msg.obj;
                switch (msg.what) {
                    case 1:
                        isCancel = msg.getData().getString("code");
                        if (isCancel != null) {
                            // Only 200 removes the row. 506 gets its own toast, 601 goes to
                            // ExitUtils.tokenHistory, and any other non-null code shows nothing
                            // before the dialog closes.
                            if (constact.code.is200.equals(isCancel)) {
                                PromptManager.showToast(context, "取消订单成功！");
                                list.remove(order);
                                notifyDataSetChanged();
                                monSelect.onSelectCb(list);
                            } else if (constact.code.is506.equals(isCancel)) {
                                PromptManager.showToast(context, "订单已出库，无法取消");
                            } else if (constact.code.is601.equals(isCancel)) {
                                ExitUtils.tokenHistory(context);
                            }
                        } else {
                            PromptManager.showToast(context, "网络异常");
                        }
                        break;
                    case 2: //退款成功
                        iscancel_pay = msg.getData().getString("code");
                        if (iscancel_pay != null) {
                            if (iscancel_pay.equals(constact.code.is200)) {
                                PromptManager.showToast(context, "退款成功！");
                                // A confirmed refund keeps the row but marks it status 0, so on
                                // redraw it reads as cancelled and the refund button hides, since
                                // the status is no longer 13.
                                order.setStatus("0");
                                notifyDataSetChanged();
                            } else if (iscancel_pay.equals(constact.code.is601)) {
                                ExitUtils.tokenHistory(context);
                            }
                        } else {
                            PromptManager.showToast(context, "网络异常");
                        }
                        break;
                    case 3://确认收货成功
                        isgetGoodOk = msg.getData().getString("code");
                        if (isgetGoodOk != null) {
                            if (isgetGoodOk.equals(constact.code.is200)) {
                                PromptManager.showToast(context, "删除成功！");
                                // Status 6 hides the receipt button and shows the finished state
                                // on redraw. 401 gets a failure toast, and other non-null codes
                                // show nothing.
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
                }
                // Runs after every message, including unknown codes, so the loading dialog from
                // onChanged always closes.
                PromptManager.closeDialog();
            }
        };
    }

    /**
     * Calls confirmTake off the main thread. The result goes in message 3's data with the order,
     * so the handler reads this call's result.
     */
    private void dogetGoodOk(final String OrderNO, final searchOrderListOrders order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage(3, order);
                // The blocking engine call and the read of BaseApp.userId both happen on the
                // worker thread, at the moment the request is sent.
                message.getData().putString("code", mOrderAppEngine.confirmTake(OrderNO, BaseApp.userId));
                mHandler.sendMessage(message);
            }
        }).start();

    }


    /**
     * Calls confirmRefund off the main thread and sends the result in message 2's data with the
     * order.
     */
    private void docancel_pay(final String orderNO, final searchOrderListOrders order) {

        // Each confirmed tap starts its own thread, so two confirmations send two requests and the
        // handler receives two replies.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage(2, order);
                message.getData().putString("code", mOrderAppEngine.confirmRefund(orderNO, BaseApp.userId));
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 取消订单
     */
    private void doCancel(final String orderNO, final searchOrderListOrders order) {
        // The engine's return value goes unchanged into the message, so the handler alone decides
        // what each code means.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage(1, order);
                message.getData().putString("code", mOrderAppEngine.cancelOrder(orderNO, BaseApp.userId));
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 再次购买
     */
    private void doBuyAgain(int mposition) {
        final List<searchOrderListOrderItem> myList = list.get(mposition).getOrderItem();
        NetworkOpen.startNet(new NetWorkCallBack() {
            @Override
            public void OnSuccess(Object obj) {
                PromptManager.showToast(context, "加入购物车成功！");
            }

            @Override
            public Object OnExecutive() {
                for (int i = 0; i < myList.size(); i++) {
                    showOneKeyThingArray mshowOneKeyThingArray = new showOneKeyThingArray(0, myList.get(i).getQuantity(), myList.get(i).getSpid(), "", myList.get(i).getColorName(), "", myList.get(i).getUnitPrice(), myList.get(i).getBrandName(), "", myList.get(i).getTypeName(), myList.get(i).getPicture(), "", "", "", "", myList.get(i).getMemoryName(), myList.get(i).getNetworkName(), "", "1", myList.get(i).getProductNO(), "", true);
                    new DBdao(context).insert(mshowOneKeyThingArray);
                }
                return null;
            }
        });
    }

    /**
     * Caches one inflated row's views; refundPrice and its container are looked up here but never
     * set in getView.
     */
    class ViewHolder {
        private CheckBox cb;
        private TextView freight;
        private TextView quantity;
        private TextView status;
        private TextView totalPrice;
        private RelativeLayout item_all_orderfragment_refundPrice_re;
        private ImageListView lv;
        private TextView cancel;
        private TextView pay;
        private TextView freight_isat;
        private TextView refundPrice;
        private TextView cancel_pay;
        private TextView getGoodOk;
        private OrderManagerTimer item_all_orderfragment_orderManagertimer;
        private TextView  item_all_orderfragment_lookDetails;
    }

    /**
     * Must be called before any checkbox tap, successful cancel or countdown expiry, since those
     * paths call monSelect without a null check.
     */
    public void setMonSelect(onSelect monSelect) {
        this.monSelect = monSelect;
    }

    public onSelect monSelect;

    public interface onCancel {
        public void onSelectCb();
    }

    /**
     * Receives the full list after each toggle or removal, not just the selected orders, so the
     * listener must filter by isSelect itself.
     */
    public interface onSelect {
        public void onSelectCb(List<searchOrderListOrders> list);
    }
}
