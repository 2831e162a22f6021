/*
 * Shows the shopping cart: rows are read from the local DBdao store, the selected rows are summed
 * into a total price and an item count, and the user can select all rows, clear the cart or go to
 * checkout. On each resume the fragment first shows the local rows, then opens a loading dialog
 * and starts a background thread. That thread fetches the free-shipping status and fresh item
 * data, writes new stock and price values into the database and posts a message to the handler.
 * The handler then rebuilds the list and shows the shipping banner. Checkout runs through a login
 * check, a role check, loading of the user type and a confirmation dialog, and only then picks
 * which order screen to open.
 */
package com.cysano.UI.uiFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainBigOrderCreate;
import com.cysano.UI.uiLIST.mainSmallCreateOrder;
import com.cysano.UI.uiSmall.smallLogin;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.MyCarAdapter;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.searchIsExemptionFromPostageJson;
import com.cysano.framework.model.searchUserTypeJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.netengine.NetWorkCallBack;
import com.cysano.framework.netengine.NetworkOpen;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 购物车模块
 */
public class mainCarFragment extends Fragment implements View.OnClickListener {
	/**
	 * Page name passed to MobclickAgent in onResume and onPause.
	 */
	public static final String TAG = "mCarFragment";
	private Context context;
	private Activity activity;
	private View mView;
	@ViewInject(R.id.mycar_lv)
	private ImageListView mycar_lv;
	@ViewInject(R.id.mycar_create1)
	private Button mycar_create1;
	@ViewInject(R.id.mycar_allselect)
	private CheckBox mycar_allselect;
	@ViewInject(R.id.mycar_total_price)
	private TextView mycar_total_price;
	@ViewInject(R.id.mactivity_bar)
	private TextView mactivity_bar;
	@ViewInject(R.id.mycar_numjian)
	private TextView mycar_numjian;
	@ViewInject(R.id.nocaricon_noshop)
	private ImageView nocaricon_noshop;
	@ViewInject(R.id.mycar_gobuy_lin)
	private LinearLayout mycar_gobuy_lin;
	@ViewInject(R.id.mycar_gobuy_lin1)
	private LinearLayout mycar_gobuy_lin1;
	@ViewInject(R.id.mycar_bottom_lin)
	private LinearLayout mycar_bottom_lin;
	private MyCarAdapter adapter;
	/**
	 * Cart rows. initCarContext and the adapter's OnChange callback replace this list; the refresh
	 * thread, the select-all listener and the click handlers read it.
	 */
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	/**
	 * total and num only grow as selected rows are added in, so every recomputation sets both to
	 * zero first.
	 */
	private int total;
	private int num;
	private BaseAppEngine mBaseAppEngine;
	private OrderAppEngine mOrderAppEngine;
	/**
	 * One dialog serves both the clear-cart and the submit-order confirmations. Its content, and
	 * so cancel and ok, are rebound each time, and onClick tells the buttons apart by view id.
	 */
	private AlertDialog dia;
	private TextView cancel;
	private TextView ok;
	/**
	 * Set by the refresh thread and read by the handler after message 2.
	 */
	private carRefreshJson mcarRefreshJson;												
	private Handler mHandler;
	/**
	 * Also passed as an extra to the order screen on checkout.
	 */
	private searchIsExemptionFromPostageJson msearchIsExemptionFromPostageJson;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.mycar, container, false);
		// Binds the @ViewInject fields to views in the inflated layout, so no field view can be
		// used before this line.
		ViewUtils.inject(this, mView);
	   mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
	   mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context and activity are first set here; onResume uses them, so it relies on this
		// callback running before it.
		context =getActivity();
		activity=getActivity();
		dia = new AlertDialog.Builder(context).create();
		initTitleInfo();
		initListener();
		initHandler();
	
	}

	private void initTitleInfo() {
		// The right title text "清空" opens the clear-cart dialog through the R.id.right_text case
		// in onClick.
		TitleManager.setTitleHintLeftAndRightImage(mView, "购物车", -1, "清空",
				-1);
		mycar_gobuy_lin.setVisibility(View.GONE);
		mycar_gobuy_lin1.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);
		mycar_create1.setOnClickListener(this);
		mycar_allselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all: when checked and the list has children, every row is marked
				// selected, saved, and its unit price times quantity is added to the totals. For
				// rows 12×2 and 5×3 this shows ￥39 and 共5件. In any other case all flags are
				// cleared and zero is shown.
				total = 0;
				num = 0;
				if (mycar_allselect.isChecked()
						&& mycar_lv.getChildCount() > 0) {
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						// Row checkboxes are found by their position among the list view's current
						// child views, with index i used for item i.
						CheckBox mcheck = (CheckBox) mycar_lv.getChildAt(i)
								.findViewById(R.id.item_mycar_cb);
						mcheck.setChecked(true);
						mshowOneKeyThingArray.get(i).setFlag(true);
						// Saving the flag lets initCarContext keep the selection when it reads the
						// database again.
						new DBdao(context).update(mshowOneKeyThingArray.get(i));
						int price = StringConvertUtil
								.parseStringToInteger(mshowOneKeyThingArray
										.get(i).getUnitPrice());
						int number = StringConvertUtil
								.parseStringToInteger(mshowOneKeyThingArray
										.get(i).getNeednum());
						total = total + price * number;
						num = num + number;
					}
					mycar_total_price.setText("￥" + total);
					mycar_numjian.setText("共" + num + "件");
					CheckSubmitOrder(); // 检查购物车结算按钮是否可点击
				} else {
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						CheckBox mcheck = (CheckBox) mycar_lv.getChildAt(i)
								.findViewById(R.id.item_mycar_cb);
						mcheck.setChecked(false);
						mshowOneKeyThingArray.get(i).setFlag(false);
						new DBdao(context).update(mshowOneKeyThingArray.get(i));
					}
					mycar_total_price.setText("￥0");
					mycar_numjian.setText("共0件");

					CheckSubmitOrder(); // 检查购物车结算按钮是否可点击
				}
			}
		});
	}

	private void initHandler() {
		// The handler is created on the main thread, so handleMessage updates views safely.
		// Message 2 follows any non-null cart response, and message 0 follows a null one.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:// 网络连接出错
					PromptManager.showToast(context, "网络异常");
					break;
				case 2:

					// Code 402 only shows a toast. Any other code rebuilds the screen from the
					// database, which the refresh thread has just updated.
					if (mcarRefreshJson.getCode().equals(
							constact.code.is402)) {
						PromptManager.showToast(context, "未查询到数据");
					} else {
							initCarContext();
					}
					
				
					// Free-shipping banner: it shows the server message when the status is
					// isBaoyou and is hidden for isNotBaoyou or code 402. Code 601 logs the user
					// out through ExitTitle, and codes 20000 and 500 show toasts.
					if (msearchIsExemptionFromPostageJson != null) {
						if (msearchIsExemptionFromPostageJson.getCode().equals(
								constact.code.is200)) {
							if (msearchIsExemptionFromPostageJson.getData()
									.getObject().getStatus()
									.equals(constact.BaoYou.isBaoyou)) {
								mactivity_bar.setVisibility(View.VISIBLE);
								mactivity_bar
										.setText(msearchIsExemptionFromPostageJson
												.getData().getCustom()
												.getMessage());
							} else if (msearchIsExemptionFromPostageJson
									.getData().getObject().getStatus()
									.equals(constact.BaoYou.isNotBaoyou)) {
								mactivity_bar.setVisibility(View.GONE);
							}
						} else if (msearchIsExemptionFromPostageJson
								.getCode().equals(constact.code.is20000)) {

							PromptManager.showToast(context, "请退出更新应用");

						} else if (msearchIsExemptionFromPostageJson
								.getCode().equals(constact.code.is601)) {

							ExitTitle();

						} else if (msearchIsExemptionFromPostageJson
								.getCode().equals(constact.code.is500)) {

							PromptManager.showToast(context, "服务器异常");

						} else if (msearchIsExemptionFromPostageJson
								.getCode().equals(constact.code.is402)) {
							mactivity_bar.setVisibility(View.GONE);
						}
					}
					break;

				}
				// Closes the loading dialog opened in onResume, whichever message arrived.
				PromptManager.closeDialog();
			}
		};
	}

	private void initCarContext() {
		
		// The cart is read again from the database on every call.
		mshowOneKeyThingArray = DBdao.getInstanse(context).select();

		if (mshowOneKeyThingArray != null && mshowOneKeyThingArray.size() > 0) {
			total = 0;
			num = 0;

			// 删除数据库中数量为空的记录
			for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
				// Rows with an empty quantity are deleted from the database, but they stay in the
				// in-memory list for this pass.
				if (StringUtils.isNullOrEmpty(mshowOneKeyThingArray.get(i)
						.getNeednum())) {
					DBdao.getInstanse(context).deleteById(
							mshowOneKeyThingArray.get(i).getId());
				}
			}
			// 按选中的商品计算总价和数量
			isTrueSelectGetNumAndNumPrice();

			CheckSubmitOrder(); // 检查购物车结算按钮是否可点击

		} else {
			// With no rows, both labels show zero.
			mycar_total_price.setText("￥0");
			mycar_numjian.setText("共0件");
			
			CheckSubmitOrder(); // 检查购物车结算按钮是否可点击
		}

		// A new adapter is built on every call. After that, its OnChanger callback reports the
		// totals whenever the user edits rows.
		adapter = new MyCarAdapter(context, mshowOneKeyThingArray);
		mycar_lv.setAdapter(adapter);

		// 设置接口更新界面上的数量和价格
		adapter.setmOnChanger(new MyCarAdapter.OnChanger() {

			@Override
			public void OnChange(int total_price, int num,
					List<showOneKeyThingArray> mshowOneKeyThingArrays) {

				mycar_total_price.setText("￥" + total_price);
				mycar_numjian.setText("共" + num + "件");

				// Takes the adapter's list so that CheckSubmitOrder and the click handlers work on
				// the same rows the adapter shows.
				mshowOneKeyThingArray = mshowOneKeyThingArrays;

				CheckSubmitOrder(); // 检查购物车结算按钮是否可点击
			}
		});

	}

	/**
	 * 结算按钮样式
	 */
	private void CheckSubmitOrder() {
		// -----------发送购物车刷新广播-------------
		Intent intent=new Intent();
		// The action "data.broadcast.refreshaction" is sent on every check, so any receiver that
		// listens for it is told the cart changed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("data.broadcast.refreshaction");
		activity.sendBroadcast(intent);
		
		// An empty cart shows the no-goods image and hides the bottom bar that holds the total and
		// the checkout button.
		if (mshowOneKeyThingArray.size() == 0) {
			nocaricon_noshop.setVisibility(View.VISIBLE);
			mycar_bottom_lin.setVisibility(View.GONE);
		} else {
			nocaricon_noshop.setVisibility(View.GONE);
			mycar_bottom_lin.setVisibility(View.VISIBLE);
		}

		int SelectNum = 0;
		boolean isflagSubMit = true;

		// Counts the selected rows. isflagSubMit becomes false if any selected row asks for more
		// than its stock; for example, a quantity of 5 against a stock of 3 blocks checkout.
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
			if (mshowOneKeyThingArray.get(i).isFlag()) {
				SelectNum += 1;
				if (StringConvertUtil
						.parseStringToInteger(mshowOneKeyThingArray.get(i)
								.getNeednum()) > StringConvertUtil
						.parseStringToInteger(mshowOneKeyThingArray.get(i)
								.getStoreAmount())) {
					isflagSubMit = false;
				}
			}
		}

		// The select-all box is checked only when every row is selected and at least one row
		// exists.
		if (SelectNum == mshowOneKeyThingArray.size() && SelectNum != 0) {
			mycar_allselect.setChecked(true);
		} else {
			mycar_allselect.setChecked(false);
		}

		// ------------------总价为0或库存不足时不可结算--------
		if (StringConvertUtil.parseStringToInteger(mycar_total_price.getText()
				.toString().substring(1)) == 0) {
			// The total is read back from the price label by dropping its first character, "￥",
			// with substring(1). The label must therefore keep that one-character prefix. A zero
			// total disables the button and turns it grey.
			mycar_create1.setEnabled(false);
			mycar_create1.setBackgroundColor(Color.parseColor("#9a9a9a"));
		} else if (StringConvertUtil.parseStringToInteger(mycar_total_price
				.getText().toString().substring(1)) != 0
				&& isflagSubMit == false) {
			// A non-zero total still cannot be checked out while a selected row is over its stock.
			mycar_create1.setEnabled(false);
			mycar_create1.setBackgroundColor(Color.parseColor("#9a9a9a"));
		} else {
			// Otherwise the button is enabled and gets the paybtn background.
			mycar_create1.setEnabled(true);
			mycar_create1.setBackgroundResource(R.drawable.paybtn);
		}
	}

	private void isTrueSelectGetNumAndNumPrice() {
		// Adds price times quantity for selected rows only, on top of the current total and num.
		// For selected 10×3 and unselected 7×1 it shows ￥30 and 共3件.
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {

			if (mshowOneKeyThingArray.get(i).isFlag()) {
				int price = StringConvertUtil
						.parseStringToInteger(mshowOneKeyThingArray.get(i)
								.getUnitPrice());
				int number = StringConvertUtil
						.parseStringToInteger(mshowOneKeyThingArray.get(i)
								.getNeednum());
				total = total + price * number;
				num = num + number;

			}
		}
		mycar_total_price.setText("￥" + total);
		mycar_numjian.setText("共" + num + "件");

	}
	/**
	 * 网络实时刷新购物车接口
	 */
	private void doNetRefreshCar(){
		// The network calls run on a new thread. Row ids are joined with "_" after each id, so ids
		// 7 and 9 become "7_9_".
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer strB = new StringBuffer();
				for (int index = 0; index < mshowOneKeyThingArray.size(); index++) {
					LogUtil.log(mshowOneKeyThingArray.get(index).getBrandName());
					strB.append(mshowOneKeyThingArray.get(index).getId() + "_");
				}
				LogUtil.log("mshowOneKeyThingArray====" + strB.toString());
				// The free-shipping query runs before the cart refresh, and both results are
				// stored in fields before the handler is told.
				msearchIsExemptionFromPostageJson =  mOrderAppEngine.searchIsExemptionFromPostage("1");
				mcarRefreshJson =  mOrderAppEngine.carRefresh(strB.toString());
				Message message = null;
				if(mcarRefreshJson!=null){
					if(!mcarRefreshJson.getCode().equals(constact.code.is402)){
						// On code 200 each local row is matched to server rows by id. A stock
						// other than "0" copies stock, sold amount, update time, price and
						// validity into the row and the database. A stock of exactly "0" deletes
						// the row from the database. Rows that are missing from the response are
						// left as they are.
						if(mcarRefreshJson.getCode().equals(constact.code.is200)){
							//获取数据成功之后，立即更新数据库；库存为0的话，从数据库删除
							for(int i=0;i<mshowOneKeyThingArray.size();i++){
								for(int j=0;j<mcarRefreshJson.getData().getArray().size();j++){
									if(!mcarRefreshJson.getData().getArray().get(j).getStoreAmount().equals("0")){
										if(mcarRefreshJson.getData().getArray().get(j).getId().equals(mshowOneKeyThingArray.get(i).getId())){
											mshowOneKeyThingArray.get(i).setStoreAmount(mcarRefreshJson.getData().getArray().get(j).getStoreAmount());
											mshowOneKeyThingArray.get(i).setSoldAmount(mcarRefreshJson.getData().getArray().get(j).getSoldAmount());
											mshowOneKeyThingArray.get(i).setUpdateTime(mcarRefreshJson.getData().getArray().get(j).getUpdateTime());
											mshowOneKeyThingArray.get(i).setUnitPrice(mcarRefreshJson.getData().getArray().get(j).getUnitPrice());
											mshowOneKeyThingArray.get(i).setIsValid(mcarRefreshJson.getData().getArray().get(j).getIsValid());								
											DBdao.getInstanse(context).update(mshowOneKeyThingArray.get(i));
										}
									}else if(mcarRefreshJson.getData().getArray().get(j).getId().equals(mshowOneKeyThingArray.get(i).getId())){
										DBdao.getInstanse(context).deleteById(mshowOneKeyThingArray.get(i).getId());
									}
								}
							}
						}else if(mcarRefreshJson.getCode().equals(constact.code.is503)){
							
						}
					
					}
					// Codes 402 and 503 also lead to message 2; only a null response sends 0.
					message=mHandler.obtainMessage(2);
				}else{
					message=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}) .start();
		
	}
	@Override
	public void onClick(View v) {
		// Handles the title buttons, the checkout button and the buttons inside both dialog
		// layouts, since all of them register this fragment as their listener.
		switch (v.getId()) {
		case R.id.right_text:
			// 点击清空购物车
			if (mshowOneKeyThingArray != null
					&& mshowOneKeyThingArray.size() > 0) {
				// The clear-cart confirmation is offered only when the cart has rows.
				LinearLayout mView = (LinearLayout) LayoutInflater
						.from(context).inflate(R.layout.deleteproductbycar,
								null);
				cancel = (TextView) mView
						.findViewById(R.id.delete_alert_exit_cancel);
				ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);

				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);

				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}

			break;
		case R.id.delete_alert_exit_cancel:
			dia.cancel();
			break;
		case R.id.delete_alert_exit_ok:
			dia.cancel();
			// Deletes every row and, if an adapter exists, rebuilds the screen from the now-empty
			// database.
			new DBdao(context).deleteALL();
			if (adapter != null) {
				// 从数据库重新获取
				mshowOneKeyThingArray = new DBdao(context).select();
				initCarContext();
			}
			break;
		case R.id.mycar_create1:
			// An empty token means no login. The user is sent to smallLogin with the extra
			// "loginok" set to "carlogo".
			if (BaseApp.token.equals("")) {
				Intent mIntent1 = new Intent(context, smallLogin.class);
				mIntent1.putExtra("loginok", "carlogo");
				startActivity(mIntent1);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			} else
			{
				// 如果是个供货商提示选择零售商账号
				if (BaseApp.roleName.equals(constact.pager.isGongHuoShang)) {
					// A supplier account cannot check out.
					PromptManager
							.showToast(context, "您当前处于供应商,请登录你的零售商账号");
				} else {

					// The confirmation dialog opens only once the cached user type has code 200.
					// Otherwise loadUserType fetches it and opens the dialog on success.
					if (BaseApp.msearchUserTypeJson == null) { // 首先确保能成功执行searchUserType接口
						loadUserType();
					} else {
						if (BaseApp.msearchUserTypeJson.getCode().equals(
								constact.code.is200)) {
							initWindowDialog();
						} else {
							loadUserType();
						}

					}
				}
			}
			break;
		case R.id.submit_mycar_alert_exit_cancel:
			dia.cancel();
			break;
		case R.id.submit_mycar_alert_exit_ok:
			dia.cancel();
			Intent mIntent = null;
			// The user type picks the order screen: Ordinaryusers opens mainSmallCreateOrder and
			// Singleuser opens mainBigOrderCreate. The free-shipping result goes along as an
			// extra.
			if (BaseApp.msearchUserTypeJson.getData().getUserType()
					.equals(BaseApp.Ordinaryusers)) {
				mIntent = new Intent(context, mainSmallCreateOrder.class);

			} else if (BaseApp.msearchUserTypeJson.getData().getUserType()
					.equals(BaseApp.Singleuser)) {
				mIntent = new Intent(context, mainBigOrderCreate.class);
			}
			mIntent.putExtra("msearchIsExemptionFromPostageJson",msearchIsExemptionFromPostageJson);
			startActivity(mIntent);
			UIIntentUtils.IntentAnimaRightToLeft(activity);
			break;
		}
	}

	private void loadUserType() {
		// OnExecutive asks for the type of BaseApp.userId. A code 200 result is cached through
		// BaseApp.cacheUserType before the dialog opens; a null result shows a network toast.
		PromptManager.createLoadingDialog(context, "加载中...");
		NetworkOpen.startNet(new NetWorkCallBack() {
			@Override
			public void OnSuccess(Object obj) {
				PromptManager.closeDialog();
				if (obj == null) {
					PromptManager.showToast(context, "网络异常");
				} else {
					if (((searchUserTypeJson) obj).getCode().equals(
							constact.code.is200)) {
						BaseApp.cacheUserType(context, BaseApp.userType, null, (searchUserTypeJson) obj);
						initWindowDialog();
					} else {
						PromptManager.showToast(context, "数据异常");
					}
				}
			}

			@Override
			public Object OnExecutive() {
				return mBaseAppEngine.searchUserType(BaseApp.userId);
			}
		});
	}

	private void initWindowDialog() {
		// Replaces the shared dialog's content with the submit warning layout and rebinds cancel
		// and ok to its buttons.
		LinearLayout mView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.submit_mycar_wraning, null);
		cancel = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_cancel);
		ok = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_ok);

		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);

		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView);
	}

	private void setIntent(@SuppressWarnings("rawtypes") Class c) {
		// Opens the given activity with the out_to_right and out_to_left transition.
		Intent mIntent = new Intent(context, c);
		startActivity(mIntent);
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}
	private void ExitTitle() {
		// Runs on code 601. It clears the session fields, saves the remember-login state as false
		// and broadcasts "data.broadcast.lingshoushangaction".
		PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");

		BaseApp.quitAll();
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		BaseApp.cacheRemeberLoginState(context,
				BaseApp.sureRemeberLoginState, false, BaseApp.logined, "");
		// ---------------发送登录过期广播--------------
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("data.broadcast.lingshoushangaction");
		activity.sendBroadcast(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Closes any loading dialog so it does not stay open after the page leaves.
		PromptManager.closeDialog();
		MobclickAgent.onPageEnd(TAG);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Local rows are shown first, then the loading dialog opens, and then the network refresh
		// starts; the handler closes the dialog when the refresh reports back.
		initCarContext();
		PromptManager.createLoadingDialog(context, "加载中...", false);
		doNetRefreshCar();
		MobclickAgent.onPageStart(TAG);
	}

	

}
