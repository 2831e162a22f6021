/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * and then submits the code to be checked. The send and check calls to the engine run on worker
 * threads. Each stores its result string in sendResult or checkResult and then posts message 1 or
 * 3 to mHandler, which reads that field on the main thread. The handler then shows a toast, starts
 * a countdown on the send button, or opens smallRetrievePWSubmit with the phone and code as
 * extras. A content observer on the SMS provider posts message 2 to sMSHandler, which fills the
 * code box; it is registered in initSmsHandler and unregistered in onDestroy.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.utils.CountDownButtonHelper;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.SMSContentObserver;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.VerifyCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码的第一步
 */
public class smallRetrievePW extends BaseActivity {
	/**
	 * Created in initHandler; worker threads post message 1 after a send and message 3 after a
	 * check, so it must exist before either click starts a thread.
	 */
	private Handler mHandler;
	/**
	 * Written by the check thread and read in case 3 of mHandler; a null value is reported as a
	 * network error.
	 */
	private String checkResult;
	/**
	 * Written by the send thread and read in case 1 of mHandler; a null value is reported as a
	 * network error.
	 */
	private String sendResult;

	private BaseAppEngine mBaseAppEngine;

	private Context context;// 上下文
	private static Activity activity;// 获得上下文的准备备用

	@ViewInject(R.id.foundpassword_yanzhengma)
	private EditText foundpassword_yanzhengma;

	@ViewInject(R.id.foundpassword_phone)
	private EditText foundpassword_phone;

	@ViewInject(R.id.foundpassword_submit)
	private Button foundpassword_submit;

	@ViewInject(R.id.foundpassword_send_yanzhengma)
	private TextView foundpassword_send_yanzhengma;

	/**
	 * Rebuilt on each CheckData call and shown as a toast when the check fails.
	 */
	private StringBuffer strB;

	private AC ac;
	private View view;

	/**
	 * 复写父类方法----开始逻辑代码位置，完成所有内部的初始化操作（实例化），以及获取外界传递进来的数据
	 */
	@Override
	public void setContentLayout() {
		// Kept in a field because initTitleInfo passes it to TitleManager.
		view = LayoutInflater.from(this).inflate(R.layout.foundpassword, null);
		setContentView(view);
		// 实例化任务处理的工具类的内部变量
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		// Fills the @ViewInject fields, so it must run after setContentView and before any of
		// those fields is touched.
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		// 实例化外观，逻辑
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

	}

	/**
	 * 复写父类方法----初始化加载TitleView(LoadTitleInfo())及逻辑准备
	 */
	@Override
	public void dealLogicBeforeInitView() {
		// 初始化Title头
		initTitleInfo();
	}

