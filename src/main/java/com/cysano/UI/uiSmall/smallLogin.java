/*
 * Runs the login screen: it validates the name and password fields, sends the login request on a
 * worker thread, and handles the server's result code on the handler's thread through mHandler.
 * Both worker threads store their result in mloginJson or mBitMap and post a message whose what
 * value (-1, 0, 1, 2) picks the branch in handleMessage. The last response stays in mloginJson and
 * changes the next attempt: after a 403 code a captcha must be typed, and a 403 or 501 code also
 * fetches a fresh captcha image. On success the session data goes into BaseApp statics, and the
 * loginok extra decides where the user goes next.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.sortlist.ClearEditText;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.VerifyCheck;
import com.cysano.framework.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class smallLogin extends BaseActivity{
	private static Activity activity;
	private Context context;
	private  AC ac;
	private View view;
	private BaseAppEngine mBaseAppEngine;
	private loginJson mloginJson;
	
	@ViewInject(R.id.login_name)
	private ClearEditText login_name;
	@ViewInject(R.id.login_password)
	private ClearEditText login_password;
	@ViewInject(R.id.login_button)
	private Button login_button;
	@ViewInject(R.id.login_yanzhengma)
	private ImageView login_yanzhengma;
	@ViewInject(R.id.login_edit_yanzhengma)
	private EditText login_edit_yanzhengma;
	@ViewInject(R.id.go_register)
	private TextView go_register;
	private Intent mIntent;
	private StringBuffer mTishi=null;
	@ViewInject(R.id.login_yanzheng_re)
	private RelativeLayout login_yanzheng_re;
	@ViewInject(R.id.login_forget)
	private TextView login_forget;
	@ViewInject(R.id.login_text)
	private TextView login_text;
	private String loginok;
	@Override
	public void setContentLayout() {
		view=LayoutInflater.from(this).inflate(R.layout.login, null);
		setContentView(view);
		context=this;
		activity=this;
		ac=new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mIntent=getIntent();
		Bundle mBundle=mIntent.getExtras();
		if(mBundle!=null){
		// loginok stays null when the intent has no extras or no "loginok" key; null and empty
		// both lead to the broadcast path after a successful login.
		loginok=mIntent.getExtras().getString("loginok");
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleContent();
	}

	@Override
	public void initView() {
		initHandler();
	}

	@Override
	public void dealLogicAfterInitView() {
		initEditListener();
		initListener();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.login_yanzhengma:
			 String phoneName=login_name.getText().toString();
			 doGetPhoneYZM(phoneName);
			break;
		case R.id.login_button:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			 loginWay();
			break;
		case R.id.go_register:
			  setIntent(smallRegist.class);
			break;
		case R.id.login_forget:
			setIntent(smallRetrievePW.class);
			break;
		case R.id.login_text:
			Intent phoneIntent = new Intent("android.intent.action.CALL", 
					Uri.parse("tel:"+"4000000000"));
					startActivity(phoneIntent);
			break;
		default:
			break;
		}
	}
	/**
	 * A captcha is fetched only for a number that passes VerifyCheck.isMobilePhoneVerify;
	 * otherwise a toast asks for a valid phone number.
	 */
	private void doGetPhoneYZM(String phoneName) {
		if(VerifyCheck.isMobilePhoneVerify(phoneName)){
			doGetYanZhengMa();
		}else{
			PromptManager.showToast(this, "请输入手机号或手机号格式不对！");
		}	
	}
	private void loginWay() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // flag is true only when name and password are both non-blank after trimming; when it is
        // false, mTishi holds the reason.
        boolean flag=  CheckData();
       // With no earlier response, the request goes out with whatever the three fields hold; once
       // a response exists, its code steers the checks below.
       if(mloginJson!=null){
        // When the fields pass and the last code was not 403, the captcha field is sent as it is,
        // even if it is empty.
        if(flag&&!mloginJson.getCode().equals(constact.code.is403)){
		   String name=login_name.getText().toString();
		   String password=login_password.getText().toString();
		   String yanzheng=login_edit_yanzhengma.getText().toString();
		   PromptManager.createLoadingDialog(this, "请稍后，登陆中...");
		   initLogin(name,password,yanzheng);
	   }else if(!flag) {
		   PromptManager.showToastTest(this,mTishi.toString());
	   } else if (flag && mloginJson.getCode().equals(constact.code.is403)) {
		String name=login_name.getText().toString();
		String password=login_password.getText().toString();
		String yanzhengmap=login_edit_yanzhengma.getText().toString();
		if(!StringUtils.isNullOrEmpty(yanzhengmap)){
		 PromptManager.createLoadingDialog(this, "请稍后，登陆中...");
		 initLogin(name, password, yanzhengmap);
		}else{
			PromptManager.showToast(this, "请输入验证码！");
		}
	}
       }else{   
    	   String yanzheng=login_edit_yanzhengma.getText().toString();
    	   String name=login_name.getText().toString();
   		   String password=login_password.getText().toString();
   		   PromptManager.createLoadingDialog(this, "请稍后，登陆中...");
   		   initLogin(name,password,yanzheng);
	}
	}
	private Bitmap mBitMap;
	private void doGetYanZhengMa() {
		 new Thread(new Runnable() {
				@Override
				public void run() {
					// vcode gets the name field and the literal "1"; a null bitmap posts -1,
					// otherwise 2, and handleMessage then shows the stored image.
					mBitMap=mBaseAppEngine.vcode(login_name.getText().toString(), "1");
					Message message=null;
					if(mBitMap!=null){
						message=mHandler.obtainMessage(2);
					}else{
						message=mHandler.obtainMessage(-1);
					}
					mHandler.sendMessage(message);
				}
			}).start();
	}

	private boolean CheckData() {
		// The buffer is rebuilt on each call so only the current reason shows, and checks stop at
		// the first failure. Example: a name of two spaces trims to blank and yields only the name
		// message, even when the password is filled.
		mTishi=new StringBuffer();
		boolean flag=false;
		if(org.apache.commons.lang3.StringUtils.isBlank(login_name.getText().toString().trim())){
		  mTishi.append("姓名为空！");
		}else if(org.apache.commons.lang3.StringUtils.isBlank(login_password.getText().toString().trim())){
		   mTishi.append(" "+"密码为空！");
		}else{
			flag=true;
		}
		return flag;
	}

	private void initLogin(final String name, final String password,
			                       final String yanzhengma) {
		 new Thread(new Runnable() {
			@Override
			public void run() {
				// Each result overwrites mloginJson; a null result, posted as 0, clears the
				// earlier response, so the next loginWay falls back to the unchecked path.
				mloginJson=mBaseAppEngine.login(name, password, yanzhengma);
				Message message=null;
				if(mloginJson!=null){
					message=mHandler.obtainMessage(1);
				}else{
					message=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Reuses the intent that opened this screen and changes only its target class, so its extras,
	 * loginok included, are forwarded to the register and password screens.
	 */
	private void setIntent(Class activityClass) {
		mIntent.setClass(this, activityClass);
		 startActivity(mIntent);
		 overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}
	private void initEditListener() {
		login_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String name=login_name.getText().toString();
				String password=login_password.getText().toString();
				// The button is enabled only when both fields are non-empty. Unlike CheckData this
				// does not trim, so a password of spaces enables the button, but CheckData still
				// rejects it.
				if(!StringUtils.isNullOrEmpty(name)&&!StringUtils.isNullOrEmpty(password)){
					login_button.setBackgroundResource(R.drawable.loginhover);
					login_button.setEnabled(true);
				}else{
					login_button.setBackgroundResource(R.drawable.loginbtnlink);
					login_button.setEnabled(false);
					}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Applies the same rule as the name watcher, so typing in either field re-evaluates both.
		login_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String name=login_name.getText().toString();
				String password=login_password.getText().toString();
				if(!StringUtils.isNullOrEmpty(name)&&!StringUtils.isNullOrEmpty(password)){
					login_button.setBackgroundResource(R.drawable.loginhover);
					login_button.setEnabled(true);
				}else{
					login_button.setBackgroundResource(R.drawable.loginbtnlink);
					login_button.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	private void initTitleContent() {
		TitleManager.setTitleHintLeftTextAndRight(view, "登录", Color.WHITE, R.drawable.back);
	}
	private Handler mHandler;
	private void initHandler() {
		// The no-argument constructor binds the handler to the looper of the thread that calls
		// initView, and handleMessage runs there. It must exist before either worker thread posts
		// to it.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Both dialogs are closed for every message, captcha results included, once before
				// and once after the branch.
				PromptManager.closeProgressDialog();
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					 PromptManager.showToast(smallLogin.this, "验证码获取失败");
					break;
				case 0:
					 PromptManager.showToast(smallLogin.this, "网络异常");
					break;
				case 1:
					    // Codes are compared with constants in constact.code; a code that matches
					    // no branch just closes the dialogs without a message.
					    if(constact.code.is200.equals(mloginJson.getCode())){
					    	// Session data is kept in BaseApp static fields for later screens, and
					    	// the whole response is saved as JSON through cacheRemeberLoginState.
					    	BaseApp.token=mloginJson.getData().getToken();
					    	BaseApp.userId=mloginJson.getData().getObject().getUserid();
					    	BaseApp.loginJson=mloginJson;
					    	BaseApp.roleName=mloginJson.getData().getObject().getRoleid();
					    	BaseApp.weidianName=mloginJson.getData().getObject().getCompany();
					    	//保存缓存
					    	HttpClientUtil.StartHeader();
					    	BaseApp.cacheRemeberLoginState(smallLogin.this,BaseApp.sureRemeberLoginState,true,BaseApp.logined,analyze.analyzeToJson(mloginJson));
					    	PromptManager.showToast(smallLogin.this, "登录成功");
				    		// Routing by loginok: null or empty sends a role-dependent broadcast
				    		// and closes the screen, "carlogo" only closes it, and any other value
				    		// opens main before closing.
				    		if(StringUtils.isNullOrEmpty(loginok)){
				    		Intent mIntent=new Intent();
							mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// If roleName matches neither role constant, the broadcast is sent
							// with no action set.
							if(BaseApp.roleName.equals(constact.pager.isGongHuoShang)){
							mIntent.setAction("data.broadcast.gonghuoshangaction");
							}else if(BaseApp.roleName.equals(constact.pager.isLingShouShang)){
							mIntent.setAction("data.broadcast.lingshoushangaction");
							}
							sendBroadcast(mIntent);
							finish();
							}else if(!loginok.equals("carlogo")){
							Intent mIntent=new Intent();
							mIntent.setClass(smallLogin.this, main.class);
							startActivity(mIntent);
					    		UIManager.FinishNowPager(smallLogin.this);
							}else{
							UIManager.FinishNowPager(smallLogin.this);	
							}
					    } else if (constact.code.is440.equals(mloginJson.getCode())) {
					       PromptManager.showToast(smallLogin.this, "登录失败,账号或密码不正确");
					    } else if (constact.code.is403.equals(mloginJson.getCode())){
					       PromptManager.showToast(smallLogin.this, "3次登陆失败,账号和密码错误！");
						   // A 403 or 501 code fetches a new captcha image at once, which case 2
						   // then reveals.
						   doGetYanZhengMa();
					    }else if (constact.code.is550.equals(mloginJson.getCode())){
						  PromptManager.showToast(smallLogin.this, "您的账户被冻结,如有疑问请联系客服");
					    }else if(constact.code.is501.equals(mloginJson.getCode())){
						  PromptManager.showToast(smallLogin.this, "验证码输入错误");
						  doGetYanZhengMa();
					    }else if(constact.code.is1100.equals(mloginJson.getCode())){
						  PromptManager.showToast(smallLogin.this,"连续输入错误100次.....账号被冻结");
					    }else if(constact.code.is404.equals(mloginJson.getCode())){
						  PromptManager.showToast(smallLogin.this, "账号不存在");
					    }
					break;
				case 2:
					  // Reveals the captcha row and shows the bitmap stored by the worker thread.
					  login_yanzheng_re.setVisibility(View.VISIBLE);
					  login_yanzhengma.setImageBitmap(mBitMap);
					break;
				default:
					break;
				}
			 PromptManager.closeDialog();
			}
		};
	}
	private void initListener() {
		login_button.setOnClickListener(this);
		TitleManager.getLeft_image().setOnClickListener(this);
		go_register.setOnClickListener(this);
		login_yanzhengma.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login_text.setOnClickListener(this);
	}
	   public void onResume() {
        super.onResume();
        // Start and end calls use the same page name, so MobclickAgent can pair them and time the
        // page.
        MobclickAgent.onPageStart("smallLogin"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("smallLogin"); // 保证 onPageEnd 在onPause
        MobclickAgent.onPause(this);
    }
}
