/*
 * Screen for creating a new delivery address: the user types a contact name, phone number and
 * street detail, picks province, city and county from a popup, then submits. Text watchers keep
 * the submit button enabled only while all three text fields are non-empty. On click, the code
 * checks that a region was picked and the phone passes the mobile check before saving. A worker
 * thread stores the server code in code_2 and posts message 1 (code received) or 0 (null result)
 * to mHandler, which reports the outcome, re-enables the button and closes the loading dialog.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.pop.ChoiceAddressPopupWindow;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.VerifyCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 新建收货地址页面
 */
public class mianSmallOrderCreateUpdateAddressAdd extends BaseActivity{
	private Context context;
	/**
	 * Static, so it outlives the instance; each new instance overwrites it in setContentLayout.
	 */
	public static Activity activity;
	private OrderAppEngine mOrderAppEngine;//订单Engine
	private Handler mHandler;
	/**
	 * Written by the worker thread in initAddAddress and read by mHandler; it is assigned before
	 * the message is sent, so case 1 sees the current request's value.
	 */
	private String code_2;//结果
	/************************以下为新建收货地址的控件以及数据上传请求的参数******************/
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_lianxiren)
	private EditText createorderbymycaractivity_updateadd_address_lianxiren;//联系人
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_telephone)
	private EditText createorderbymycaractivity_updateadd_address_telephone;//联系人号码
	@ViewInject(R.id.createorderbymycaractivityupdateaddressaddpager_select_address)
	private RelativeLayout createorderbymycaractivityupdateaddressaddpager_select_address;//地址
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_xiangxi_address)
	private EditText createorderbymycaractivity_updateadd_address_xiangxi_address;//详细地址
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_submit)
	private Button createorderbymycaractivity_updateadd_address_submit;//确定
	
	/**
	 * province, city and county are set together only by the popup callback and stay null until a
	 * region is picked; only province is checked before submit.
	 */
	private String province;//省
	private String city;//市
	private String county;//县
	private ChoiceAddressPopupWindow menuWindow;
	@ViewInject(R.id.createorderbymycaractivityupdateaddressaddpager_select_addressed)
	private TextView createorderbymycaractivityupdateaddressaddpager_select_addressed;//地址选择
	
	private View mView;
	private AC ac;
	
	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(R.layout.createorderbymycaractivityupdateaddressaddpager, null);
		setContentView(mView);
		context = mianSmallOrderCreateUpdateAddressAdd.this;
		activity = mianSmallOrderCreateUpdateAddressAdd.this;
		ac = new AC(context, activity, mView);
		
		// Must follow setContentView so the annotated fields are found in the inflated layout;
		// every widget field is null before this.
		ViewUtils.inject(this);//注入View
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "新建收货地址", -1, R.drawable.back);
		// The button starts disabled with the inactive background, and only
		// initAddTextChangedListenerway turns it on.
		createorderbymycaractivity_updateadd_address_submit.setEnabled(false);
		createorderbymycaractivity_updateadd_address_submit.setBackgroundResource(R.drawable.loginbtnlink);
	}

	@Override
	public void initView() {
		initListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		initHandler();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(mianSmallOrderCreateUpdateAddressAdd.this);
			break;
		case R.id.createorderbymycaractivityupdateaddressaddpager_select_address://选择地址
			// Hides the soft keyboard before the popup opens at the bottom of the main layout.
			InputMethodManagerWay.onClickhintInputSoftAlways(mianSmallOrderCreateUpdateAddressAdd.this);
			// A new popup is built on each click, and its callback replaces any earlier selection.
			menuWindow = new ChoiceAddressPopupWindow(mianSmallOrderCreateUpdateAddressAdd.this); 
			menuWindow.showAtLocation((View) findViewById(R.id.createorderbymycaractivityupdateaddressaddpager_main_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
			menuWindow.setMonSelect(new ChoiceAddressPopupWindow.onSelect(){
				@Override
				public void onChange(String newProvince, String newCity, String newCounty) {
					province = newProvince;
					city = newCity;
					county = newCounty;
					// Shows the three parts joined with no separator; for example, province A,
					// city B and county C display as ABC.
					createorderbymycaractivityupdateaddressaddpager_select_addressed.setText(province+city+county);
				}});
			break;
		case R.id.createorderbymycaractivity_updateadd_address_submit:
			InputMethodManagerWay.onClickhintInputSoftAlways(mianSmallOrderCreateUpdateAddressAdd.this);//关闭键盘
			// The text fields are already non-empty because the button is enabled, so only the
			// region is checked here; the phone format is checked only at this point, not while
			// typing.
			if(!StringUtils.isNullOrEmpty(province)){
				String telephone = createorderbymycaractivity_updateadd_address_telephone.getText().toString();
				if(VerifyCheck.isMobilePhoneVerify(telephone)){
					// Disabling the button before the request starts blocks a second submit until
					// mHandler re-enables it.
					createorderbymycaractivity_updateadd_address_submit.setEnabled(false);
					PromptManager.createLoadingDialog(mianSmallOrderCreateUpdateAddressAdd.this, "保存中...");
					initAddAddress();
				}else{
					PromptManager.showToast(mianSmallOrderCreateUpdateAddressAdd.this, "请输入正确的手机号格式");
				}
			}else{
				PromptManager.showToast(mianSmallOrderCreateUpdateAddressAdd.this, "请选择地址");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 创建handler
	 */
	private void initHandler(){
		mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs on the thread that created the handler in initHandler; 0 means no code came
                // back, 1 means one did.
                switch (msg.what) {
                case 0:
                	PromptManager.showToast(mianSmallOrderCreateUpdateAddressAdd.this, "网络异常");
					break;
                case 1:
                	// code_2 is non-null here because message 1 is only sent for a non-null code;
                	// any code other than 200, 601 or 500 falls through with no message.
                	if(code_2.equals(constact.code.is200)){
                		PromptManager.showToast(mianSmallOrderCreateUpdateAddressAdd.this, "保存成功");
                		UIManager.FinishNowPager(mianSmallOrderCreateUpdateAddressAdd.this);//关闭当前页面
                	}else if(code_2.equals(constact.code.is601)){
                    	// Code 601 is passed to ExitUtils.tokenHistory instead of showing a toast.
                    	ExitUtils.tokenHistory(mianSmallOrderCreateUpdateAddressAdd.this);
                    }else if(code_2.equals(constact.code.is500)){
                    	PromptManager.showToast(mianSmallOrderCreateUpdateAddressAdd.this, "服务器异常");
                    }
					break;
				default:
					break;
				}
                // Reached for every message, so the button is usable again and the dialog closed
                // whatever the result, including after a failure.
                createorderbymycaractivity_updateadd_address_submit.setEnabled(true);
                PromptManager.closeDialog();
            }

        };
	}
	
	/**
	 * 保存收货地址
	 */
	private void initAddAddress(){
		// Field text is read on the calling thread and captured as finals, so the worker never
		// touches the views; province, city and county are read from the fields when the thread
		// runs.
		final String lianxiren = createorderbymycaractivity_updateadd_address_lianxiren.getText().toString();
		final String telephone = createorderbymycaractivity_updateadd_address_telephone.getText().toString();
		final String xiangxi_address = createorderbymycaractivity_updateadd_address_xiangxi_address.getText().toString();
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("BaseApp.userId===="+BaseApp.userId+"      telephone==="+telephone+"     lianxiren==="+lianxiren+"    province==="+province+"    city==="+city+"    county==="+county+"    xiangxi_address==="+xiangxi_address);
				// Runs off the calling thread; a null return is sent as message 0 and shown as a
				// network error.
				code_2 = mOrderAppEngine.mycreateAddress(BaseApp.userId, telephone, lianxiren, province, city, county, xiangxi_address, "1");
				Message message = null;
                if (code_2 != null) {
                    message = mHandler.obtainMessage(1);
                } else {
                    message = mHandler.obtainMessage(0);
                }
                // mHandler must exist by now, so initHandler has to run before any submit.
                mHandler.sendMessage(message);
			}}).start();
		
	}
	
	/**
	 * 初始化监听者
	 */
	private void initListener(){
		// All three views use this activity as their click listener and are told apart by view id.
		createorderbymycaractivityupdateaddressaddpager_select_address.setOnClickListener(mianSmallOrderCreateUpdateAddressAdd.this);
		TitleManager.getLeft_image().setOnClickListener(mianSmallOrderCreateUpdateAddressAdd.this);
		createorderbymycaractivity_updateadd_address_submit.setOnClickListener(mianSmallOrderCreateUpdateAddressAdd.this);
	    
		// Each of the three watchers reruns the same check on every text change, so the button
		// follows the fields as the user types or deletes.
		createorderbymycaractivity_updateadd_address_lianxiren.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
	        }

	        public void beforeTextChanged(CharSequence s, int start,
	                                          int count, int after) {
	        }

	        public void onTextChanged(CharSequence s, int start,
	                int before, int count) {
	        	initAddTextChangedListenerway();
	        }
	    });
	    createorderbymycaractivity_updateadd_address_telephone.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
	        }

	        public void beforeTextChanged(CharSequence s, int start,
	                                          int count, int after) {
	        }

	        public void onTextChanged(CharSequence s, int start,
	                int before, int count) {
	        	initAddTextChangedListenerway();
	        }
	    });
	    createorderbymycaractivity_updateadd_address_xiangxi_address.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
	        }

	        public void beforeTextChanged(CharSequence s, int start,
	                                          int count, int after) {
	        }

	        public void onTextChanged(CharSequence s, int start,
	                int before, int count) {
	        	initAddTextChangedListenerway();
	        }
	    });
	}
	
	/**
	 * Enables submit only when contact, phone and detail are all non-empty; for example, clearing
	 * the phone field disables it again. Region and phone format are not checked here.
	 */
	private void initAddTextChangedListenerway(){
		String lianxiren = createorderbymycaractivity_updateadd_address_lianxiren.getText().toString();
		String telephone = createorderbymycaractivity_updateadd_address_telephone.getText().toString();
		String xiangxi_address = createorderbymycaractivity_updateadd_address_xiangxi_address.getText().toString();
		if(!StringUtils.isNullOrEmpty(lianxiren)&&!StringUtils.isNullOrEmpty(telephone)&&!StringUtils.isNullOrEmpty(xiangxi_address)){
			createorderbymycaractivity_updateadd_address_submit.setEnabled(true);
			createorderbymycaractivity_updateadd_address_submit.setBackgroundResource(R.drawable.loginhover);
		}else{
			createorderbymycaractivity_updateadd_address_submit.setEnabled(false);
			createorderbymycaractivity_updateadd_address_submit.setBackgroundResource(R.drawable.loginbtnlink);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one passed to onPageEnd in onPause for the
		// visit to pair up.
		MobclickAgent.onPageStart("CreateOrderByMyCarActivityUpdateAddressAddPager");//统计（页面）
		MobclickAgent.onResume(this);//统计（时长）
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateOrderByMyCarActivityUpdateAddressAddPager");//统计（页面）
		MobclickAgent.onPause(this);//统计（时长）
	}
}
