/*
 * Lets the user edit an existing delivery address that arrives in the launching Intent as a
 * serialized mymsearchAddressArray. The form fields start from that object, and a
 * ChoiceAddressPopupWindow can replace province, city and county. Three TextWatchers keep the
 * submit button enabled only while contact name, phone and detailed address are all non-empty.
 * Submitting checks the phone, disables the button, shows a loading dialog and calls
 * OrderAppEngine.myupdateAddress on a worker thread. The result code is stored in code_2, and a
 * Handler message returns handling to the main thread, where the button is re-enabled and the
 * dialog closed.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cysano.framework.model.mymsearchAddressArray;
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

public class mainSmallOrderCreateUpdateAddressUpdate extends BaseActivity {
	private View mView;
	private ChoiceAddressPopupWindow menuWindow;
    private OrderAppEngine mOrderAppEngine;
    /**
     * Public and static, so it refers to the last instance that ran setContentLayout; nothing here
     * clears it.
     */
    public static Activity activity;
    private Context context;
    private AC ac;
	
    /**
     * Province, city and county start as the stored values, are overwritten by the popup's
     * onChange, and are sent as they are to the update call.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Phone number that is validated and sent. It holds the stored mobile until the phone field
     * gains focus; after that, submit reads it from the field instead.
     */
    private String telephone;
    /**
     * Result code written by the worker thread in initAddAddress and read by the handler; null
     * makes the worker send message 0 instead of 1.
     */
    private String code_2;
    private Handler mHandler;
  	private Intent mIntent;
  	private mymsearchAddressArray mmymsearchAddressArray;
	
	@ViewInject(R.id.createorderbymycaractivityupdateaddressaddpager_select_address)
	private RelativeLayout createorderbymycaractivityupdateaddressaddpager_select_address;
	@ViewInject(R.id.createorderbymycaractivityupdateaddressaddpager_select_addressed)
	private TextView createorderbymycaractivityupdateaddressaddpager_select_addressed;
	
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_lianxiren)
	private EditText createorderbymycaractivity_updateadd_address_lianxiren;
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_telephone)
	private EditText createorderbymycaractivity_updateadd_address_telephone;
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_xiangxi_address)
	private EditText createorderbymycaractivity_updateadd_address_xiangxi_address;
	@ViewInject(R.id.createorderbymycaractivity_updateadd_address_submit)
	private Button createorderbymycaractivity_updateadd_address_submit;
	
	
	/**
	 * Becomes true the first time the phone field gains focus and is never reset here; from then
	 * on the field's text replaces the stored mobile on submit.
	 */
	private boolean isexchangePhone=false;
	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(
				R.layout.createorderbymycaractivityupdateaddressaddpager, null);
		this.setContentView(mView);
		context=this;
		activity=this;
		ac=new AC(context,activity,mView);
		ViewUtils.inject(this);

		mOrderAppEngine=EngineFactory.getImpl(OrderAppEngine.class);    
		  
        mIntent=getIntent();
        // getExtras() must be non-null and hold this key; a different Serializable under the key
        // makes the cast throw ClassCastException.
        mmymsearchAddressArray=(mymsearchAddressArray) mIntent.getExtras().getSerializable("mymsearchAddressArray");
        
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "修改收货地址", -1, R.drawable.back);
		province=mmymsearchAddressArray.getProvince();
		city=mmymsearchAddressArray.getCity();
		county=mmymsearchAddressArray.getCounty();
		telephone=mmymsearchAddressArray.getContactMobile();
		createorderbymycaractivity_updateadd_address_lianxiren.setText(mmymsearchAddressArray.getContactName());
		// The field shows the result of StringUtils.getPassPhone rather than the raw number, which
		// is why telephone keeps the raw number separately until the field is edited.
		createorderbymycaractivity_updateadd_address_telephone.setText(StringUtils.getPassPhone(mmymsearchAddressArray.getContactMobile()));
		createorderbymycaractivity_updateadd_address_xiangxi_address.setText(mmymsearchAddressArray.getAddress());
		// The three parts are joined with no separator, so the label shows them run together.
		createorderbymycaractivityupdateaddressaddpager_select_addressed.setText(province+city+county);
	}

	@Override
	public void initView() {
		initListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		// The handler is created only here, and initAddAddress posts to it, so it must exist
		// before any submit tap is handled.
		initHandler();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.createorderbymycaractivityupdateaddressaddpager_select_address:
			//收起软键盘
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			// A new popup is built on each tap; its listener writes the chosen region into the
			// three fields and the label.
			menuWindow = new ChoiceAddressPopupWindow(this);
			menuWindow.showAtLocation((View) this.findViewById(R.id.createorderbymycaractivityupdateaddressaddpager_main_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			menuWindow.setMonSelect(new ChoiceAddressPopupWindow.onSelect() {
				
				@Override
				public void onChange(String province, String city, String county) {
					mainSmallOrderCreateUpdateAddressUpdate.this.province=province;
				    mainSmallOrderCreateUpdateAddressUpdate.this.city=city;
				    mainSmallOrderCreateUpdateAddressUpdate.this.county=county;
					createorderbymycaractivityupdateaddressaddpager_select_addressed.setText(mainSmallOrderCreateUpdateAddressUpdate.this.province+mainSmallOrderCreateUpdateAddressUpdate.this.city+mainSmallOrderCreateUpdateAddressUpdate.this.county);
				}
			});
			break;
		case R.id.createorderbymycaractivity_updateadd_address_submit:
			//收起软键盘
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			// Only province is checked. It starts from the stored address, so this passes unless
			// that address had no province and none was picked.
			if (StringUtils.isNullOrEmpty(province)) {
				PromptManager.showToast(mainSmallOrderCreateUpdateAddressUpdate.this, "请选择地址");
			}else {
				// If the phone field never had focus, the stored raw mobile is checked and sent,
				// not the text shown in the field.
				if(isexchangePhone){
					telephone = createorderbymycaractivity_updateadd_address_telephone.getText().toString();
				}
				if (VerifyCheck.isMobilePhoneVerify(telephone)) {
					// Disabling the button blocks a second submit while the request runs; the
					// handler re-enables it for every message.
					createorderbymycaractivity_updateadd_address_submit.setEnabled(false);
					PromptManager.createLoadingDialog(this, "修改中...");
					initAddAddress(telephone);
				}else {
					PromptManager.showToast(this, "请输入正确的手机号格式");
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	private void initHandler(){
		mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what is 0 when myupdateAddress returned null and 1 when it returned any code.
				switch (msg.what) {
				case 0:
					PromptManager.showToast(mainSmallOrderCreateUpdateAddressUpdate.this,
							"网络异常");
					break;
				case 1://访问成功
					// A code other than is200, is601 or is500 shows no toast and does not finish
					// the page, but the button and dialog are still reset below.
					if(code_2.equals(constact.code.is200))
					{
						PromptManager.showToast(mainSmallOrderCreateUpdateAddressUpdate.this,"修改成功");
						UIManager.FinishNowPager(mainSmallOrderCreateUpdateAddressUpdate.this);
					}else if(code_2.equals(constact.code.is601))
					{//没有登陆的
						ExitUtils.tokenHistory(mainSmallOrderCreateUpdateAddressUpdate.this);
					}else if(code_2.equals(constact.code.is500)){
						PromptManager.showToast(mainSmallOrderCreateUpdateAddressUpdate.this,"服务器异常");
					}
					break;
				default:
					break;
				}
				// Runs after every message, so a failed request leaves the form usable again; the
				// button is re-enabled even if a field is empty at that point.
				createorderbymycaractivity_updateadd_address_submit.setEnabled(true);
				PromptManager.closeDialog();
			}
		};
	}
	
	private void initAddAddress(final String telephone){
		// Name and detailed address are read here on the main thread and captured as finals for
		// the worker.
		final String lianxiren = createorderbymycaractivity_updateadd_address_lianxiren.getText().toString();
		final String xiangxi_address = createorderbymycaractivity_updateadd_address_xiangxi_address.getText().toString();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				LogUtil.log("BaseApp.userId===="+BaseApp.userId+"      telephone==="+telephone+"     lianxiren==="+lianxiren+"    province==="+province+"    city==="+city+"    county==="+county+"    xiangxi_address==="+xiangxi_address);
				// Province, city and county are read from the fields when the worker runs. The id
				// and default flag come unchanged from the stored address, so the update keeps its
				// default state.
				code_2=mOrderAppEngine.myupdateAddress(BaseApp.userId, mmymsearchAddressArray.getId(), telephone, lianxiren, province, city, county, xiangxi_address, mmymsearchAddressArray.getIsDefault());
				Message mMessage=null;
				if(code_2!=null)
				{
					mMessage=mHandler.obtainMessage(1);
				}else{
					mMessage=mHandler.obtainMessage(0);
				}
				// The handler was created on the main thread, so handleMessage runs there and can
				// touch the views.
				mHandler.sendMessage(mMessage);
				
			}
		}).start();
		
	}
	/**
	 * All three text fields call initAddTextChangedListenerway, so any edit recomputes the button
	 * state.
	 */
	private void initListener() {
		createorderbymycaractivityupdateaddressaddpager_select_address.setOnClickListener(this);
		TitleManager.getLeft_image().setOnClickListener(this);
		createorderbymycaractivity_updateadd_address_submit.setOnClickListener(this);
		//手机号输入框监听
		createorderbymycaractivity_updateadd_address_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Clearing the field fires the phone TextWatcher, which disables submit until a
				// new number is typed.
				if(hasFocus){
					isexchangePhone=true;
					createorderbymycaractivity_updateadd_address_telephone.setText("");
				}
			}
		});
		//添加文本框监听 
		createorderbymycaractivity_updateadd_address_lianxiren.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				initAddTextChangedListenerway();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//添加文本框监听 
		    createorderbymycaractivity_updateadd_address_telephone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				initAddTextChangedListenerway();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//添加文本框监听
		createorderbymycaractivity_updateadd_address_xiangxi_address.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				initAddTextChangedListenerway();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
    /**
     * Enables submit with the loginhover background only when all three fields are non-empty. For
     * example, if name and address are filled but the phone was cleared, the button is disabled
     * and gets loginbtnlink.
     */
    private void initAddTextChangedListenerway(){
    	String lianxiren = createorderbymycaractivity_updateadd_address_lianxiren.getText().toString();
		String telephone = createorderbymycaractivity_updateadd_address_telephone.getText().toString();
		String xiangxi_address = createorderbymycaractivity_updateadd_address_xiangxi_address.getText().toString();
		if (StringUtils.isNullOrEmpty(lianxiren)||StringUtils.isNullOrEmpty(telephone)||StringUtils.isNullOrEmpty(xiangxi_address)) {
			createorderbymycaractivity_updateadd_address_submit.setEnabled(false);
			createorderbymycaractivity_updateadd_address_submit.setBackgroundResource(R.drawable.loginbtnlink);
		}else {
			createorderbymycaractivity_updateadd_address_submit.setEnabled(true);
			createorderbymycaractivity_updateadd_address_submit.setBackgroundResource(R.drawable.loginhover);
		}
    }

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd so Umeng can pair the start and end of
		// this page.
		MobclickAgent.onPageStart("CreateOrderByMyCarActivityUpdateAddressAddPager");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateOrderByMyCarActivityUpdateAddressAddPager");
		MobclickAgent.onPause(this);
	}

}
