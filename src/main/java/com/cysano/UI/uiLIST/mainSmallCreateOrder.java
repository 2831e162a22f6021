/*
 * Confirms a cart order before payment. On setup it reads the cart rows from the local database,
 * keeps the flagged ones and totals their count and price. It then fetches the default address
 * and, when a pay and carrier choice allow it, the freight, on background threads. Each result is
 * posted to mHandler as message 2 (address and freight) or 5 (order creation), so initHandler must
 * run before any fetch. The fields payType, transWay, transComppany, freightWay and freight carry
 * the user's choices between these steps. isloading decides whether onResume fetches again.
 */
package com.cysano.UI.uiLIST;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.MyCarCreateOrderAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.keybord.LinearLayoutView;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.mysearchDefaultAddressJson;
import com.cysano.framework.model.mysearchExpressAllArray;
import com.cysano.framework.model.queryArray;
import com.cysano.framework.model.searchFreightV2Json;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.utils.CreateOrderStringToInputStream;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class mainSmallCreateOrder extends BaseActivity {

	@ViewInject(R.id.mainsmallcreateOrder)
	private LinearLayoutView mainsmallcreateOrder;
	@ViewInject(R.id.mainsmallcreateOrder_hint)
	private LinearLayout mainsmallcreateOrder_hint;
	@ViewInject(R.id.mainsmallcreateorder_update)
	private TextView mainsmallcreateorder_update;
	@ViewInject(R.id.mainsmallcreateorder_name)
	private TextView mainsmallcreateorder_name;
	@ViewInject(R.id.mainsmallcreateorder_phone)
	private TextView mainsmallcreateorder_phone;
	@ViewInject(R.id.mainsmallcreateorder_address)
	private TextView mainsmallcreateorder_address;
	@ViewInject(R.id.mainsmallcreateorder_address_info)
	private LinearLayout mainsmallcreateorder_address_info;
	@ViewInject(R.id.mainsmallcreateorder_address_warming)
	private RelativeLayout mainsmallcreateorder_address_warming;
	@ViewInject(R.id.mainsmallcreateorder_payOnline)
	private RadioButton mainsmallcreateorder_payOnline;
	@ViewInject(R.id.mainsmallcreateorder_payOffline)
	private RadioButton mainsmallcreateorder_payOffline;
	@ViewInject(R.id.mainsmallcreateorder_pay)
	private LinearLayout mainsmallcreateorder_pay;
	@ViewInject(R.id.mainsmallcreateorder_transf)
	private LinearLayout mainsmallcreateorder_transf;
	@ViewInject(R.id.mainsmallcreateorder_transf_info)
	private TextView mainsmallcreateorder_transf_info;
	@ViewInject(R.id.mainsmallcreateorder_feight)
	private LinearLayout mainsmallcreateorder_feight;
	@ViewInject(R.id.mainsmallcreateorder_feight_info)
	private TextView mainsmallcreateorder_feight_info;
	@ViewInject(R.id.mainsmallcreateorder_message)
	private EditText mainsmallcreateorder_message;
	@ViewInject(R.id.mainsmallcreateorder_goods_lv)
	private ImageListView mainsmallcreateorder_goods_lv;
	@ViewInject(R.id.mainsmallcreateorder_goods_totals)
	private TextView mainsmallcreateorder_goods_totals;//合计
	@ViewInject(R.id.mainsmallcreateorder_goods_submit)
	private Button mainsmallcreateorder_goods_submit;
	
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Default address reply; its code decides whether the address block, the no-address warning or
	 * an error path is shown, and its data supplies the order's province, city, county, street and
	 * contact.
	 */
	private mysearchDefaultAddressJson mmysearchDefaultAddressJson;
	/**
	 * Freight reply; null means no freight query has run yet, which feightManager treats as "pick
	 * a carrier" or as a failure, depending on payType and transWay.
	 */
	private searchFreightV2Json msearchFreightV2Json;
	private queryArray mqueryArray;// 物流
	private mysearchExpressAllArray mmysearchExpressAllArray;// 快递
	/**
	 * Written by the createOrder thread and read on the main thread in handlerPretty after message
	 * 5 arrives.
	 */
	private CreateOrderBackJson mCreateOrderBackJson;
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	/**
	 * Subset of mshowOneKeyThingArray with the flag set; it feeds the list adapter and supplies
	 * the row ids that subMit deletes after a successful order.
	 */
	private List<showOneKeyThingArray> OrdershowOneKeyThingArray;
	private Handler mHandler;
	/**
	 * Upper bound for the order message length, checked in initMessage's afterTextChanged.
	 */
	private final int MESSAGE_NUM=100; //检测字符的最大长度
	
	/**
	 * Sum of getNeednum over the flagged items, sent as a string to the address and freight
	 * queries.
	 */
	private int num;//购买产品件数
	/**
	 * Sum of quantity times unit price over the flagged items; for example, quantities 3 and 1 at
	 * prices 10 and 25 give num 4 and numprice 55.
	 */
	private int numprice;//购买价格，不包邮
	
	/**
	 * True only when the address data's isDeliveryPay is "1"; it controls whether the
	 * cash-on-delivery option is shown.
	 */
	private boolean ishuodaofukuan=false;
	private String payType="2";//1是货到付款,2是优惠点付款
	/**
	 * Display name of the chosen carrier; empty means none chosen, which blocks submission when
	 * payType is "2".
	 */
	private String transComppany="";
	/**
	 * Either "快递" or "物流" after a carrier pick in onActivityResult, or empty; it selects which
	 * carrier id and type code are sent.
	 */
	private String transWay="";
	/**
	 * Freight type from the freight reply: "1" free shipping, "2" fixed charge in freight, "3"
	 * paid on arrival.
	 */
	private String freightWay="";
	private String freight="";
	/**
	 * When true, the next onResume shows a loading dialog and calls doNet, then clears it. It is
	 * set before leaving for the address or carrier screen so that returning refreshes the data.
	 */
	private boolean isloading=true;
	
	//下单
	private List<String> splid;
	/**
	 * sellerID and quantity are parallel to splid. mLoadingGoods fills all three at the same index
	 * per item, and createOrder passes them together to CreateOrderStringToInputStream.Way.
	 */
	private List<String> sellerID;
	private List<String> quantity;
	
	private DBdao dao;

	@Override
	public void setContentLayout() {
		// Inflates the layout and sets up the shared context, activity and AC fields before
		// ViewUtils.inject fills the @ViewInject fields; the injected views are null until that
		// call.
		view = LayoutInflater.from(this).inflate(R.layout.mainsmallcreateorder, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		// Adds this activity to three activity lists held by BaseApp.
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		OrdershowOneKeyThingArray = new ArrayList<showOneKeyThingArray>();
		splid = new ArrayList<String>();
		sellerID = new ArrayList<String>();
		quantity = new ArrayList<String>();
		
		dao = new DBdao(this);
		// Loads every stored cart row; only rows whose flag is set become part of this order.
		mshowOneKeyThingArray = dao.select();
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "确认下单", -1, R.drawable.back);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		mainsmallcreateorder_update.setOnClickListener(this);
		mainsmallcreateorder_address_warming.setOnClickListener(this);
		mainsmallcreateorder_payOnline.setOnClickListener(this);
		mainsmallcreateorder_payOffline.setOnClickListener(this);
		mainsmallcreateorder_transf.setOnClickListener(this);
		mainsmallcreateorder_goods_submit.setOnClickListener(this);
		
		// The keyboard listener and the message length limit are attached here, once the injected
		// views exist.
		initKeyBordListener();
		initMessage();
	}

	@Override
	public void dealLogicAfterInitView() {
		// mLoadingGoods has to fill OrdershowOneKeyThingArray before the adapter is built around
		// that same list.
		mLoadingGoods();
		mainsmallcreateorder_goods_lv
				.setAdapter(new MyCarCreateOrderAdapter(context,
						OrdershowOneKeyThingArray));
		// mHandler is created here; doNet and createOrder post to it from background threads, so a
		// fetch started before this point has no handler to report to.
		initHandler();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:// 返回
			UIManager.FinishNowPager(this);
			break;
		// Both the edit link and the missing-address warning open the address editor. reset first
		// clears the carrier, freight and pay choice and sets isloading, so onResume reloads
		// everything with online pay.
		case R.id.mainsmallcreateorder_update:
		case R.id.mainsmallcreateorder_address_warming:
			reset();
			mIntent.setClass(context, mianSmallOrderCreateUpdateAddress.class);
			startActivity(mIntent);
			UIIntentUtils.IntentAnimaRightToLeft(activity);
			break;
		case R.id.mainsmallcreateorder_payOnline:
			// A click on the option already in force does nothing; otherwise setButton switches
			// payType and starts a new fetch.
			if (payType.equals("2")) {
				
			} else {
				setButton(1);
			}
			break;
		case R.id.mainsmallcreateorder_payOffline:
			if (payType.equals("1")) {
				
			}else{
				setButton(2);
			}
			break;
		case R.id.mainsmallcreateorder_transf:
			// Forces a reload on return, so onResume requeries freight with whatever carrier
			// onActivityResult stored; request code 1 is the one onActivityResult checks.
			isloading=true;
			mIntent.setClass(context, mainSmallOrderCreateChoiceFeight.class);
			mIntent.putExtra("way", transComppany);
			startActivityForResult(mIntent, 1);
			UIIntentUtils.IntentAnimaRightToLeft(activity);
			break;
		case R.id.mainsmallcreateorder_goods_submit:
			// Submission needs an address reply with code 200. Cash on delivery (payType "1") goes
			// straight to createOrder, while online pay also needs a chosen carrier. The button
			// stays disabled until handlerPretty re-enables it, which blocks double submission.
			if (mmysearchDefaultAddressJson.getCode().equals(constact.code.is200)) {
				if (payType.equals("1")) {		
					PromptManager.createLoadingDialog(context, "创建中...");
					mainsmallcreateorder_goods_submit.setEnabled(false);
					createOrder();
				} else if (payType.equals("2")) {
					if (!StringUtils.isNullOrEmpty(transComppany)) {
						PromptManager.createLoadingDialog(context, "创建中...");
						mainsmallcreateorder_goods_submit.setEnabled(false);
						createOrder();
					} else {
						PromptManager.showToast(context, "请选择运输方式");
					}
				}
			}else{
				PromptManager.showToast(context, "请设置收货地址");
			}
			break;
		}

	}

	private void mLoadingGoods() {
		// Counters are zeroed before summing. An empty cart leaves both at 0 and all three order
		// lists empty.
		num = 0;
		numprice = 0;
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
			if (mshowOneKeyThingArray.get(i).isFlag()) {
				OrdershowOneKeyThingArray.add(mshowOneKeyThingArray.get(i));
				// parseStringToInteger converts the string quantity and price fields, so both
				// totals are whole numbers.
				num = num
						+ StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
				
				numprice = numprice
						+ StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum())
						* StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
				
				splid.add(mshowOneKeyThingArray.get(i).getId());
				sellerID.add(mshowOneKeyThingArray.get(i).getSellerID());
				quantity.add(mshowOneKeyThingArray.get(i).getNeednum());
			}
		}
	}
	
	/**
	 * 创建订单
	 */
	private void createOrder(){
		// Runs the order request off the main thread. The carrier id comes from
		// mmysearchExpressAllArray when transWay is "快递" and from mqueryArray otherwise, and is
		// empty when no carrier is set. The type argument is "2" for cash on delivery; for online
		// pay it is "1" for express and "2" otherwise. The result always goes back as message 5,
		// even when the reply is null.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mCreateOrderBackJson=mOrderAppEngine.CreateOrderV4(BaseApp.userId, 
						mainsmallcreateorder_message.getText().toString(), freight,
						freightWay, payType, transComppany, 
						StringUtils.isNullOrEmpty(transWay)?"":transWay.equals("快递")?(mmysearchExpressAllArray==null?"":mmysearchExpressAllArray.getId()):(mqueryArray==null?"":mqueryArray.getId()),
						payType.equals("1")?"2":(transWay.equals("快递")?"1":"2"),
						mmysearchDefaultAddressJson.getData().getProvince(), 
						mmysearchDefaultAddressJson.getData().getCity(),
						mmysearchDefaultAddressJson.getData().getCounty(), 
						mmysearchDefaultAddressJson.getData().getAddress(), 
						mmysearchDefaultAddressJson.getData().getContactName(), 
						mmysearchDefaultAddressJson.getData().getContactMobile(),
						CreateOrderStringToInputStream.Way(splid, sellerID, quantity));
				
				Message message = mHandler.obtainMessage(5);
				mHandler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * 请求网络
	 */
	private void doNet() {
		// Fetches the address first, because the freight query needs its province and city.
		// Freight is queried only when the address code is 200 and either online pay has a carrier
		// or cash on delivery is selected. Message 2 is posted in every case, so handlerOK also
		// runs after a failed fetch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mmysearchDefaultAddressJson = mOrderAppEngine
						.mysearchDefaultAddress(
								BaseApp.userId,
								num + "");

				if (mmysearchDefaultAddressJson != null) {
					if (mmysearchDefaultAddressJson.getCode().equals(constact.code.is200)) {
						if (payType.equals("2") && !transWay.equals("")) {
							msearchFreightV2Json = mOrderAppEngine
									.searchFreightV2(
											mmysearchDefaultAddressJson.getData()
													.getProvince(),
											mmysearchDefaultAddressJson.getData()
													.getCity(),
											num + "",
											payType,
											(transWay.equals("快递") ? "1" : "2"), StringUtils
													.isNullOrEmpty(transWay) ? ""
													: transWay.equals("快递") ? (mmysearchExpressAllArray == null ? "": mmysearchExpressAllArray.getId())
																	: (mqueryArray == null ? "": mqueryArray.getId()));
						} else if (payType.equals("1")) {
							msearchFreightV2Json = mOrderAppEngine
									.searchFreightV2(
											mmysearchDefaultAddressJson.getData()
													.getProvince(),
											mmysearchDefaultAddressJson.getData()
													.getCity(),
											num + "",
											payType,
											transWay, StringUtils
													.isNullOrEmpty(transWay) ? ""
													: transWay.equals("快递") ? (mmysearchExpressAllArray == null ? "": mmysearchExpressAllArray.getId())
																	: (mqueryArray == null ? "": mqueryArray.getId()));
						}
					}
				}
				Message message = mHandler.obtainMessage(2);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void initHandler() {
		// Built on the main thread in dealLogicAfterInitView, so handleMessage runs on the UI
		// thread. The loading dialog is closed after every message, whichever branch ran.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					handlerOK();
					break;
				case 5:
					handlerPretty();
					break;
				}
				PromptManager.closeDialog();
			}
		};
	}

	private void handlerOK() {
		// A null reply and unknown codes both show a network error and close the screen. Code
		// 20000 shows a dialog whose confirm callback ends the process, and 601 hands off to
		// ExitUtils.tokenHistory.
		if (mmysearchDefaultAddressJson!=null) {
			if (mmysearchDefaultAddressJson.getCode().equals(
					constact.code.is200)) {
				// 收货地址
				hintShowManager(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
				mainsmallcreateorder_name.setText(mmysearchDefaultAddressJson
						.getData().getContactName());
				mainsmallcreateorder_phone.setText(StringUtils
						.getPassPhone(mmysearchDefaultAddressJson.getData()
								.getContactMobile()));
				mainsmallcreateorder_address
						.setText(new StringBuilder()
								.append(mmysearchDefaultAddressJson.getData()
										.getProvince())
								.append(mmysearchDefaultAddressJson.getData()
										.getCity())
								.append(mmysearchDefaultAddressJson.getData()
										.getCounty())
								.append(mmysearchDefaultAddressJson.getData()
										.getAddress()).toString());
				// 如果地址收货信息好了--》跟着判断是否货到付款的服务
				initSHOPGET();
			} else if (mmysearchDefaultAddressJson.getCode().equals(
					constact.code.is20000)) {
				PromptManager.showOnewarning(context, new PromptManager.mS() {
					@Override
					public void onChanged() {
						MobclickAgent.onKillProcess(context);
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
					}
				}, "请退出更新应用", null, "提示");
			} else if (mmysearchDefaultAddressJson.getCode().equals(
					constact.code.is500)) {
				PromptManager.showToast(context, "服务器异常");
				UIManager.FinishNowPager(activity);
			} else if (mmysearchDefaultAddressJson.getCode().equals(
					constact.code.is402)) {// 没有收货地址
				// No address: the total shows goods only, and only the warning that leads to the
				// address editor is visible.
				mainsmallcreateorder_goods_totals.setText("合计:￥" + numprice);
				hintShowManager(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
			} else if (mmysearchDefaultAddressJson.getCode().equals(
					constact.code.is601)) {
				ExitUtils.tokenHistory(context);
			} else {
				PromptManager.showToast(context, "网络异常");
				UIManager.FinishNowPager(activity);
			}
		} else {
			PromptManager.showToast(context, "网络异常");
			UIManager.FinishNowPager(activity);
		}
	}

	private void handlerPretty() {
		// The submit button is re-enabled at the end whatever the outcome; only a null reply and
		// code 507 also close the screen.
		if (mCreateOrderBackJson!=null) {
			if (mCreateOrderBackJson.getCode().equals(constact.code.is200)) {
				// 下单成功后删除购物车数据
				PromptManager.showToast(context, "下单成功");
				// When isWork rejects the creation time for the range 0 to 19, a notice dialog is
				// shown and subMit runs only from its confirm callback.
				if (StringUtils.isWork(mCreateOrderBackJson.getData().getCreateTime(), 0, 19)) {
					subMit();
				} else {
					PromptManager.showOnewarning(context, new PromptManager.mS() {
						@Override
						public void onChanged() {
							subMit();
						}
					}, "19点以后下的订单会在次日尽快发出", null, "提示");
				}
			} else if (mCreateOrderBackJson.getCode().equals(constact.code.is20000)) {
						PromptManager.showOnewarning(context,
								 new PromptManager.mS() {
									@Override
									public void onChanged() {
										MobclickAgent.onKillProcess(context);
										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);
									}
								}, "请退出更新应用", null, "提示");
			} else if (mCreateOrderBackJson.getCode().equals(constact.code.is507)) {
				PromptManager.showToast(context, "库存不足");
				UIManager.FinishNowPager(activity);
			} else if (mCreateOrderBackJson.getCode().equals(constact.code.is500)) {
				PromptManager.showToast(context, "服务器异常");
			} else if (mCreateOrderBackJson.getCode().equals(constact.code.is601)) {
				ExitUtils.tokenHistory(context);
			} else {
				PromptManager.showToast(context, "网络异常");
			}
		} else {
			PromptManager.showToast(context, "网络异常");
			UIManager.FinishNowPager(activity);
		}
		mainsmallcreateorder_goods_submit.setEnabled(true);
	}
	
	/**
	 * 下单成功后，前面步骤进行更改
	 */
	private void subMit(){
		// Removes each ordered row from the local cart by id, so cart items that were not flagged
		// stay stored.
		for (int i = 0; i < OrdershowOneKeyThingArray.size(); i++) {
			new DBdao(context).deleteById(OrdershowOneKeyThingArray.get(i).getId());
		}
		// Online pay opens the payment screen with the single order reply wrapped in a
		// PayOrderArray, plus num and numprice. The freight amount is added only for express
		// delivery that is not free shipping.
		if (payType.equals("2")) {// 如果选的是优惠宝支付--》跳转到支付界面--》选择支付平台进行付款
			mIntent.setClass(context, mainSmallGoodedOnPay.class);
			PayOrderArray mPayOrderArray = new PayOrderArray();
			List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
			list.add(mCreateOrderBackJson);
			mPayOrderArray.setJson(list);
			mIntent.putExtra("mPayOrderArray", mPayOrderArray);
			mIntent.putExtra("num", num);
			mIntent.putExtra("numprice", numprice);
			if (transWay.equals("快递")) {
				if (!freightWay.equals("1")) {
					mIntent.putExtra("feight", freight);
				}
			}
			mIntent.putExtra("CreateOrderByMyCarActivity","CreateOrderByMyCarActivity");
		} else {// 货到付款
			mIntent.setClass(context, mainSmallGoodedOffPay.class);
			mIntent.putExtra("mCreateOrderBackJson", mCreateOrderBackJson);
		}
		startActivity(mIntent);
		// The confirmation screen finishes once the pay screen starts.
		finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	/**
	 * 初始化货到付款运输方式
	 */
	private void initSHOPGET() {
		// A missing address data object or a null flag makes the try block throw or fail the
		// comparison, and either way the flag is false.
		try {
			if ("1".equals(mmysearchDefaultAddressJson.getData().getIsDeliveryPay())) {
				ishuodaofukuan = true;
			} else {
				ishuodaofukuan = false;
			}
		} catch (Exception e) {
			ishuodaofukuan = false;
		}
		feightManager();
	}

	/**
	 * 数据封装
	 */
	private void feightManager() {
		// A null freight reply is an error only when a query was due (online pay with a carrier,
		// or cash on delivery). Otherwise no carrier has been picked yet, so the pay options are
		// set from ishuodaofukuan and the carrier row asks the user to choose.
		if (msearchFreightV2Json == null) {
			if ((payType.equals("2") && !transWay.equals(""))|| payType.equals("1")) {//优惠保付款//货到付款
				PromptManager.showToast(context, "网络异常");
				UIManager.FinishNowPager(activity);
			} else {// 隐藏运费，只显示货物总金额
				if (ishuodaofukuan) {// 显示支付，优惠保or货到付款--
					mainsmallcreateorder_payOnline.setVisibility(View.VISIBLE);
					mainsmallcreateorder_payOffline.setVisibility(View.VISIBLE);
				} else {//显示支付，优惠保--
					mainsmallcreateorder_payOnline.setVisibility(View.VISIBLE);
					mainsmallcreateorder_payOffline.setVisibility(View.GONE);
				}
				hintShowManager(View.VISIBLE, View.GONE);
				setButton(true);
				mainsmallcreateorder_transf_info.setText("请选择");
				mainsmallcreateorder_goods_totals.setText("合计:￥"+ numprice);
			}
		} else if (msearchFreightV2Json.getCode().equals(constact.code.is200)) {
			// Both values are kept in fields because subMit and createOrder read them later.
			freightWay = msearchFreightV2Json.getData().getFreightType();
			freight = msearchFreightV2Json.getData().getFreight();
			// Cash on delivery hides the carrier row; online pay shows it.
			if (payType.equals("1")) {
				if (freightWay.equals("1")) {
					hintShowManager(View.GONE, View.VISIBLE);
					mainsmallcreateorder_feight_info.setText("包邮");
					mainsmallcreateorder_goods_totals.setText("合计:￥" + numprice + " (包邮)");
				} else if (freightWay.equals("2")) {
					hintShowManager(View.GONE, View.VISIBLE);
					mainsmallcreateorder_feight_info.setText("￥" + freight);
					// Fixed freight is added to the goods total; for example, numprice 55 and
					// freight "8" display "合计:￥63 (含运费:￥8)".
					mainsmallcreateorder_goods_totals.setText("合计:￥"+ (numprice+ StringConvertUtil.parseStringToInteger(freight))+ " (含运费:￥" + freight + ")");
				} else if (freightWay.equals("3")) {
					hintShowManager(View.GONE, View.VISIBLE);
					mainsmallcreateorder_feight_info.setText("到付");
					mainsmallcreateorder_goods_totals.setText("合计:￥"+ numprice + " (运费到付)");
				}
			} else if (payType.equals("2")) {
				if (freightWay.equals("1")) {
					hintShowManager(View.VISIBLE, View.VISIBLE);
					mainsmallcreateorder_transf_info.setText(transComppany);
					mainsmallcreateorder_feight_info.setText("包邮");
					mainsmallcreateorder_goods_totals.setText("合计:￥" + numprice + " (包邮)");
				} else if (freightWay.equals("2")) {
					hintShowManager(View.VISIBLE, View.VISIBLE);
					mainsmallcreateorder_transf_info.setText(transComppany);
					mainsmallcreateorder_feight_info.setText("￥" + freight);
					mainsmallcreateorder_goods_totals
							.setText("合计:￥"
									+ (numprice + StringConvertUtil
											.parseStringToInteger(freight))
									+ " (含运费:￥" + freight + ")");
				} else if (freightWay.equals("3")) {
					hintShowManager(View.VISIBLE, View.VISIBLE);
					mainsmallcreateorder_transf_info.setText(transComppany);
					mainsmallcreateorder_feight_info.setText("到付");
					mainsmallcreateorder_goods_totals.setText("合计:￥"+ numprice + " (运费到付)");
				}else{
					hintShowManager(View.VISIBLE, View.GONE);
					setButton(true);
					mainsmallcreateorder_transf_info.setText("请选择");
					mainsmallcreateorder_goods_totals.setText("合计:￥"+ numprice);
				}
			}
		} else if (msearchFreightV2Json.getCode().equals(constact.code.is20000)) {
			PromptManager.showOnewarning(context,
					 new PromptManager.mS() {
						@Override
						public void onChanged() {
							MobclickAgent.onKillProcess(context);
							int pid = android.os.Process.myPid();
							android.os.Process.killProcess(pid);
						}
					}, "请退出更新应用", null, "提示");
		} else if (msearchFreightV2Json.getCode().equals(constact.code.is601)) {
			ExitUtils.tokenHistory(context);
		} else {
			PromptManager.showToast(context, "网络异常");
			UIManager.FinishNowPager(activity);
		}
	}

	/**
	 * The six-argument form sets the address rows as well as the pay, carrier and freight rows;
	 * the two-argument form below sets only the carrier and freight rows.
	 */
	private void hintShowManager(int update, int address_warming,
			int address_info, int pay, int transf, int feight) {
		mainsmallcreateorder_update.setVisibility(update);
		mainsmallcreateorder_address_warming.setVisibility(address_warming);
		mainsmallcreateorder_address_info.setVisibility(address_info);
		mainsmallcreateorder_pay.setVisibility(pay);
		mainsmallcreateorder_transf.setVisibility(transf);
		mainsmallcreateorder_feight.setVisibility(feight);
	}
	
	private void hintShowManager(int transf, int feight) {
		mainsmallcreateorder_transf.setVisibility(transf);
		mainsmallcreateorder_feight.setVisibility(feight);
	}

	/**
	 * 初始化订单留言
	 */
	private void initMessage() {
		mainsmallcreateorder_message.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text sequence so afterTextChanged can check its length against
				// MESSAGE_NUM.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = mainsmallcreateorder_message
						.getSelectionStart();
				selectionEnd = mainsmallcreateorder_message.getSelectionEnd();
				// Over the limit, the characters from one before the cursor start up to the cursor
				// end are removed and the cursor is put back at the old start. For example, typing
				// a 101st character at the end deletes position 100.
				if (temp.length() > MESSAGE_NUM) {
					PromptManager.showToast(context, "超出字数限制");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mainsmallcreateorder_message.setText(s);
					mainsmallcreateorder_message.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * 监听虚拟键盘弹出
	 */
	private void initKeyBordListener() {
		mainsmallcreateOrder
				.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {
					@Override
					public void stateChange(int state) {
						// State 0 shows the hint bar and 1 hides it; other states leave it
						// unchanged.
						switch (state) {
						case 0:
							mainsmallcreateOrder_hint.setVisibility(View.VISIBLE);
							break;
						case 1:
							mainsmallcreateOrder_hint.setVisibility(View.GONE);
							break;
						}
					}
				});
	}
	
	/**
	 * 切换控制
	 * 
	 * @param contain
	 */
	private void setButton(int contain) {
		// Option 1 checks the online radio and sets payType "2"; option 2 checks cash on delivery
		// and sets payType "1". Both then drop the freight reply and carrier and fetch address and
		// freight again at once.
		mainsmallcreateorder_payOnline.setChecked(contain == 1);
		mainsmallcreateorder_payOffline.setChecked(contain == 2);
		mainsmallcreateorder_payOnline.setTextColor(contain == 1 ? Color.parseColor("#f33446") : Color.parseColor("#666666"));
		mainsmallcreateorder_payOffline.setTextColor(contain == 2 ? Color.parseColor("#f33446") : Color.parseColor("#666666"));
		payType = contain == 1 ? "2" : "1";
		msearchFreightV2Json = null;
		transComppany = "";
		transWay = "";
		
		isloading = true;
		PromptManager.createLoadingDialog(context, "加载中...");
		doNet();
	}
	
	/**
	 * 切换控制
	 * 
	 * @param flag
	 */
	private void setButton(boolean flag) {
		// Changes only the radio check and colours; payType and the carrier are left as they are.
		if (flag) {//优惠宝付款
			mainsmallcreateorder_payOnline.setChecked(true);
			mainsmallcreateorder_payOnline.setTextColor(Color.parseColor("#f33446"));
			mainsmallcreateorder_payOffline.setTextColor(Color.parseColor("#666666"));
		}else{//货到付款
			mainsmallcreateorder_payOffline.setChecked(true);
			mainsmallcreateorder_payOffline.setTextColor(Color.parseColor("#f33446"));
			mainsmallcreateorder_payOnline.setTextColor(Color.parseColor("#666666"));
		}
	}
	
	/**
	 * Restores the defaults used on first entry: online pay, no carrier, no freight reply, and a
	 * reload on the next onResume.
	 */
	private void reset(){
		isloading=true;
		msearchFreightV2Json=null;
		transWay="";
		transComppany="";
		payType="2";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 stores an express carrier and 101 a logistics carrier, each taken from the
		// "address" extra. Any other result keeps the previous choice. Android calls this before
		// onResume, which then fetches freight for the new carrier.
		if (requestCode == 1) {
			if (resultCode == 100) {// 快递
				transWay = "快递";
				mmysearchExpressAllArray = (mysearchExpressAllArray) data.getExtras().getSerializable("address");
				transComppany = mmysearchExpressAllArray.getName();
			} else if (resultCode == 101) {// 物流
				transWay = "物流";
				mqueryArray = (queryArray) data.getExtras().getSerializable("address");
				transComppany = mqueryArray.getName();
			}
		}
		// 改变界面
		mainsmallcreateorder_transf_info
				.setText(StringUtils.isNullOrEmpty(transComppany) ? "请选择"
						: transComppany);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag first means later resumes do not fetch again unless a click or reset
		// sets it once more.
		if (isloading) {
			isloading=false;
			PromptManager.createLoadingDialog(context, "加载中...");
			doNet();
		}
		MobclickAgent.onPageStart("mainSmallCreateOrder"); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("mainSmallCreateOrder"); // onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
