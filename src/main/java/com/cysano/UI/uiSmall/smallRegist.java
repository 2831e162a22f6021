/*
 * Runs the phone-number registration screen, where the user asks for an SMS code, enters the code
 * and a password, accepts the terms and submits. Both network calls run on plain worker threads
 * that store their result in a field and post a message to mHandler. mHandler runs on the main
 * thread and shows the outcome: what 1 or -1 for a code request, and what 2 or 0 for a
 * registration. A content observer on SMS storage sends text through sMSHandler, which writes it
 * into the code field. The observer is registered in initSmsHandler and removed in onDestroy.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.registerMessageJson;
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

/***
 * 注册
 * 
 */
public class smallRegist extends BaseActivity {

	@ViewInject(R.id.register_exchange_pass)
	private ImageView register_exchange_pass;// 显示隐藏密码
	@ViewInject(R.id.register_cb)
	private CheckBox register_cb;// 是否同意条款
	@ViewInject(R.id.register_phone_number)
	private TextView register_phone_number;// 手机号码
	@ViewInject(R.id.register_getPhone_Send_Yanzhengma)
	private TextView register_getPhone_Send_Yanzhengma;// 获取验证码
	@ViewInject(R.id.register_submit)
	private Button register_submit;// 注册并提交
	@ViewInject(R.id.register_Yanzhengma)
	private EditText register_Yanzhengma;// 验证码
	@ViewInject(R.id.register_PassWord)
	private EditText register_PassWord;// 密码

	private boolean isOk = false;
	/**
	 * Mirrors the terms checkbox through initListener. It starts true, so CheckData accepts the
	 * terms until the box is unchecked.
	 */
	private boolean isAgreen = true;
	/**
	 * True while the password is shown as plain text; setTextInputType flips it on each tap.
	 */
	private boolean psd_state = false;
	private AlertDialog dia;// 注册成功后提示框
	/**
	 * Written by the registration worker thread and read by mHandler under what 2 once that thread
	 * has posted its message.
	 */
	private String code_2;// 响应码
	private TextView registimageokalert_text;// 注册成功点击确定

	/**
	 * Written by the code-request worker thread and read by mHandler under what 1; a null result
	 * is posted as what -1 instead.
	 */
	private registerMessageJson mregisterMessageJson;
	private Handler mHandler;
	private Handler sMSHandler;
	private BaseAppEngine mBaseAppEngine;// 接口实现
	private SMSContentObserver smsContentObserver;
	private static final String TAG = "RegistImageActivity";
	/**
	 * Used as the what value for registration results on mHandler and for SMS text on sMSHandler;
	 * the two handlers never share messages.
	 */
	private static final int MSG_INTBOXCONTENT = 2;
	/**
	 * Rebuilt on each CheckData call, so it holds at most one message, the one for the first check
	 * that failed.
	 */
	private StringBuffer strB;
	private static Activity activity;
	private Context context;
	private AC ac;
	private View view;