	/**
	 * 复写父类方法----子控件事件初始化
	 */
	@Override
	public void initView() {
		// 加载监听
		initListener();
		// 手机号输入框的相关监听
		foundpassword_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both watchers apply the same rule, so editing either box re-evaluates both; for
				// example, a filled phone and an empty code leave submit disabled with the
				// loginbtnlink background.
				String name = foundpassword_phone.getText().toString();
				String pass = foundpassword_yanzhengma.getText().toString();
				if (StringUtils.isNullOrEmpty(name)
						|| StringUtils.isNullOrEmpty(pass)) {
					foundpassword_submit.setEnabled(false);
					foundpassword_submit
							.setBackgroundResource(R.drawable.loginbtnlink);
				} else {
					foundpassword_submit.setEnabled(true);
					foundpassword_submit
							.setBackgroundResource(R.drawable.loginhover);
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
		// 验证码输入框的相关监听
		foundpassword_yanzhengma.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String name = foundpassword_phone.getText().toString();
				String pass = foundpassword_yanzhengma.getText().toString();
				if (StringUtils.isNullOrEmpty(name)
						|| StringUtils.isNullOrEmpty(pass)) {
					foundpassword_submit.setEnabled(false);
					foundpassword_submit
							.setBackgroundResource(R.drawable.loginbtnlink);
				} else {
					foundpassword_submit.setEnabled(true);
					foundpassword_submit
							.setBackgroundResource(R.drawable.loginhover);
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
		// 初始化Handler
		initHandler();
		// 初始化短信处理
		initSmsHandler();

	}

	/**
	 * 复写父类方法----控件的事件的具体相应 如button Listener 所有onXXXXXListener都是在这个方法中处理的
	 */
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			// 隐藏软键盘
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			UIManager.FinishNowPager(smallRetrievePW.this);
			break;
		case R.id.foundpassword_send_yanzhengma:
			String mobilePhone = foundpassword_phone.getText().toString();
			// The number is checked for emptiness first, then for format; only a number passing
			// both is sent, with the sending toast shown before the thread starts.
			if (StringUtils.isNullOrEmpty(mobilePhone)) {
				PromptManager.showToast(this, "手机号不能为空!");
			} else if (!VerifyCheck.isMobilePhoneVerify(mobilePhone)) {
				PromptManager.showToast(this, "手机号格式不对!");
			} else {
				PromptManager.showToast(this, "发送中...");
				doNetSendMessage(mobilePhone);
			}
			break;
		case R.id.foundpassword_submit:
			// 隐藏软键盘
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			// 判断信息是否合乎规则
			boolean isSubmit = CheckData();
			// When the check fails, strB holds the single reason that CheckData recorded.
			if (isSubmit) {
				// 手机号
				String mobilePhoneNum = foundpassword_phone.getText().toString();
				// 验证码
				String yanzhengma = foundpassword_yanzhengma.getText()
						.toString();
				// 进入网络
				PromptManager.createLoadingDialog(smallRetrievePW.this, "验证中...");
				// 网络操作(访问刚刚发过去的验证码是否正确)
				doNetCheckVcode(mobilePhoneNum, yanzhengma);
			} else {
				PromptManager.showToast(this, strB.toString());
			}
			break;
		}
	}

