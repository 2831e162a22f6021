/*
 * Shows the details of one order whose PayOrderArray arrives as an intent extra. setContentLayout
 * inflates the layout, injects the views and reads that extra. dealLogicAfterInitView then calls
 * initHandler, which builds a main-thread Handler, opens a loading dialog and calls doNet. doNet
 * queries the order on a worker thread and stores the result in msearchOrderJson before posting a
 * message. The handler either reports a network error or calls doNetSuccess, which fills the views
 * when the response code is 200. The logistics-query link later reads the same msearchOrderJson to
 * build a tracking URL for PushWebView.
 */
package com.cysano.UI.uiSmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment1SubAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.rewrite.ImageListView;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.webview.PushWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class smallOrderDetail extends BaseActivity {
	private AC ac;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.mineweijinhuoorderdetailactivity, null);
		setContentView(view);
		context=this;
		activity=this;
		// AC takes context, activity and view, so those three must be assigned above this line.
		ac=new AC(context,activity,view);
		// Fills every @ViewInject field from the layout set just above; until this runs they are
		// null, and initView and doNetSuccess both rely on them.
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mIntent = getIntent();
		// The caller must put a serializable "mPayOrderArray" extra; getExtras returns null for an
		// intent with no extras, and this line would then throw.
		mPayOrderArray = (PayOrderArray) mIntent.getExtras()
				 .getSerializable("mPayOrderArray");
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "订单详情", -1, R.drawable.back);
	}

	@ViewInject(R.id.mineweidianhuoorderdetail_recruitment)
	private TextView mineweidianhuoorderdetail_recruitment;
	@Override
	public void initView() {
    	// The back arrow and the logistics link both go to onClickEvent, which tells them apart by
    	// view id.
    	TitleManager.getLeft_image().setOnClickListener(this);
    	mineweidianhuoorderdetail_recruitment.setText(Html.fromHtml("<u>物流查询</u>"));
    	mineweidianhuoorderdetail_recruitment.setOnClickListener(this);
    	// Runs here because it needs the injected logistics-number view.
    	longCopy();
	}

	private OrderAppEngine mOrderAppEngine;
	private Intent mIntent;
	private PayOrderArray mPayOrderArray;
	@Override
	public void dealLogicAfterInitView() {
		// Loading starts only after initView, since the handler writes into the injected views.
		initHandler();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.mineweidianhuoorderdetail_recruitment://物流查询
			// Reuses the incoming intent with only its target class changed, so the new screen
			// also receives the mPayOrderArray extra along with url and isOpen.
			mIntent.setClass(context,PushWebView.class);
			// Example: name "A" and number "123" give logistics100 + "?type=A&postid=123"; each value
			// is URL-encoded, so a name "顺丰" goes as "%E9%A1%BA%E4%B8%B0".
			mIntent.putExtra("url", constact.api.logistics100+"?type="+Uri.encode(msearchOrderJson.getData().getLogisticsName())+"&postid="+Uri.encode(msearchOrderJson.getData().getLogisticsNO()));
			mIntent.putExtra("isOpen", "物流信息");
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created in initHandler on the UI thread; new Handler() binds to that thread's looper, so
	 * handleMessage runs there even though doNet sends from a worker.
	 */
	private Handler mHandler;
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1 means the engine returned an object and what 0 means it returned null;
				// doNet sends no other codes.
				switch (msg.what) {
				case 0:
					PromptManager.showToast(smallOrderDetail.this, "网络异常");
					break;
				case 1:
					doNetSuccess();
					break;
				}
				// Closes the dialog opened in initHandler after either outcome.
				PromptManager.closeDialog();
			}
		};
		// Opened before doNet so it stays up until the handler receives the result.
		PromptManager.createLoadingDialog(this, "加载中...", true);
		doNet();
	}
	
	/**
	 * The worker writes this before sending its message, and the UI thread reads it only after
	 * that message arrives; the click handler reads it again later.
	 */
	private searchOrderJson msearchOrderJson;
	private void doNet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the first entry of the passed array is queried; an empty json list makes
				// get(0) throw on the worker thread.
				msearchOrderJson = mOrderAppEngine
						.searchOrder(mPayOrderArray.getJson().get(0).getData().getOrderNO());
				Message message;
				if (msearchOrderJson != null) {
					message = mHandler.obtainMessage(1);
				} else
					message = mHandler.obtainMessage(0);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@ViewInject(R.id.mineweidianhuoorderdetail_orderNO)
	private TextView mineweidianhuoorderdetail_orderNO;//订单号
	@ViewInject(R.id.mineweidianhuoorderdetail_freight)
	private TextView mineweidianhuoorderdetail_freight;//运费
	@ViewInject(R.id.mineweidianhuoorderdetail_paymentType)
	private TextView mineweidianhuoorderdetail_paymentType;//付款方式
	@ViewInject(R.id.mineweidianhuoorderdetail_wanchengstaues)
	private TextView mineweidianhuoorderdetail_wanchengstaues;//订单状态
	@ViewInject(R.id.mineweidianhuoorderdetail_createTime)
	private TextView mineweidianhuoorderdetail_createTime;//下单时间
	@ViewInject(R.id.mineweidianhuoorderdetail_salesMan_lin)
	private LinearLayout mineweidianhuoorderdetail_salesMan_lin;
	@ViewInject(R.id.mineweidianhuoorderdetail_salesMan)
	private TextView mineweidianhuoorderdetail_salesMan;//业务员
	@ViewInject(R.id.mineweidianhuoorderdetail_totalPrice)
	private TextView mineweidianhuoorderdetail_totalPrice;//商品总价
	@ViewInject(R.id.mineweidianhuoorderdetail_scroll)
	private ScrollView mineweidianhuoorderdetail_scroll;//网络请求到的内容
	
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsNO_lin)
	private LinearLayout mineweidianhuoorderdetail_logisticsNO_lin;//快递单号
												@ViewInject(R.id.mineweidianhuoorderdetail_logisticsNO)
												private TextView mineweidianhuoorderdetail_logisticsNO;
												
	@ViewInject(R.id.mineweidianhuoorderdetail_logistics_lin)
	private LinearLayout mineweidianhuoorderdetail_logistics_lin;//物流商
												@ViewInject(R.id.mineweidianhuoorderdetail_logisticsName)
												private TextView mineweidianhuoorderdetail_logisticsName;
												
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsRemarks_lin)
	private LinearLayout mineweidianhuoorderdetail_logisticsRemarks_lin;//物流备注
		                                        @ViewInject(R.id.mineweidianhuoorderdetail_logisticsRemarks)
		                                        private TextView mineweidianhuoorderdetail_logisticsRemarks;
												
	
	@ViewInject(R.id.mineweidianhuoorderdetail_lv)
	private ImageListView lv;//列表值
	/**
	 * Checks the response code against each constant in turn. Only 200 fills the screen, 601 goes
	 * to ExitUtils.tokenHistory, and any code that matches none of the branches changes nothing.
	 */
	private void doNetSuccess() {
		if (msearchOrderJson.getCode().equals(constact.code.is402)) {
			PromptManager.showToast(this, "未查询到数据");
		} else if (msearchOrderJson.getCode().equals(constact.code.is500)) {
			PromptManager.showToast(this, "服务器异常");
		} else if (msearchOrderJson.getCode().equals(constact.code.is503)) {
			PromptManager.showToast(this, "参数错误");
		} else if (msearchOrderJson.getCode().equals(constact.code.is601)) {
			ExitUtils.tokenHistory(this);
		} else if (msearchOrderJson.getCode().equals(constact.code.is20000)) {
        	// Confirming the warning ends the analytics session and then kills this process.
        	PromptManager.showOnewarning(this, new PromptManager.mS() {
				@Override
				public void onChanged() {
					MobclickAgent.onKillProcess(smallOrderDetail.this); 
		    		int pid = android.os.Process.myPid(); //获取当前进程ID
		    		android.os.Process.killProcess(pid);			
				}
			}, "请退出更新应用",null,"提示");
        } else if (msearchOrderJson.getCode().equals(constact.code.is200)) {
        	// The scroll view holding the fetched content is made visible only on a 200 response.
        	mineweidianhuoorderdetail_scroll.setVisibility(View.VISIBLE);
        	mineweidianhuoorderdetail_orderNO.setText(msearchOrderJson.getData().getOrderNO());
        	// "0" gives "￥0"; any other value gets the same prefix, so "12" shows as "￥12".
        	if (msearchOrderJson.getData().getFreight().equals("0")) {
        		mineweidianhuoorderdetail_freight.setText("￥0");
			}else {
				mineweidianhuoorderdetail_freight.setText("￥"+msearchOrderJson.getData().getFreight());
			}
        	// Only types "1", "2" and "3" are mapped; any other value leaves the layout's default
        	// text.
        	if (msearchOrderJson.getData().getPaymentType().equals("1")) {
        		mineweidianhuoorderdetail_paymentType.setText("货到付款");
			}else if (msearchOrderJson.getData().getPaymentType().equals("2")) {
				mineweidianhuoorderdetail_paymentType.setText("银行汇款或在线转账");
			}
        	else if (msearchOrderJson.getData().getPaymentType().equals("3")) {
				mineweidianhuoorderdetail_paymentType.setText("在线支付");
			}
        	// The tracking-number row appears only for statuses "4", "5" and "6". In both branches
        	// the carrier row depends only on whether the name is empty, so status "3" with a
        	// carrier name still shows the carrier row.
        	if (msearchOrderJson.getData().getStatus().equals("4")||msearchOrderJson.getData().getStatus().equals("5")||msearchOrderJson.getData().getStatus().equals("6")) {
				mineweidianhuoorderdetail_logisticsNO_lin.setVisibility(View.VISIBLE);
				if (StringUtils.isNullOrEmpty(msearchOrderJson.getData().getLogisticsName())) {
					mineweidianhuoorderdetail_logistics_lin.setVisibility(View.GONE);
				}else {
					mineweidianhuoorderdetail_logistics_lin.setVisibility(View.VISIBLE);
					mineweidianhuoorderdetail_logisticsName.setText(msearchOrderJson.getData().getLogisticsName());
				}
				// The number text is set only when its row is visible.
				mineweidianhuoorderdetail_logisticsNO.setText(msearchOrderJson.getData().getLogisticsNO());
			}else {
				mineweidianhuoorderdetail_logisticsNO_lin.setVisibility(View.GONE);
				if (StringUtils.isNullOrEmpty(msearchOrderJson.getData().getLogisticsName())) {
					mineweidianhuoorderdetail_logistics_lin.setVisibility(View.GONE);
				}else {
					mineweidianhuoorderdetail_logistics_lin.setVisibility(View.VISIBLE);
					mineweidianhuoorderdetail_logisticsName.setText(msearchOrderJson.getData().getLogisticsName());
				}
			}
        	Order_status_display();
        	mineweidianhuoorderdetail_createTime.setText(msearchOrderJson.getData().getCreateTime());
        	// Visibility depends on the logged-in user's SalesManID in BaseApp.loginJson rather
        	// than on the order, so a login must already have filled it.
        	if (!StringUtils.isNullOrEmpty(BaseApp.loginJson.getData().getObject().getSalesManID())) {
        		mineweidianhuoorderdetail_salesMan_lin.setVisibility(View.VISIBLE);
            	mineweidianhuoorderdetail_salesMan.setText(msearchOrderJson.getData().getSalesMan());
			}else {
				mineweidianhuoorderdetail_salesMan_lin.setVisibility(View.GONE);
			}
        	// Always prefixed with "￥", with no special case like the freight.
        	mineweidianhuoorderdetail_totalPrice.setText("￥"+msearchOrderJson.getData().getTotalPrice());
        	// These two helpers also read msearchOrderJson, so they must run after the 200 check.
        	Receiving_information();
        	logisticsRemarks();
        	// The order's item list goes to the adapter, which draws one row per item.
        	lv.setAdapter(new OrderFragment1SubAdapter(msearchOrderJson.getData()
        			.getOrderItem(),this));
        }
	}
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneeName)
	private TextView mineweijinhuoorderdetails_consigneeName;
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneePhone)
	private TextView mineweijinhuoorderdetails_consigneePhone;
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneeAddress)
	private TextView mineweijinhuoorderdetails_consigneeAddress;
	/**
	 * Copies consignee name, address and phone into the receiving-information views.
	 */
	private void Receiving_information() {
		mineweijinhuoorderdetails_consigneeName.setText(msearchOrderJson.getData().getConsigneeName());
		mineweijinhuoorderdetails_consigneeAddress.setText(msearchOrderJson.getData().getConsigneeAddress());
		// The phone goes through StringUtils.getPassPhone before it is shown, unlike the name and
		// address.
		mineweijinhuoorderdetails_consigneePhone.setText(StringUtils.getPassPhone(msearchOrderJson.getData().getConsigneePhone()));
	}
	
	
	private void logisticsRemarks() {
		// The remarks row is shown only when the remarks are non-empty, and hidden otherwise.
		if (!StringUtils.isNullOrEmpty(msearchOrderJson.getData().getLogisticsRemarks())) {
		mineweidianhuoorderdetail_logisticsRemarks_lin.setVisibility(View.VISIBLE);
		mineweidianhuoorderdetail_logisticsRemarks.setText(msearchOrderJson.getData().getLogisticsRemarks());	
		}else {
			mineweidianhuoorderdetail_logisticsRemarks_lin.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps status codes to labels; an unmatched code such as "7" leaves the status text as it was.
	 */
	private void Order_status_display() {						//订单状态
		if (msearchOrderJson.getData().getStatus().equals("1")) {
            mineweidianhuoorderdetail_wanchengstaues.setText("待付款");				
		}else if(msearchOrderJson.getData().getStatus().equals("2")){
			mineweidianhuoorderdetail_wanchengstaues.setText("付款确认中");				
		}else if(msearchOrderJson.getData().getStatus().equals("3")){
			mineweidianhuoorderdetail_wanchengstaues.setText("备货中");		
		}else if(msearchOrderJson.getData().getStatus().equals("4")){
			mineweidianhuoorderdetail_wanchengstaues.setText("已发货");
		}else if(msearchOrderJson.getData().getStatus().equals("5")){
			mineweidianhuoorderdetail_wanchengstaues.setText("配送中");
		}else if(msearchOrderJson.getData().getStatus().equals("6")){
			mineweidianhuoorderdetail_wanchengstaues.setText("交易成功");
		}else if(msearchOrderJson.getData().getStatus().equals("11")){
			mineweidianhuoorderdetail_wanchengstaues.setText("订单缺货");
		}else if(msearchOrderJson.getData().getStatus().equals("12")){
			mineweidianhuoorderdetail_wanchengstaues.setText("订单无货");
		}else if(msearchOrderJson.getData().getStatus().equals("13")){
			mineweidianhuoorderdetail_wanchengstaues.setText("退款中");
		}else if(msearchOrderJson.getData().getStatus().equals("0")){
			mineweidianhuoorderdetail_wanchengstaues.setText("交易取消");
		}
	}
	
	@SuppressLint("NewApi")
	private void longCopy() {
		// setTextIsSelectable needs API level 11, which is why lint's NewApi check is suppressed
		// on this method.
		mineweidianhuoorderdetail_logisticsNO.setTextIsSelectable(true);//快递单号长按复制
	}
	

	 @Override  
	    public void onResume() {  
	        super.onResume();  
	        // Each onPageStart here pairs with the onPageEnd in onPause under the same page name.
	        MobclickAgent.onPageStart("MineWeiDianOrderByCarDetailActivity"); //统计页面
	        MobclickAgent.onResume(this);  
	    }  
	    @Override  
	    public void onPause() {  
	        super.onPause();  
	        MobclickAgent.onPageEnd("MineWeiDianOrderByCarDetailActivity");  
	        MobclickAgent.onPause(this);  
	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Clears the static reference so it no longer holds the destroyed activity.
	        activity = null;
	    }
	    private View view;
		/**
		 * Static, so it is shared by every instance and points at the most recently created one.
		 * Cleared in onDestroy; only setContentLayout reads it.
		 */
		private static Activity activity;
		private Context context;
}
