/*
 * Runs the shopping-cart screen. It loads cart items from a local database through DBdao, shows
 * the total price and piece count of the selected items, and decides whether the order-creation
 * button is enabled. Each resume first renders the stored cart, then a worker thread asks
 * OrderAppEngine for fresh stock and price data and a free-shipping status, writes changes back to
 * the database, and posts to mHandler, which re-renders the cart and sets the shipping banner. The
 * list adapter reports selection changes through OnChanger, and CheckSubmitOrder derives the empty
 * icon, the select-all box and the button state from mshowOneKeyThingArray. The single dialog dia
 * is reused for both the clear-cart and the submit confirmations.
 */
package com.cysano.UI.uiLIST;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiSmall.smallLogin;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.MyCarAdapter;
import com.cysano.framework.bean.AC;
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
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class mainLISTskuDetailCar extends BaseActivity{
	/**
	 * Built in initHandler; doNetRefreshCar posts to it from its worker thread, so it must exist
	 * before a refresh starts.
	 */
	private Handler mHandler;
	@ViewInject(R.id.nocaricon_noshop)
	private ImageView nocaricon_noshop;
	
	@ViewInject(R.id.mycar_allselect)
	private CheckBox mycar_allselect;
	
	@ViewInject(R.id.mycar_total_price)
	private TextView mycar_total_price;
	
	@ViewInject(R.id.mycar_numjian)
	private TextView mycar_numjian;
	
	@ViewInject(R.id.mycar_gobuy)
	private Button mycar_gobuy;
	@ViewInject(R.id.mycar_create)
	private Button mycar_create;
	@ViewInject(R.id.mactivity_bar)
	private TextView mactivity_bar;
	@ViewInject(R.id.mycar_lv)
	private ImageListView mycar_lv;
	
	private static final String TAG = "mCarFragment";
	
	private View mView;
	//上下文
	private Context context;
	public static Activity activity;
	private AC ac;

	/**
	 * Running sums of unit price times quantity, and of quantity, over the selected items.
	 * isTrueSelectGetNumAndNumPrice adds to them instead of assigning, so every recompute sets
	 * both to 0 first.
	 */
	private int total;
	private int num;
	
	/**
	 * Filled by doNetRefreshCar. The handler reads it for the banner, and the submit-ok branch
	 * passes it to the order screen as an extra.
	 */
	private searchIsExemptionFromPostageJson msearchIsExemptionFromPostageJson;
	
	/**
	 * One dialog serves both confirmations. Its window content is swapped on each show, and cancel
	 * and ok are re-bound to whichever layout is current, so onClickEvent tells the buttons apart
	 * only by view id.
	 */
	private AlertDialog dia;
	private TextView cancel;
	private TextView ok;
	
	private MyCarAdapter adapter;
	//模型类
	private carRefreshJson mcarRefreshJson;
	//购物车集合数据
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	//业务与网络交互
	private OrderAppEngine mOrderAppEngine;
	
	
	private BaseAppEngine mBaseAppEngine;
	
	@Override
	public void setContentLayout() {
		// The root is inflated by hand and kept in mView because AC and initTitleInfo both need
		// the root view.
		mView = LayoutInflater.from(this).inflate(R.layout.mycar, null);
		setContentView(mView);
		context = this;
		// This static reference keeps this screen reachable from outside the class until it is
		// destroyed.
		activity = this;
		ac = new AC(context, activity,mView);
		//初始化注解
		ViewUtils.inject(this);
		//TO-更新内存
		BaseApp.MyCarActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		//初始化业务
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		
		// Created once with no content. Each use sets the window content after show(), so the
		// dialog's default layout does not replace it.
		dia = new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView() {
		//初始化标示信息
		initTitleInfo();
	}

	@Override
	public void initView() {
	}
	
	@Override
	public void dealLogicAfterInitView() {
		//初始化handler
		initHandler();
		//初始化监听器
		initListener();
	}

	@Override public void onClickEvent(View v) {
		switch (v.getId()) {
		//标题返回键
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
			//标题清空
		case R.id.right_text:
			// Clearing is offered only when the list exists and has items; the list is null until
			// initCarContext first runs.
			if(null != mshowOneKeyThingArray && mshowOneKeyThingArray.size()>0){
				LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deleteproductbycar,null);
				cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
				ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
			break;
			//删除警告框-取消
		case R.id.delete_alert_exit_cancel:
			dia.cancel();
			break;
			//删除警告框-确定
		case R.id.delete_alert_exit_ok:
			dia.cancel();
			// Deletes every stored row. The screen is rebuilt only if an adapter already exists,
			// and initCarContext re-reads the database itself.
			new DBdao(this).deleteALL();
			if(adapter != null){
				mshowOneKeyThingArray = new DBdao(mainLISTskuDetailCar.this).select();
				initCarContext();
			}
			break;
		case R.id.mycar_gobuy:
				dia.cancel();
				BaseApp.quitToMAIN();
				overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
				
			break;
		case R.id.mycar_create:
				// An empty token means no login. The login screen is opened with extra "loginok" =
				// "carlogo".
				if(BaseApp.token.equals("")){
					Intent mIntent1 = new Intent(this,smallLogin.class);
					mIntent1.putExtra("loginok", "carlogo");
					startActivity(mIntent1);
					overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
				}else{
				// A supplier role is blocked from creating retail orders with a toast.
				if((BaseApp.roleName).equals(constact.pager.isGongHuoShang)){
					PromptManager.showToast(this, "您当前处于供应商,请登录你的零售商账号");
				}else{
					//判断用户角色,需要用户userType值
					if(BaseApp.msearchUserTypeJson==null){
						//进行网络请求
						loadUserType();
					}else{
						// A cached user type is reused only when its code is 200, and otherwise
						// fetched again. loadUserType opens the same dialog on success, so both
						// paths end in initWindowDialog.
						if(BaseApp.msearchUserTypeJson.getCode().equals(constact.code.is200)){
							initWindowDialog();
						}else{
							loadUserType();
						}
					}
				}
				}
			break;
			//提交取消
		case R.id.submit_mycar_alert_exit_cancel:
			dia.cancel();
			break;
			//提交确定
		case R.id.submit_mycar_alert_exit_ok:
			dia.cancel();
			Intent mIntent = null;
			// The order screen is chosen by user type: Ordinaryusers opens the small-order screen,
			// Singleuser opens the big-order screen.
			if(BaseApp.msearchUserTypeJson.getData().getUserType().equals(BaseApp.Ordinaryusers)){
				//跳转到小单界面
				mIntent = new Intent(this,mainSmallCreateOrder.class);
			}else if(BaseApp.msearchUserTypeJson.getData().getUserType().equals(BaseApp.Singleuser)){
				//跳转到大单界面
				mIntent = new Intent(this,mainBigOrderCreate.class);
			}
			mIntent.putExtra("msearchIsExemptionFromPostageJson", msearchIsExemptionFromPostageJson);
			startActivity(mIntent);
			UIIntentUtils.IntentAnimaRightToLeft(this);
			break;
		default:
			break;
		}
	}
	//网络-获取用户类型
	private void loadUserType() {
		PromptManager.createLoadingDialog(this,"加载中...");
		// OnExecutive produces the result and OnSuccess receives it. A null result is reported as
		// a network error, a non-200 code as a data error, and a 200 reply is cached in BaseApp
		// before the dialog opens.
		NetworkOpen.startNet(new NetWorkCallBack() {
			@Override
			public void OnSuccess(Object obj) {
				PromptManager.closeDialog();
					if(obj==null){
						PromptManager.showToast(mainLISTskuDetailCar.this, "网络异常");
					}else{
						if(((searchUserTypeJson)obj).getCode().equals(constact.code.is200)){
							//保存数据
							BaseApp.cacheUserType(mainLISTskuDetailCar.this, BaseApp.userType, null, (searchUserTypeJson)obj);
							//开启对话框
							initWindowDialog();
						}else{
							PromptManager.showToast(mainLISTskuDetailCar.this, "数据异常");
						}
					}
			}
			@Override
			public Object OnExecutive() {
				return mBaseAppEngine.searchUserType(BaseApp.userId);
			}
		});
	}
	
	//创建警告框
	private void initWindowDialog() {
		// Replaces cancel and ok with the submit layout's buttons, whose ids route to the submit
		// branches of onClickEvent.
		LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_mycar_wraning,null);
		cancel = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_cancel);
		ok = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView);
	}
	
	//-------------------------执行购物车的流程-----------------------------
	//1-初始化购物车
	private void initCarContext() {
		//1.获得购物车集合
		mshowOneKeyThingArray = DBdao.getInstanse(this).select();
		//判断
		if(null!= mshowOneKeyThingArray && mshowOneKeyThingArray.size()>0){
			// Totals are zeroed before summing. Example: selected items at price 12 × 2 and price
			// 5 × 1 give total 29 and num 3, shown as "￥29" and "共3件".
			total = 0;
			num = 0;
			//如果购物车数量为0的商品，删除数据
			for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
				// Rows with an empty need count are deleted from the database; the list in memory
				// is not re-read here.
				if(StringUtils.isNullOrEmpty(mshowOneKeyThingArray.get(i).getNeednum())){
					DBdao.getInstanse(mainLISTskuDetailCar.this).deleteById(mshowOneKeyThingArray.get(i).getId());
				}
			}
			isTrueSelectGetNumAndNumPrice();
			CheckSubmitOrder();
		}else{
			mycar_total_price.setText("￥0");
			mycar_numjian.setText("共0件");
			CheckSubmitOrder();
		}
		//2-设置listview的适配器
		adapter = new MyCarAdapter(this,mshowOneKeyThingArray);
		mycar_lv.setAdapter(adapter);
		//3-注册回调事件
		adapter.setmOnChanger(new MyCarAdapter.OnChanger() {
			@Override
			public void OnChange(int total, int num,
					List<showOneKeyThingArray> mshowOneKeyThingArrays) {
				mycar_total_price.setText("￥" + total);
				mycar_numjian.setText("共" + num + "件");
				mshowOneKeyThingArray = mshowOneKeyThingArrays;
				CheckSubmitOrder();
			}
		});
	}
	//检查提交按钮
	private void CheckSubmitOrder() {
		// An empty cart shows the no-items icon.
		if(mshowOneKeyThingArray.size() == 0){
			nocaricon_noshop.setVisibility(View.VISIBLE);
		}else{
			nocaricon_noshop.setVisibility(View.GONE);
		}
		//1-统计选中数量
		int SelectNum = 0;
		//2-库存挂钩
		boolean isflagSubMit = true;
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
				if(mshowOneKeyThingArray.get(i).isFlag()){
					SelectNum = SelectNum + 1;
					// A selected item whose need count exceeds its store amount blocks submission.
					if(StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum())> StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getStoreAmount())){
						isflagSubMit = false;
					}
				}
				
		}
		//1-全部选中时勾选全选框
		if(SelectNum == mshowOneKeyThingArray.size() && SelectNum != 0){
			mycar_allselect.setChecked(true);
		}else{
			mycar_allselect.setChecked(false);
		}
		//2-库存
		if(StringConvertUtil.parseStringToInteger(mycar_total_price.getText().toString().substring(1)) == 0){
			mycar_create.setEnabled(false);
			mycar_create.setBackgroundColor(Color.parseColor("#9a9a9a"));
		}else if(StringConvertUtil.parseStringToInteger(mycar_total_price.getText().toString().substring(1)) != 0 && isflagSubMit==false){
			mycar_create.setEnabled(false);
			mycar_create.setBackgroundColor(Color.parseColor("#9a9a9a"));
		}else{
			mycar_create.setEnabled(true);
			mycar_create.setBackgroundResource(R.drawable.paybtn);
		}
	}
	
	/**
	 * Runs the network work off the main thread and hands results to mHandler. The ids are joined
	 * with a trailing "_", so ids 7 and 9 become "7_9_".
	 */
	private void doNetRefreshCar(){
			new Thread(new Runnable(){
				@Override
				public void run() {
					//1-把集合组装成一个字符串
					StringBuffer strB = new StringBuffer();
					for(int i=0;i<mshowOneKeyThingArray.size();i++){
						LogUtil.log(mshowOneKeyThingArray.get(i).getBrandName());
						strB.append(mshowOneKeyThingArray.get(i).getId()+"_");
					}
					LogUtil.log("mshowOneKeyThingArray===="+strB.toString());
					//请求网络
					msearchIsExemptionFromPostageJson = mOrderAppEngine.searchIsExemptionFromPostage("1");
					mcarRefreshJson = mOrderAppEngine.carRefresh(strB.toString());
					Message message;
					//判断
					if (null != mcarRefreshJson) {
						// Code 402 skips merging, and only code 200 merges the reply into the
						// cart.
						if(!mcarRefreshJson.getCode().equals(constact.code.is402)){
							if(mcarRefreshJson.getCode().equals(constact.code.is200)){
								//1-遍历请求回来的充分对比,如果id相同的
								for(int i=0;i< mshowOneKeyThingArray.size();i++){
									//对比
									for(int j=0;j<mcarRefreshJson.getData().getArray().size();j++){
										// For each local item whose id matches a returned one: a
										// store amount of "0" deletes its row; otherwise stock,
										// sold amount, update time, unit price and validity are
										// copied and the row is updated. Only data changes here,
										// and the views are refreshed later on the main thread.
										if(mcarRefreshJson.getData().getArray().get(j).getId().equals(mshowOneKeyThingArray.get(i).getId())){
											//对比库存
											if(!mcarRefreshJson.getData().getArray().get(j).getStoreAmount().equals("0")){
												//库存替换
												mshowOneKeyThingArray.get(i).setStoreAmount(mcarRefreshJson.getData().getArray().get(j).getStoreAmount());
												//已售替换
												mshowOneKeyThingArray.get(i).setSoldAmount(mcarRefreshJson.getData().getArray().get(j).getSoldAmount());
												//刷新时间
												mshowOneKeyThingArray.get(i).setUpdateTime(mcarRefreshJson.getData().getArray().get(j).getUpdateTime());
												//售价
												mshowOneKeyThingArray.get(i).setUnitPrice(mcarRefreshJson.getData().getArray().get(j).getUnitPrice());
												//商品可用状态
												mshowOneKeyThingArray.get(i).setIsValid(mcarRefreshJson.getData().getArray().get(j).getIsValid());
												//更新数据库
												DBdao.getInstanse(mainLISTskuDetailCar.this).update(mshowOneKeyThingArray.get(i));
											}else{
												//删除数据
												DBdao.getInstanse(mainLISTskuDetailCar.this).deleteById(mshowOneKeyThingArray.get(i).getId());
											}
											
										}
									}
								}
								
							}else if(mcarRefreshJson.getCode().equals(constact.code.is503)){
								
							}
						}
					// Message 2 is sent for any non-null refresh reply whatever its code, and
					// message 0 only when the reply is null.
					message = mHandler.obtainMessage(2);
					}else{
						message = mHandler.obtainMessage(0);
					}
					mHandler.sendMessage(message);
				}
			}).start();
	}

	//2-初始化标示信息
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRightImage(mView,"购物车", -1, R.drawable.back, "清空", -1);
	}
	//3-初始化监听器
	@SuppressLint("NewApi") 
	private void initListener() {
		//1-标题:左侧返回键
		TitleManager.getLeft_image().setOnClickListener(this);
		//2-标题:清空
		TitleManager.getRight().setOnClickListener(this);
		//3-提交运算
		mycar_create.setOnClickListener(this);
		//4-去逛逛,返回首页
		mycar_gobuy.setOnClickListener(this);
		//5-全选按钮
		mycar_allselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				total = 0;
				num = 0;
				// Checking select-all ticks each row's checkbox, marks the item selected in memory
				// and in the database, and sums price × quantity into the labels.
				if(mycar_allselect.isChecked() && mycar_lv.getChildCount()>0){
					//child view
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						CheckBox cb = (CheckBox) mycar_lv.getChildAt(i).findViewById(R.id.item_mycar_cb);
						cb.setChecked(true);
						mshowOneKeyThingArray.get(i).setFlag(true);
						new DBdao(mainLISTskuDetailCar.this).update(mshowOneKeyThingArray.get(i));
						//相乘
						int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
						//获得每个商品的数量
						int number = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
						//每个商品的总数相加
						total = total +  price * number; 
						//sum
						num = num +  number; 
					}
					
					mycar_total_price.setText("￥"+total);
					mycar_numjian.setText("共"+num+"件");
					CheckSubmitOrder();
				}else{
					// Unchecking clears every row's flag in memory and in the database and writes
					// zero totals.
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						CheckBox cb = (CheckBox) mycar_lv.getChildAt(i).findViewById(R.id.item_mycar_cb);
						cb.setChecked(false);
						mshowOneKeyThingArray.get(i).setFlag(false);
						new DBdao(mainLISTskuDetailCar.this).update(mshowOneKeyThingArray.get(i));
					}
					mycar_total_price.setText("￥0");
					mycar_numjian.setText("共0件");
					CheckSubmitOrder();
				}
			}
		});
	}
	
	//4-初始化Handler
	private void initHandler() {
		
		// Created without an explicit Looper, so it handles messages on the thread that runs
		// initHandler.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(mainLISTskuDetailCar.this, "网络异常");
					break;
					
				case 2:
					// A 402 reply shows a toast. Any other code re-renders the cart from the
					// database, so the refreshed stock and prices appear.
					if(mcarRefreshJson.getCode().equals(constact.code.is402)){
						PromptManager.showToast(mainLISTskuDetailCar.this, "未查询到数据");
					}else{
						initCarContext();
					}
					if(msearchIsExemptionFromPostageJson!=null){
						if(msearchIsExemptionFromPostageJson.getCode().equals(constact.code.is200)){
							//判断状态
							if(msearchIsExemptionFromPostageJson.getData().getObject().getStatus().equals(constact.BaoYou.isBaoyou)){
								mactivity_bar.setVisibility(View.VISIBLE);
								mactivity_bar.setText(msearchIsExemptionFromPostageJson.getData().getCustom().getMessage());
							}else if(msearchIsExemptionFromPostageJson.getData().getObject().getStatus().equals(constact.BaoYou.isNotBaoyou)){
								mactivity_bar.setVisibility(View.GONE);
							}
						}else if(msearchIsExemptionFromPostageJson.getCode().equals(constact.code.is20000)){
							//显示更新窗口
							PromptManager.showOnewarning(mainLISTskuDetailCar.this, new PromptManager.mS() {
								
								@Override
								public void onChanged() {
									MobclickAgent.onKillProcess(mainLISTskuDetailCar.this);
									int pid = android.os.Process.myPid();  //获取当前进程的ID  
							        android.os.Process.killProcess(pid);
								}
							}, "请退出更新应用", null, "提示");
						}else if(msearchIsExemptionFromPostageJson.getCode().equals(constact.code.is601)){
							//登陆在其他地方异地
							ExitUtils.tokenHistory(mainLISTskuDetailCar.this);
						}else if(msearchIsExemptionFromPostageJson.getCode().equals(constact.code.is500)){
							PromptManager.showToast(mainLISTskuDetailCar.this, "服务器异常");
						}else if(msearchIsExemptionFromPostageJson.getCode().equals(constact.code.is402)){
							mactivity_bar.setVisibility(View.GONE);
						}
					}
					break;
				}
				// Runs for every message, closing the loading dialog opened in onResume.
				PromptManager.closeDialog();
			}
		};
		
	}

	
	
	/**
	 * Opens class c with the same slide animation used for the login screen.
	 */
	private void setIntent(Class c){
		Intent mIntent = new Intent(this,c);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	/**
	 * Adds price × quantity and quantity for each flagged item into total and num, then writes
	 * both labels. Callers must zero the fields first.
	 */
	private void isTrueSelectGetNumAndNumPrice() {
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
			if(mshowOneKeyThingArray.get(i).isFlag()){
				//相乘
				int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
				//获得每个商品的数量
				int number = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
				//每个商品的总数相加
				total = total +  price * number; 
				//sum
				num = num +  number; 
			}
		}
		mycar_total_price.setText("￥"+total);
		mycar_numjian.setText("共"+num+"件");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The stored cart is shown at once. A non-cancelable loading dialog then covers the
		// network refresh until mHandler closes it.
		initCarContext();
		PromptManager.createLoadingDialog(this,"加载中...",false);
		doNetRefreshCar();
	
        MobclickAgent.onPageStart("MyCarActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCarActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference set in setContentLayout.
		activity = null;
	}
}