	// 网络操作(发送短信)
	private void doNetSendMessage(final String mobilePhone) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The engine call runs on this worker thread; its result reaches the main thread
				// only through the field sendResult, which is read when message 1 is handled.
				sendResult = mBaseAppEngine.pass(mobilePhone);
				// sendResult is assigned before this message is sent, so the handler sees the finished
				// result.
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * 校验手机号与验证码
	 * 
	 * @return
	 */
	private boolean CheckData() {
		// Stops at the first failing rule, so strB holds exactly one message, in this order: empty
		// phone, bad phone format, empty code. The code is only checked for being non-empty.
		boolean isValid = false;
		strB = new StringBuffer();
		// 1.获取手机号以及校验码
		String mobilePhoneNum = foundpassword_phone.getText().toString();
		String yanzhengma = foundpassword_yanzhengma.getText().toString();
		// 2.判断手机号的准确性
		if (StringUtils.isNullOrEmpty(mobilePhoneNum)) {
			strB.append("手机号为空!");
			return isValid;
		} else if (!VerifyCheck.isMobilePhoneVerify(mobilePhoneNum)) {
			strB.append("手机号格式不对");
			return isValid;
		} else if (StringUtils.isNullOrEmpty(yanzhengma)) {
			strB.append("验证码为空");
			return isValid;
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 初始化TitleInfo
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "找回密码", -1,
				R.drawable.back);
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// Runs on the main thread, so the worker threads hand their results over through the
		// fields and message codes instead of touching views themselves.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Results that match neither code show nothing; a null result means the engine
					// returned no answer.
					if (sendResult != null) {
						if (sendResult.equals(constact.code.is200)) {
							// On success the phone box is locked while the countdown runs, so the
							// number cannot change while a code is pending; the finish listener
							// relabels the button and unlocks the box.
							CountDownButtonHelper mCountDownHelper = new CountDownButtonHelper(
									foundpassword_send_yanzhengma, 60, 1);
							foundpassword_phone.setEnabled(false);
							mCountDownHelper
									.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
										@Override
										public void finish() {
											foundpassword_send_yanzhengma
													.setText("重新发送");
											// 倒计时完成，可以更改手机号了
											foundpassword_phone
													.setEnabled(true);
										}
									});
							mCountDownHelper.start();

						} else if (sendResult.equals(constact.code.is404)) {
							PromptManager.showToast(smallRetrievePW.this,
									"用户不存在");
						}
					} else {
						PromptManager.showToast(smallRetrievePW.this, "网络异常");
					}
					break;
				case 3:
					// Case 3 is posted only by doNetCheckVcode, after checkResult is set.
					if (checkResult != null) {
						if (checkResult.equals(constact.code.is200)) {
							// 跳转到设置密码页面
							Intent mIntent = new Intent(smallRetrievePW.this,
									smallRetrievePWSubmit.class);
							// 手机号
							String mobilePhoneNum = foundpassword_phone
									.getText().toString();
							// 验证码
							String yanzhengma = foundpassword_yanzhengma
									.getText().toString();
							// These keys must match the ones smallRetrievePWSubmit reads in
							// setContentLayout.
							mIntent.putExtra("mobilePhoneNum", mobilePhoneNum);
							mIntent.putExtra("yanzhengma", yanzhengma);
							startActivity(mIntent);
							// Finishing here means that leaving the next step does not return to
							// this page.
							finish();
							overridePendingTransition(R.anim.out_to_right,
									R.anim.out_to_left);
						} else if (checkResult.equals(constact.code.is501)) {
							PromptManager.showToast(smallRetrievePW.this,
									"验证码输入错误");
						} else if (checkResult.equals(constact.code.is404)) {
							PromptManager.showToast(smallRetrievePW.this,
									"用户不存在");
						} else if (checkResult.equals(constact.code.is20000)) {
							// Shows a one-button warning whose callback ends the analytics session
							// and then kills the app's own process.
							PromptManager.showOnewarning(smallRetrievePW.this,
									new PromptManager.mS() {
										@Override
										public void onChanged() {
											MobclickAgent
													.onKillProcess(smallRetrievePW.this);
											int pid = android.os.Process.myPid();
											android.os.Process.killProcess(pid);
										}
									}, "请退出更新应用", null, "提示");
						}
					} else {
						PromptManager.showToast(smallRetrievePW.this, "网络异常");
					}
					break;
				}
				// Runs after every message, so the loading dialog from a submit closes whatever
				// the result was.
				PromptManager.closeDialog();
			}

		};
	}

	/**
	 * The only what value that sMSHandler acts on; it treats msg.obj as the code string.
	 */
	private final static int MSG_INTBOXCONTENT = 2;
	private SMSContentObserver smsContentObserver;

	/**
	 * Created when the field is initialised, so it exists before initSmsHandler passes it to the
	 * observer.
	 */
	private Handler sMSHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INTBOXCONTENT:
				String YZM = (String) msg.obj;
				// 把短信中的验证码填入输入框
				foundpassword_yanzhengma.setText(YZM);
				break;
			}
		}
	};

	private void initSmsHandler() {
		// 实例化短信监听器
		smsContentObserver = new SMSContentObserver(this, sMSHandler);
		Settings.System.getUriFor("airplane_mode_on");
		// 注册短信变化监听
		Uri uri = Uri.parse("content://sms");
		this.getContentResolver().registerContentObserver(uri, true,
				smsContentObserver);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		// All three clicks are routed to onClickEvent through this activity as the listener.
		TitleManager.getLeft_image().setOnClickListener(this);
		foundpassword_send_yanzhengma.setOnClickListener(this);
		foundpassword_submit.setOnClickListener(this);
	}

	// 网络操作(访问验证码是否正确)
	private void doNetCheckVcode(final String mobilePhone, final String vcode) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				checkResult = mBaseAppEngine.checkVCode(mobilePhone, vcode);
				// Sent only after checkResult is assigned, so case 3 reads the finished result.
				Message message = mHandler.obtainMessage(3);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 复写父类方法----监听回调
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FoundPasswordActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 复写父类方法----监听回调
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FoundPasswordActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 退出页面时需要处理的逻辑
	 */
	@Override
	protected void onDestroy() {
		// Pairs with the registration in initSmsHandler, so the observer stops posting to
		// sMSHandler after the page closes.
		super.onDestroy();
		// 注销短信变化监听
		context.getContentResolver().unregisterContentObserver(
				smsContentObserver);
	}
}
