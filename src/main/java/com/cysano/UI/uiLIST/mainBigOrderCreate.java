/*
 * Builds an order-confirmation screen from cart rows read from the local database. Rows whose flag
 * is set are collected, counted and priced, and shown in a list whose header holds the delivery
 * address and a buyer remark box. While isLoadInfo is true, each resume fetches the default
 * address on a worker thread, and the submit button sends the address, the remark and the selected
 * rows on another worker thread. Both threads report to a Handler through message codes (0 no
 * reply, 2 address reply, 3 order reply, -2 expired login), and that Handler updates the views,
 * clears isLoadInfo and closes the loading dialog. After a successful order, the ordered rows are
 * deleted from the database and the payment screen opens.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.cysano.framework.model.mysearchDefaultAddressJson;
import com.cysano.framework.model.searchIsExemptionFromPostageJson;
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

public class mainBigOrderCreate extends BaseActivity {

	private View mView;
	private Context context;
	private AC ac;
	/**
	 * Static reference to the current instance; the stock-shortage branch of the Handler closes
	 * the screen through it.
	 */
	public static Activity activity;
	private Intent mIntent;
	private OrderAppEngine mOrderAppEngine;
	private mysearchDefaultAddressJson mmysearchDefaultAddressJson;
	private CreateOrderBackJson mCreateOrderBackJson;
	/**
	 * Starts true so the first resume loads the address; the Handler sets it false after any
	 * reply, and both address-edit clicks set it true again so returning from the editor reloads
	 * the address.
	 */
	private boolean isLoadInfo = true;

	// 运费是否包邮
	private searchIsExemptionFromPostageJson msearchIsExemptionFromPostageJson;
	// mycarcreateorder
	@ViewInject(R.id.mycarcreateorder_lv)
	private ImageListView lv;
	@ViewInject(R.id.mycarcreateorder_is_total)
	private TextView mycarcreateorder_is_total;
	@ViewInject(R.id.mycarcreateorder_submit)
	private Button mycarcreateorder_submit;
	// 数据库表的数据
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	/**
	 * Total quantity of the flagged rows, sent as a string to the address lookup; rows with
	 * neednum "2" and "3" give 5.
	 */
	private int num;
	/**
	 * Integer sum of neednum times unitPrice over the flagged rows; rows (2, 10) and (3, 4) give
	 * 20 + 12 = 32, shown as "合计:￥32".
	 */
	private int numprice;

	// address_message
	private RelativeLayout address_message_tishi;
	private LinearLayout address_message;
	private TextView mycarcreateorder_name;
	private TextView mycarcreateorder_phoneName;
	private TextView mycarcreateorder_aDDress;
	private TextView mycarcreateorder_updateAddress;

	private DBdao dao;
	private List<showOneKeyThingArray> OrdershowOneKeyThingArray;

	private Handler mHandler;

	@ViewInject(R.id.myCarCreatescrollView)
	private ScrollView myCarCreatescrollView;

	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(R.layout.mycarcreateorder,
				null);
		setContentView(mView);
		context = this;
		activity = this;
		ac = new AC(context,activity,mView);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		// Injection fills lv and the other annotated views, so it must run before addTopView below
		// attaches the header to lv.
		ViewUtils.inject(this);

		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		BaseApp.MyCarGoPay.add(this);

		dao = new DBdao(this);
		// Loads every cart row; only those whose flag is set are kept later by initAllToCanOrder.
		mshowOneKeyThingArray = dao.select();
		OrdershowOneKeyThingArray = new ArrayList<showOneKeyThingArray>();

		// These three lists must exist before initAllToCanOrder fills them; index i of each list
		// describes the same cart row.
		splid = new ArrayList<String>();
		sellerID = new ArrayList<String>();
		quantity = new ArrayList<String>();

		addTopView();
		mIntent = getIntent();
		// Reading getExtras() requires the launching intent to carry extras, or this line throws.
		msearchIsExemptionFromPostageJson = (searchIsExemptionFromPostageJson) mIntent
				.getExtras().getSerializable(
						"msearchIsExemptionFromPostageJson");

		initKeyBordListener();

	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "确认下单", -1,
				R.drawable.back);
	}

	// 点击事件
	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		mycarcreateorder_submit.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		// Must run before the adapter and total are set, because it fills
		// OrdershowOneKeyThingArray and numprice.
		initAllToCanOrder();

		lv.setAdapter(new MyCarCreateOrderAdapter(this, OrdershowOneKeyThingArray));

		mycarcreateorder_is_total.setText("合计:￥" + numprice);

		// Replies from loadDefaultAddress and doCreateOrder are posted to this handler.
		initHandler();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.left_image:
				UIManager.FinishNowPager(this);
				break;
			case R.id.mycarcreateorder_submit:
				// An order is only sent once an address reply has arrived with code 200; no reply
				// yet, or any other code, only shows the toast.
				if (mmysearchDefaultAddressJson != null){
					if (mmysearchDefaultAddressJson.getCode().equals(constact.code.is200)) {
						// 提交
						PromptManager.createLoadingDialog(this, "提交中...");
						doCreateOrder(mycarcreateorder_wuliugongsibuyerRemark.getText().toString());
					}else {
						PromptManager.showToast(this, "请设置收货地址");
					}
				}else{
					PromptManager.showToast(this, "请设置收货地址");
				}
				break;
			case R.id.mycarcreateorder_updateAddress:
				isLoadInfo = true;// 每次跳转都必须重新执行方法更新地址
				// 开启页面
				Intent mIntent = new Intent(this,
						mianSmallOrderCreateUpdateAddress.class);
				startActivity(mIntent);
				UIIntentUtils.IntentAnimaRightToLeft(this);
				break;

			case R.id.address_message_tishi:// 跳转
				isLoadInfo = true;// 每次跳转都必须重新执行方法更新地址
				// 开启新的页面
				Intent mIntent2 = new Intent(this,
						mianSmallOrderCreateUpdateAddress.class);
				startActivity(mIntent2);
				UIIntentUtils.IntentAnimaRightToLeft(this);
				break;

		}

	}

	private EditText mycarcreateorder_wuliugongsibuyerRemark;
	List<String> splid;
	List<String> sellerID;
	List<String> quantity;

	/** *************提交订单************** */
	private void doCreateOrder(final String buyerRemark) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Runs off the main thread; the address fields come from the last default-address
				// reply, and the cart goes in as the three parallel lists passed through
				// CreateOrderStringToInputStream.Way.
				mCreateOrderBackJson = mOrderAppEngine
						.CreateOrderV4(
								BaseApp.userId,
								mycarcreateorder_wuliugongsibuyerRemark
										.getText().toString(), "0", "3", "1",
								"", "", "2",
								mmysearchDefaultAddressJson.getData()
										.getProvince(),
								mmysearchDefaultAddressJson.getData().getCity(),
								mmysearchDefaultAddressJson.getData()
										.getCounty(),
								mmysearchDefaultAddressJson.getData()
										.getAddress(),
								mmysearchDefaultAddressJson.getData()
										.getContactName(),
								mmysearchDefaultAddressJson.getData()
										.getContactMobile(),
								CreateOrderStringToInputStream.Way(splid,
										sellerID, quantity));

				Message m;
				// No reply maps to 0, code 601 maps to -2, and every other code maps to 3, where
				// the Handler checks the code itself.
				if (mCreateOrderBackJson != null) {
					if (mCreateOrderBackJson.getCode().equals(
							constact.code.is601)) {
						// Posting through mHandler requires initHandler to have run before the
						// order is sent.
						m = mHandler.obtainMessage(-2);
					} else {
						m = mHandler.obtainMessage(3);
					}
				} else {
					m = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(m);
			}
		}).start();
	}

	/*************** 地址读取 *****************/
	private void loadDefaultAddress() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The quantity total is sent as text, e.g. 5 becomes "5".
				mmysearchDefaultAddressJson = mOrderAppEngine
						.mysearchDefaultAddress(BaseApp.userId, num + "");

				Message m;
				// Same mapping as the order reply: null gives 0, code 601 gives -2, anything else
				// gives 2 for the Handler to inspect.
				if (mmysearchDefaultAddressJson == null) {
					m = mHandler.obtainMessage(0);
				} else if (mmysearchDefaultAddressJson.getCode().equals(
						constact.code.is601)) {
					m = mHandler.obtainMessage(-2);
				} else {
					m = mHandler.obtainMessage(2);
				}
				mHandler.sendMessage(m);

			}
		}).start();
	}

	/** ******把得到的list全部添加*********** */
	private void initAllToCanOrder() {
		// Both counters restart at zero, but OrdershowOneKeyThingArray and the three id lists are
		// only appended to.
		num = 0;
		numprice = 0;
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
			if (mshowOneKeyThingArray.get(i).isFlag()) {
				OrdershowOneKeyThingArray.add(mshowOneKeyThingArray.get(i));
				// neednum is parsed once for the quantity total and again inside the price
				// product.
				num += StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
				numprice = numprice
						+ StringConvertUtil
								.parseStringToInteger(mshowOneKeyThingArray
										.get(i).getNeednum())
						* StringConvertUtil
								.parseStringToInteger(mshowOneKeyThingArray
										.get(i).getUnitPrice());

				// Appending all three values for the same row keeps the id, seller and quantity
				// lists aligned by index.
				splid.add(mshowOneKeyThingArray.get(i).getId());
				sellerID.add(mshowOneKeyThingArray.get(i).getSellerID());
				quantity.add(mshowOneKeyThingArray.get(i).getNeednum());
			}
		}
	}

	private LinearLayout createOrder_area;

	/** ********添加mycarcreateordertop********** */
	private void addTopView() {
		// The header layout is inflated here and added to lv; its views are looked up from this
		// header, not from the activity layout.
		View mView = LayoutInflater.from(this).inflate(
				R.layout.mycarcreateordertop, null);
		lv.addHeaderView(mView);

		createOrder_area = (LinearLayout) mView
				.findViewById(R.id.createOrder_area);
		// This area starts hidden, and no other code here makes it visible.
		createOrder_area.setVisibility(View.GONE);

		mycarcreateorder_updateAddress = (TextView) mView
				.findViewById(R.id.mycarcreateorder_updateAddress);
		mycarcreateorder_updateAddress.setOnClickListener(this);

		address_message_tishi = (RelativeLayout) mView
				.findViewById(R.id.address_message_tishi);
		address_message_tishi.setOnClickListener(this);

		address_message = (LinearLayout) mView
				.findViewById(R.id.address_message);

		mycarcreateorder_name = (TextView) mView
				.findViewById(R.id.mycarcreateorder_name);
		mycarcreateorder_phoneName = (TextView) mView
				.findViewById(R.id.mycarcreateorder_phoneName);

		mycarcreateorder_aDDress = (TextView) mView
				.findViewById(R.id.mycarcreateorder_aDDress);

		mycarcreateordertop_hide_show = (LinearLayout) mView
				.findViewById(R.id.mycarcreateordertop_hide_show);

		mycarcreateorder_wuliugongsibuyerRemark = (EditText) mView
				.findViewById(R.id.mycarcreateorder_wuliugongsibuyerRemark);

	}

	private void initHandler() {
		// A no-argument Handler is tied to the looper of the thread calling initHandler, so
		// handleMessage runs there rather than on the worker threads.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						PromptManager.showToast(mainBigOrderCreate.this, "网络异常");
						break;

					case 2:// 显示数据

						// Code 200 shows the address block, 402 shows the add-address prompt,
						// 20000 offers a dialog that ends the process, and 500 shows a toast and
						// closes the screen.
						myCarCreatescrollView.setVisibility(View.VISIBLE);

						if (mmysearchDefaultAddressJson.getCode().equals(
								constact.code.is200)) {
							address_message_tishi.setVisibility(View.GONE);
							address_message.setVisibility(View.VISIBLE);
							mycarcreateorder_updateAddress
									.setVisibility(View.VISIBLE);
							mycarcreateorder_name.setText(mmysearchDefaultAddressJson
									.getData().getContactName());

							mycarcreateorder_phoneName
									.setText(StringUtils.getPassPhone(mmysearchDefaultAddressJson
											.getData().getContactMobile()));// 显示电话的子段

							// The parts are joined with no separator, so province, city, county
							// and street appear as one string.
							mycarcreateorder_aDDress.setText(mmysearchDefaultAddressJson
									.getData().getProvince()
									+ mmysearchDefaultAddressJson.getData()
											.getCity()
									+ mmysearchDefaultAddressJson.getData()
											.getCounty()
									+ mmysearchDefaultAddressJson.getData()
											.getAddress());

						} else if (mmysearchDefaultAddressJson.getCode()
								.equals(constact.code.is402)) {
							address_message_tishi.setVisibility(View.VISIBLE);
							address_message.setVisibility(View.GONE);
							mycarcreateorder_updateAddress
									.setVisibility(View.GONE);
						} else if (constact.code.is20000
								.equals(mmysearchDefaultAddressJson.getCode())) {
							PromptManager.showOnewarning(
									mainBigOrderCreate.this, new PromptManager.mS() {

										@Override
										public void onChanged() {
											MobclickAgent
													.onKillProcess(mainBigOrderCreate.this);
											int pid = android.os.Process
													.myPid();
											android.os.Process.killProcess(pid);
										}
									}, "请退出更新应用", null, "提示");
						} else if (constact.code.is500
								.equals(mmysearchDefaultAddressJson.getCode())) {
							PromptManager.showToast(mainBigOrderCreate.this, "服务器异常");
							// 退出页面
							UIManager.FinishNowPager(mainBigOrderCreate.this);
						}

						break;

					case 3:
						// Code 507 closes the screen after a toast, 200 completes the order, and
						// 20000 offers the same process-ending dialog used for the address reply.
						if (constact.code.is507.equals(mCreateOrderBackJson
								.getCode())) {// 库存不足
							PromptManager.showToast(mainBigOrderCreate.this, "库存不足");
							UIManager.FinishNowPager(activity);
						} else if (constact.code.is200
								.equals(mCreateOrderBackJson.getCode())) {// 200
							PromptManager.showToast(mainBigOrderCreate.this, "下单成功");

							// 发送刷新广播
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Sent before the confirmation step so receivers registered for this
							// action can refresh their data.
							intent.setAction("data.broadcast.refreshskuaction");
							sendBroadcast(intent);

							// 直接提交
							if (StringUtils
									.isWork(mCreateOrderBackJson.getData()
											.getCreateTime(), 0, 19)) {
								SubMitOk();
							} else {
								PromptManager.showOnewarning(mainBigOrderCreate.this,
										new PromptManager.mS() {

											@Override
											public void onChanged() {
												SubMitOk();
											}
										}, "19点以后下的订单会在次日尽快发出", null, "提示");
							}
						} else if (constact.code.is20000
								.equals(mCreateOrderBackJson.getCode())) {
							PromptManager.showOnewarning(mainBigOrderCreate.this,
									new PromptManager.mS() {

										@Override
										public void onChanged() {
											MobclickAgent
													.onKillProcess(mainBigOrderCreate.this);
											int pid = android.os.Process
													.myPid();
											android.os.Process.killProcess(pid);
										}
									}, "请退出更新应用", null, "提示");
						}
						break;

					case -2:
						// 认证过期
						ExitUtils.tokenHistory(mainBigOrderCreate.this);
						break;
					default:
						break;
				}
				// Runs for every message, including unknown codes: it stops reloads on later
				// resumes, closes any loading dialog and re-enables the submit button.
				isLoadInfo = false;
				PromptManager.closeDialog();
				// 可以重复提交
				mycarcreateorder_submit.setEnabled(true);

			}
		};
	}

	/** *****************提交成功************************* */
	private void SubMitOk() {
		// Removes each ordered row from the database by its id, so unflagged cart rows remain
		// stored.
		for (int i = 0; i < OrdershowOneKeyThingArray.size(); i++) {// 删除数据库
			new DBdao(mainBigOrderCreate.this)
					.deleteById(OrdershowOneKeyThingArray.get(i).getId());
		}
		Intent mIntent = new Intent(mainBigOrderCreate.this,
				mainSmallGoodedOffPay.class);
		// The order reply goes to the payment screen as an extra under the key
		// "mCreateOrderBackJson".
		mIntent.putExtra("mCreateOrderBackJson", mCreateOrderBackJson);
		startActivity(mIntent);
		// Finishing removes this screen from the back stack, so Back from the payment screen does
		// not return here.
		finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);

	}

	/*
	 * 键盘状态: 0 显示 1隐藏
	 */

	@ViewInject(R.id.mycarcreateorder_all)
	private LinearLayoutView mycarcreateorder_all;

	private LinearLayout mycarcreateordertop_hide_show;

	/**
	 * State 0 shows the header section and state 1 hides it; any other value changes nothing.
	 */
	private void initKeyBordListener() {
		mycarcreateorder_all
				.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {

					@Override
					public void stateChange(int state) {
						switch (state) {
							case 0:
								mycarcreateordertop_hide_show
										.setVisibility(View.VISIBLE);
								break;
							case 1:
								mycarcreateordertop_hide_show
										.setVisibility(View.GONE);
								break;
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads the address only when isLoadInfo is set, so after the first reply the page does
		// not reload on every resume.
		if (isLoadInfo) {
			PromptManager.createLoadingDialog(this, "加载中...");
			loadDefaultAddress();
		}
		// The start and end page names match in onResume and onPause, so the analytics page timing
		// is paired.
		MobclickAgent.onPageStart("CreateOrderByMyCarSingleOrderActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateOrderByMyCarSingleOrderActivity");
		MobclickAgent.onPause(this);
	}

}
