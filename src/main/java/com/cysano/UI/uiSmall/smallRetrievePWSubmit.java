/*
 * Runs the second step of password recovery. It reads the phone number and code passed on by
 * smallRetrievePW, takes a new password twice and checks it. All four values then go to the
 * engine's findPass on a worker thread, which stores the reply in resetResult and posts message 1
 * to mHandler. On the main thread the handler turns that reply into a toast, closes the page on
 * success, or shows a warning that ends the process, and then closes the loading dialog. Text
 * watchers enable submit only while both password boxes are non-empty.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class smallRetrievePWSubmit extends BaseActivity {
	
	/**
	 * Written on the worker thread and read when mHandler handles message 1; a null value is
	 * reported as a network error.
	 */
	private String resetResult;
	/**
	 * Comes from the "mobilePhoneNum" extra and is sent unchanged with the new password.
	 */
	private String mobilePhoneNum;
	/**
	 * Comes from the "yanzhengma" extra, the code that step one already checked.
	 */
	private String yanzhengma;
	private Handler mHandler;
	private BaseAppEngine mBaseAppEngine;
	
	private Intent mIntent;
	
	private Context context;// 上下文
	private static Activity activity;// 获得上下文的准备备用
	
	private AC ac;
	
	private View view;
	
	@ViewInject(R.id.foundpasswordsubmit_pass1)
	private EditText foundpasswordsubmit_pass1;
	
	@ViewInject(R.id.foundpasswordsubmit_pass2)
	private EditText foundpasswordsubmit_pass2;
	
	@ViewInject(R.id.foundpasswordsubmit_submit)
	private Button foundpasswordsubmit_submit;
	
	
	
	/**
	 * Rebuilt by each checkData call; it holds the single reason shown in a toast when validation
	 * fails.
	 */
	private StringBuffer strB;
	/**
	 * 复写父类方法----开始逻辑代码位置，完成所有内部的初始化操作（实例化），以及获取外界传递进来的数据
	 */
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.foundpasswordsubmit, null);
		setContentView(view);
		// 实例化任务处理的工具类的内部变量
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		// Must follow setContentView so that the injected views exist in the inflated layout.
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		//实例化外观，逻辑
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		// 取出上一步传来的手机号和验证码
		mIntent = getIntent();
		// The page has to be started with an Intent carrying extras under these keys, as
		// smallRetrievePW does.
		mobilePhoneNum = mIntent.getExtras().getString("mobilePhoneNum");
		yanzhengma = mIntent.getExtras().getString("yanzhengma");
	}

	/**
	 * 复写父类方法----初始化加载TitleView(LoadTitleInfo())及逻辑准备
	 */
	@Override
	public void dealLogicBeforeInitView() {
		//初始化Title头
		initTitleInfo();
	}

	/**
	 * 复写父类方法----子控件事件初始化
	 */
	@Override
	public void initView() {
		//加载监听
		initListener();
		foundpasswordsubmit_pass1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				// Both watchers apply the same test, so the button state depends on both boxes
				// whichever one changed.
				if(StringUtils.isNullOrEmpty(pass1)||StringUtils.isNullOrEmpty(pass2)){
					foundpasswordsubmit_submit.setEnabled(false);
					foundpasswordsubmit_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					foundpasswordsubmit_submit.setEnabled(true);
					foundpasswordsubmit_submit.setBackgroundResource(R.drawable.loginhover);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		foundpasswordsubmit_pass2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				if(StringUtils.isNullOrEmpty(pass1)||StringUtils.isNullOrEmpty(pass2)){
					foundpasswordsubmit_submit.setEnabled(false);
					foundpasswordsubmit_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					foundpasswordsubmit_submit.setEnabled(true);
					foundpasswordsubmit_submit.setBackgroundResource(R.drawable.loginhover);
				}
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
	 * 复写父类方法----结束逻辑代码位置，完成网络数据的初始化等等
	 */
	@Override
	public void dealLogicAfterInitView() {
		//初始化Handler
		initHandler();
	}

	/**
	 * 复写父类方法----控件的事件的具体相应
	 * 如button Listener 所有onXXXXXListener都是在这个方法中处理的
	 */
	@Override
	public void onClickEvent(View view) {
		switch(view.getId()){
		case R.id.left_image:
			UIManager.FinishNowPager(smallRetrievePWSubmit.this);
			break;
		case R.id.foundpasswordsubmit_submit:
			// Any click on submit runs checkData first, so the network call never sees mismatched
			// or out-of-range passwords.
			boolean flag = checkData();
			if(flag){
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				//进入网络
				PromptManager.createLoadingDialog(smallRetrievePWSubmit.this, "修改中...");
				// After checkData passes, pass1 and pass2 are equal; both are still sent as the
				// engine's two password arguments.
				doReSetPass(pass1,pass2);
			}else{
				PromptManager.showToast(smallRetrievePWSubmit.this, strB.toString());
			}
			break;
		}
	}
	/**
	 * 验证数据
	 * @return
	 */
	private boolean checkData() {
		boolean isValid = false;
		// Rules run in order and stop at the first failure: each box non-empty, each length within
		// 6 to 20 inclusive, then equality. For example, "abc"/"abc" fails on length, while
		// "abcdef"/"abcdeg" passes the lengths and fails on the mismatch.
		strB = new StringBuffer();
		// 1.获取密码
		String pass1 = foundpasswordsubmit_pass1.getText().toString();
		String pass2 = foundpasswordsubmit_pass2.getText().toString();
		if(StringUtils.isNullOrEmpty(pass1)){
			strB.append("密码为空!");
		}else if(StringUtils.isNullOrEmpty(pass2)){
			strB.append("密码为空!");
		}else if(pass1.length()<6||pass1.length()>20){
			strB.append("请输入6到20位密码!");
		}else if(pass2.length()<6||pass2.length()>20){
			strB.append("请输入6到20位密码!");
		}else if(!pass1.equals(pass2)){
			strB.append("两次密码输入不一致!");
		} else{
			isValid = true;
		}
		return isValid;
	}
	private void doReSetPass(final String password, final String passwordRepeat) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The phone and code carried over from step one are sent with both passwords; the
				// result is read from resetResult when message 1 is handled.
				resetResult = mBaseAppEngine.findPass(mobilePhoneNum,yanzhengma,password,passwordRepeat);
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}
		}).start();
		
	}
	/**
	 * 初始化TitleInfo
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "重置登录密码", -1, R.drawable.back);
	}
	
	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// Created in dealLogicAfterInitView; doReSetPass posts to it, so it must exist before
		// submit is clicked.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// A non-null result that matches none of the listed codes shows nothing, but
					// the dialog still closes below.
					if(resetResult!=null){
						if (resetResult.equals(constact.code.is2001)) {
							PromptManager.showToast(smallRetrievePWSubmit.this, "手机号码错误");
						}else if(resetResult.equals(constact.code.is501)){
							PromptManager.showToast(smallRetrievePWSubmit.this, "验证码输入错误");
						}else if(resetResult.equals(constact.code.is430)){
							PromptManager.showToast(smallRetrievePWSubmit.this, "两次密码不匹配");
						}else if(resetResult.equals(constact.code.is404)){
							PromptManager.showToast(smallRetrievePWSubmit.this, "用户不存在");
						}else if(resetResult.equals(constact.code.is200)){
							PromptManager.showToast(smallRetrievePWSubmit.this, "修改成功");
							// Success closes only this page, since smallRetrievePW already
							// finished itself before opening it.
							UIManager.FinishNowPager(smallRetrievePWSubmit.this);
						}else if(resetResult.equals(constact.code.is20000)){
							// Shows a warning whose confirm callback ends the analytics session
							// and kills the app's own process.
							PromptManager.showOnewarning(smallRetrievePWSubmit.this, new PromptManager.mS() {
								@Override
								public void onChanged() {
									MobclickAgent
											.onKillProcess(smallRetrievePWSubmit.this);
									int pid = android.os.Process.myPid();
									android.os.Process.killProcess(pid);
								}
							}, "请退出更新应用", null, "提示");
						}
					}else{
						PromptManager.showToast(smallRetrievePWSubmit.this, "网络异常");
					}
					break;
				}
				// Runs after every message, so the dialog opened on submit closes on success, on
				// failure and on a null result alike.
				PromptManager.closeDialog();
			}

		};
	}
	
	/**
	 * 初始化监听
	 */
	private void initListener() {
		// Both clicks go to onClickEvent through this activity as the listener.
		TitleManager.getLeft_image().setOnClickListener(this);
		foundpasswordsubmit_submit.setOnClickListener(this);
	}

	/**
	 *复写父类方法----监听回调
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FoundPasswordSubmitActivity"); 
		MobclickAgent.onResume(this);
	}

	/**
	 *复写父类方法----监听回调
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FoundPasswordSubmitActivity");  
		MobclickAgent.onPause(this);
	}

}