	/**
	 * 设置布局
	 * 
	 */
	@Override
	public void setContentLayout() {
		// The inflated root is kept because TitleManager and AC look up their views in it.
		view = LayoutInflater.from(this).inflate(R.layout.register, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);

		// Until this runs, every @ViewInject field is null, so initView and the listeners depend
		// on it having run first.
		ViewUtils.inject(this);// 注解IOC
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);// 引擎工厂

	}

	/**
	 * 设置标题
	 * 
	 */
	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "注册", -1,
				R.drawable.back);

	}

	/**
	 * 初始化界面
	 * 
	 */
	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);

		register_getPhone_Send_Yanzhengma.setOnClickListener(this);
		register_submit.setOnClickListener(this);
		register_exchange_pass.setOnClickListener(this);

	}

	/**
	 * 处理业务逻辑
	 * 
	 */
	@Override
	public void dealLogicAfterInitView() {
		initHandler();
		initSmsHandler();
		initListener();
	}

	/**
	 * 处理点击事件
	 * 
	 * @param view 控件
	 * 
	 */
	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			UIManager.FinishNowPager(this);
			break;
		case R.id.register_getPhone_Send_Yanzhengma:// 获取验证码
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			// The phone number is checked here as well as in CheckData, so a code is only
			// requested for a number that passes VerifyCheck.
			String phone_number = register_phone_number.getText().toString();
			if (StringUtils.isNullOrEmpty(phone_number)) {
				PromptManager.showToast(this, "请输入手机号");

			} else if (!VerifyCheck.isMobilePhoneVerify(phone_number)) {
				PromptManager.showToast(this, "请输入正确的手机号");
			} else {
				PromptManager.showToast(this, "发送中...");
				GetYanzhengMa(phone_number);// 获取验证码

			}
			break;

		case R.id.register_submit: // 验证字段后，再注册提交
			boolean flag = CheckData();
			if (flag) {
				// This loading dialog is closed by mHandler when it receives what 2, 0 or -1.
				PromptManager.createLoadingDialog(this, "提交中...");

				doRefister();

			} else {
				// CheckData returned false, so strB holds the message for the first failed check.
				PromptManager.showToast(this, strB.toString());

			}
			break;

		case R.id.register_exchange_pass:// 显示隐藏密码
			setTextInputType();
			break;

		// This view exists only after showDialog has run, so this branch is reached only after a
		// successful registration.
		case R.id.registimageokalert_text:// 确定注册成功alert对话框
			dia.cancel();
			UIManager.FinishNowPager(this);
			break;

		default:
			break;
		}

	}

	/**
	 * 进行注册
	 * 
	 */

	private void doRefister() {

		// The field values are read on the main thread before the worker starts, because views
		// should not be read from a background thread.
		final String phone_number = register_phone_number.getText().toString();
		final String Yanzhengma = register_Yanzhengma.getText().toString();
		final String PassWord = register_PassWord.getText().toString();
		new Thread(new Runnable() {

			@Override
			public void run() {
				code_2 = mBaseAppEngine.registerM(phone_number, PassWord,
						Yanzhengma);

				Message message;
				// A null or empty code from registerM is reported as what 0, "注册失败！"; any other
				// code goes to what 2 for the detailed checks.
				if (!StringUtils.isNullOrEmpty(code_2)) {
					message = mHandler.obtainMessage(MSG_INTBOXCONTENT);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * 初始化handler
	 * 
	 */
	private void initHandler() {

		// Created on the main thread, so handleMessage runs there and may safely update views
		// posted to by the worker threads.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:

					if (constact.code.is2001.equals(code_2)) {// 手机号错误
						PromptManager.showToast(smallRegist.this, "手机号码错误！");
					} else if (constact.code.is501.equals(code_2)) {// 验证码错误
						PromptManager.showToast(smallRegist.this, "验证码输入错误！");
					} else if (constact.code.is2003.equals(code_2)) {// 营执照大于1M
						PromptManager.showToast(smallRegist.this, "营业执照图片必须在1M以内！");
					} else if (constact.code.is2004.equals(code_2)) {// 营执照格式不对
						PromptManager.showToast(smallRegist.this, "请检查营业执照图片格式！");
					} else if (constact.code.is300.equals(code_2)) {// 该用户存在
						PromptManager.showToast(smallRegist.this, "用户已经存在！");
					} else if (constact.code.is200.equals(code_2)) {// 该账户成功
						showDialog();
					} else if (code_2.equals(constact.code.is20000)) {
						// The warning callback ends the analytics session first and then kills the
						// app's own process.
						PromptManager.showOnewarning(smallRegist.this,
								new PromptManager.mS() {

									@Override
									public void onChanged() {
										MobclickAgent
												.onKillProcess(smallRegist.this);

										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);

									}
								}, "请退出更新应用", null, "提示");

					}
					// Runs for every code under what 2, including codes that match no branch, so
					// the loading dialog never stays open.
					PromptManager.closeDialog();
					break;
				case 0:
					PromptManager.showToast(smallRegist.this, "注册失败！");
					PromptManager.closeDialog();
					break;
				// The code-request path only shows a toast and opens no loading dialog, so this
				// case does not close one.
				case 1:
					if (mregisterMessageJson.getCode().equals(constact.code.is300)) {
						PromptManager.showToast(smallRegist.this, "该用户已存在");
					} else if (mregisterMessageJson.getCode().equals(
							constact.code.is503)) {
						PromptManager.showToast(smallRegist.this, "上传参数错误");
					} else if (mregisterMessageJson.getCode().equals(
							constact.code.is1001)) {
						PromptManager.showToast(smallRegist.this, "今日达到了发送上线");
					} else if (mregisterMessageJson.getCode().equals(
							constact.code.is200)) {
						PromptManager.showToast(smallRegist.this, "验证码发送成功！");
						// Ties the countdown to the send button. The phone field stays disabled
						// until finish runs, which stops the number from changing while a code is
						// pending.
						final CountDownButtonHelper mCountDownHelper = new CountDownButtonHelper(
								register_getPhone_Send_Yanzhengma, 60, 1);
						register_phone_number.setEnabled(false);
						mCountDownHelper
								.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

									@Override
									public void finish() {
										register_phone_number.setEnabled(true);
										register_getPhone_Send_Yanzhengma
												.setText("重新发送");
									}
								});
						mCountDownHelper.start();
					} else if (mregisterMessageJson.getCode().equals(
							constact.code.is20000)) {
						PromptManager.showOnewarning(smallRegist.this,
								new PromptManager.mS() {

									@Override
									public void onChanged() {
										MobclickAgent
												.onKillProcess(smallRegist.this);

										int pid = android.os.Process.myPid();
										android.os.Process.killProcess(pid);

									}
								}, "请退出更新应用", null, "提示");

					}
					break;
				case -1:
					PromptManager.showToast(smallRegist.this, "网络异常！");
					PromptManager.closeDialog();
					break;

				default:
					break;
				}
			};
		};
	}

	/**
	 * 获取验证码
	 * 
	 */
	private void GetYanzhengMa(final String mobilePhone) {
		// Calls registerMessage off the main thread. A non-null reply is posted as what 1 and a
		// null reply as what -1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mregisterMessageJson = mBaseAppEngine
						.registerMessage(mobilePhone);
				Message message;
				if (mregisterMessageJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(-1);
				}
				mHandler.sendMessage(message);

			}
		}).start();

	}

	/**
	 * 显示注册成功alert对话框
	 * 
	 */
	private void showDialog() {
		// The custom layout is set on the window after show(). The dialog window is built by
		// show(), so setting it earlier would not replace the default content.
		dia = new AlertDialog.Builder(smallRegist.this).create();
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(
				smallRegist.this).inflate(R.layout.registimageokalert, null);
		registimageokalert_text = (TextView) mView
				.findViewById(R.id.registimageokalert_text);
		// Taps on the confirm text go to onClickEvent, which cancels the dialog and finishes the
		// screen.
		registimageokalert_text.setOnClickListener(this);
		// Touching outside does not dismiss the dialog, so the confirm text is the only way out of
		// it.
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView);

	}

	/**
	 * 添加条款勾选和手机号输入监听
	 * 
	 */
	private void initListener() {
		register_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAgreen = isChecked;
			}
		});

		register_phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit to the phone number toggles the send button. For example, "1" enables
				// it with sendbtn1, and clearing the field disables it with sendbtn0.
				String num = register_phone_number.getText().toString();
				if (!StringUtils.isNullOrEmpty(num)) {

					register_getPhone_Send_Yanzhengma
							.setBackgroundResource(R.drawable.sendbtn1);
					register_getPhone_Send_Yanzhengma.setEnabled(true);
				} else {

					register_getPhone_Send_Yanzhengma
							.setBackgroundResource(R.drawable.sendbtn0);
					register_getPhone_Send_Yanzhengma.setEnabled(false);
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
	 * 判断数据
	 * 
	 */
	private boolean CheckData() {
		// The checks run in a fixed order and the first failure wins. An empty phone gives
		// "手机号为空！". A valid phone and code with password "12345" (length 5) give the 6 to 20
		// message. Lengths 6 through 20 inclusive pass on to the terms check.
		boolean isok = false;
		strB = new StringBuffer();

		String phone_number = register_phone_number.getText().toString();

		String Yanzhengma = register_Yanzhengma.getText().toString();
		String PassWord = register_PassWord.getText().toString();

		if (StringUtils.isNullOrEmpty(phone_number)) {
			strB.append("手机号为空！");
			isok = false;
		} else if (!VerifyCheck.isMobilePhoneVerify(phone_number)) {
			strB.append("手机号格式不对！");
			isok = false;
		} else if (StringUtils.isNullOrEmpty(Yanzhengma)) {
			strB.append("验证码为空！");
			isok = false;
		} else if (StringUtils.isNullOrEmpty(PassWord)) {
			strB.append("密码为空！");
			isok = false;
		} else if (PassWord.length() < 6 || PassWord.length() > 20) {
			strB.append("请输入6到20位密码！");
			isok = false;
		} else {
			if (!isAgreen) {
				strB.append("请勾选同意条款！");
				isok = false;
			} else {
				isok = true;
			}

		}
		return isok;
	}

	/**
	 * 设置密码框显示方式
	 */
	private void setTextInputType() {

		// After each change of transformation method, the selection is moved to the end of the
		// text so typing continues after the last character.
		if (psd_state) {
			register_exchange_pass.setImageResource(R.drawable.psdbg01);
			psd_state = false;
			register_PassWord.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			Editable etable = register_PassWord.getText();
			Selection.setSelection(etable, etable.length());

		} else {

			register_exchange_pass.setImageResource(R.drawable.psdbg02);
			psd_state = true;
			register_PassWord.setTransformationMethod(null);
			Editable etable = register_PassWord.getText();
			Selection.setSelection(etable, etable.length());

		}
	}

	/*
	 * 初始化sms处理器
	 */
	private void initSmsHandler() {// 初始化sms处理器
		// Created on the main thread. It expects the observer to send MSG_INTBOXCONTENT with the
		// code text in obj, which it copies into the code field.
		sMSHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case MSG_INTBOXCONTENT:
					String msgContent = (String) msg.obj;
					register_Yanzhengma.setText(msgContent);
					break;
				}
			}
		};
		smsContentObserver = new SMSContentObserver(this, sMSHandler);
		Settings.System.getUriFor("airplane_mode_on");
		Uri smsUri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(smsUri, true,
				smsContentObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// TAG names this page for analytics, and onPageEnd in onPause closes it.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initSmsHandler; without it the resolver keeps calling the
		// observer after the activity is gone.
		getContentResolver().unregisterContentObserver(smsContentObserver);
	}

}
