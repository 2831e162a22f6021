/*
 * A payment confirmation screen that reads the chosen bank and the order array from the launching
 * intent and lets the user submit a bank transfer or, when the bank ID is "4", an account payment
 * with the bank picker hidden. On start, a worker thread fetches the remaining payment time for
 * the orders, and TimerHandler turns the result into a per-second countdown that leaves through
 * BaseApp.quitTToMyCarActivity at zero. On submit, another worker thread posts the order numbers
 * and the entered details through OrderAppEngine, and mHandler maps the returned code to a success
 * dialog, a timeout exit, token expiry, a network toast or a forced quit. The fields flag and
 * TimerNum carry each worker's result to its handler, and the message send orders the write before
 * the read.
 */
package com.cysano.UI.uiLIST;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.OrderNOJson;
import com.cysano.framework.model.OrderNOs;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.orderNOArr;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.rewrite.OrderManagerTimer;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.utils.VerifyCheck;
import com.cysano.framework.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class mainOnlineSubmit extends BaseActivity {

	private View view;

	private Context context;

	/**
	 * Static, so it holds the most recently created instance; it is set in setContentLayout and
	 * set back to null in onDestroy.
	 */
	private static Activity activity;

	private ImageLoader imageLoader;

	private DisplayImageOptions options;

	private AC ac;

	// 联系电话
	@ViewInject(R.id.payonlineselectandpaythird_lianxidianhua)
	private EditText payonlineselectandpaythird_lianxidianhua;

	// 收款银行
	@ViewInject(R.id.payonlineselectandpaythird_shoukuanyinhang)
	private TextView payonlineselectandpaythird_shoukuanyinhang;

	// 开户姓名
	@ViewInject(R.id.payonlineselectandpaythird_kaihuren)
	private EditText payonlineselectandpaythird_kaihuren;

	// 选择银行RE
	@ViewInject(R.id.payonlineselectandpaythird_shoukuanyinhang_re)
	private RelativeLayout payonlineselectandpaythird_shoukuanyinhang_re;

	// 提交订单
	@ViewInject(R.id.payonlineselectandpaythird_submit)
	private Button payonlineselectandpaythird_submit;

	// intent
	private Intent mIntent;

	// mSearchBanks
	private searchBanksBanks msearchBanksBanks;

	// mPayOrderArray
	private PayOrderArray mPayOrderArray;

	private int num;

	/**
	 * Passed to createPayConfirm in string form, so 1500 is sent as "1500"; getInt gives 0 if the
	 * extra is absent.
	 */
	private int numprice;

	private Handler mHandler;

	/**
	 * Written by the submit worker thread and read only by mHandler after that thread's message
	 * arrives.
	 */
	private String flag;

	// True while a submit request runs, so the field watchers leave the button disabled.
	private boolean isSubmit = false;
	// Set in onDestroy; the countdown thread stops on it.
	private volatile boolean isDestroy = false;

	private OrderAppEngine mOrderAppEngine;

	@Override
	public void setContentLayout() {
		// 页面布局
		view = LayoutInflater.from(this).inflate(
				R.layout.payonlineselectbankandpaythird, null);
		// The content view must be set before ViewUtils.inject, because the injected fields are
		// looked up by id inside this layout.
		setContentView(view);
		context = this;
		activity = this;

		ac = new AC(context, activity, view);

		ViewUtils.inject(this);

		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);

		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);

		mIntent = getIntent();

		// getExtras() must be non-null and must carry "msearchBanksBanks" and "mPayOrderArray",
		// since initView and both worker threads dereference these objects.
		msearchBanksBanks = (searchBanksBanks) mIntent.getExtras().getSerializable(
				"msearchBanksBanks");
		mPayOrderArray = (PayOrderArray) mIntent.getExtras().getSerializable(
				"mPayOrderArray");

		num = mIntent.getExtras().getInt("num");

		numprice = mIntent.getExtras().getInt("numprice");

	}

	@Override
	public void dealLogicBeforeInitView() {

		// title
		initTitleInfo();

	}

	/**
	 * initCheckBank runs first so isZPay and the hidden bank row are set before any click.
	 * initContent runs before initListener, so the prefilled phone does not fire the watchers, and
	 * the button state changes only on the first edit. TimerHandler is created before its worker
	 * thread starts.
	 */
	@Override
	public void initView() {

		// 初始化 CheckBank
		initCheckBank();

		// 内容
		initContent();

		// 监听器
		initListener();

		// 获取剩余时间
		initHandlerGetTime();
		// 初始化handler
		initHandler();

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Set true only by initCheckBank when the bank ID is "4"; it picks which submit branch runs.
	 */
	private boolean isZPay = false;

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {

		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;

		case R.id.payonlineselectandpaythird_shoukuanyinhang_re:
			// Request code 1 and the current label as "way"; onActivityResult accepts only request
			// 1 with result 2.
			Intent mIntent = new Intent(this,
					mainOnLineSubmitChoiceBank.class);
			mIntent.putExtra("way", payonlineselectandpaythird_shoukuanyinhang
					.getText().toString());
			startActivityForResult(mIntent, 1);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;

		case R.id.payonlineselectandpaythird_submit:
			InputMethodManagerWay.onClickhintInputSoftAlways(this);
			String ph = payonlineselectandpaythird_lianxidianhua.getText()
					.toString();
			String bank = payonlineselectandpaythird_shoukuanyinhang.getText()
					.toString();
			String kr = payonlineselectandpaythird_kaihuren.getText()
					.toString();

			// 验证手机
			if (VerifyCheck.isMobilePhoneVerify(ph)) {
				// In this branch the name field is sent as the accounts argument and the bank
				// label is fixed. The loading dialog is opened only here, but mHandler closes the
				// dialog after every reply.
				if (isZPay) {
					bank = "支付宝";
					payonlineselectandpaythird_submit.setEnabled(false);
					isSubmit = true;
					PromptManager.createLoadingDialog(this, "提交中...");
					inincreatePayConfirm(kr, "", ph, bank);
				} else {
					// 选择了银行
					if (!bank.equals("请选择付款银行")) {
						payonlineselectandpaythird_submit.setEnabled(false);
						isSubmit = true;
						// For a bank transfer the name field goes in the second argument and
						// accounts is empty, the reverse of the branch above.
						inincreatePayConfirm("", kr, ph, bank);
					} else {
						PromptManager.showToast(this, "请选择付款银行");
					}
				}
			} else {
				PromptManager.showToast(this, "手机号格式不正确");
			}

			break;

		default:
			break;
		}
	}

	// 初始化PayConfirm
	private void inincreatePayConfirm(final String accounts, final String kr,
			final String ph, final String bank) {
		// 线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<orderNOArr> list = new ArrayList<orderNOArr>();

				// Sends one entry per order. An empty order array sends an empty list.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					orderNOArr o = new orderNOArr();
					o.setOrderNO(mPayOrderArray.getJson().get(i).getData()
							.getOrderNO());
					list.add(o);
				}

				// 返回的json
				flag = mOrderAppEngine.createPayConfirm(
						analyze.analyzeToJson(list), BaseApp.userId, numprice
								+ "", accounts, kr,
						msearchBanksBanks.getBankID(), ph, bank);

				Message message;
				// Only 601 is sent as message -2. Every other code, success or failure, goes as
				// message 1 and is sorted out on the main thread.
				if (flag.equals(constact.code.is601)) {
					//token过期
					message = mHandler
							.obtainMessage(-2);
				} else {
					message = mHandler
							.obtainMessage(1);
				}

				mHandler.sendMessage(message);

			}
		}).start();

	}

	// 初始化handler
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Codes 200, 505, 404 and 20000 each get handling; any other code only falls
				// through to the button reset below.
				case 1:

					// On 200 the success dialog opens, and after 2000 ms the runnable sends the
					// same broadcast and leaves, unless the dialog was confirmed first.
					if (flag.equals(constact.code.is200)) {
						showDialog();
						handler.postDelayed(runnable, 2000);
					} else {
						// 505 means the payment time ran out: the screen leaves the same way the
						// countdown does at zero.
						if (flag.equals(constact.code.is505)) {
							BaseApp.quitTToMyCarActivity();
							overridePendingTransition(
									R.anim.finsh_out_to_right,
									R.anim.finsh_out_to_left);
							PromptManager.showToast(mainOnlineSubmit.this,
									"订单支付超时");
						} else {
							if (flag.equals(constact.code.is404)) {
								PromptManager.showToast(mainOnlineSubmit.this,
										"网络异常");
							} else if (constact.code.is20000.equals(flag)) {
								PromptManager.showOnewarning(mainOnlineSubmit.this,
										new PromptManager.mS() {
											@Override
											public void onChanged() {
												MobclickAgent.onKillProcess(mainOnlineSubmit.this);
												int pid = android.os.Process.myPid();
												android.os.Process.killProcess(pid);
											}
										}, "请退出更新应用", null, "提示");
							}
						}
					}

					break;
				case -2:
					ExitUtils.tokenHistory(mainOnlineSubmit.this);
					break;
				default:
					break;
				}
				// Runs for every message, so the button is enabled again even after success, while
				// the dialog is still open.
				isSubmit = false;
				payonlineselectandpaythird_submit.setEnabled(true);
				PromptManager.closeDialog();

			};
		};
	}

	// 定义handler
	Handler handler = new Handler();

	/**
	 * This is the automatic path after success; the dialog's confirm action below does the same
	 * work without waiting.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 发送广播
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("data.broadcast.2exchange3action");
			sendBroadcast(intent);

			PromptManager.mdiaCancle();
			BaseApp.quitTToMyCarActivity();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			handler.removeCallbacks(this);
		}
	};

	// 显示diago
	private void showDialog() {

		PromptManager.showOnewarning(this, new PromptManager.mS() {

			@Override
			public void onChanged() {
				// Cancels the pending 2000 ms runnable so that confirming does not send the
				// broadcast and leave a second time.
				handler.removeCallbacks(runnable);
				// 发送广播
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("data.broadcast.2exchange3action");
				sendBroadcast(intent);

				PromptManager.mdiaCancle();
				BaseApp.quitTToMyCarActivity();
				UIIntentUtils.IntentAnimaRightToLeft(mainOnlineSubmit.this);
			}
		}, "请您耐心等待，我们会尽快为您备货", null, "信息提交成功");

	}

	private void initTitleInfo() {

		TitleManager.setTitleHintLeftTextAndRight(view, "提交转账信息", -1,
				R.drawable.back);

	}

	// 监听器
	private void initListener() {

		// 返回
		TitleManager.getLeft_image().setOnClickListener(this);

		// 提交
		payonlineselectandpaythird_submit.setOnClickListener(this);

		// 选择银行
		payonlineselectandpaythird_shoukuanyinhang_re
				.setOnClickListener(this);

		// Both watchers apply one rule: the button is enabled only while the name/account and
		// phone fields are both non-empty and no submit is running. The bank choice is checked
		// only on submit.
		payonlineselectandpaythird_lianxidianhua
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String kr = payonlineselectandpaythird_kaihuren
								.getText().toString();
						String ph = payonlineselectandpaythird_lianxidianhua
								.getText().toString();
						// 开户人 & 手机号
						if (!StringUtils.isNullOrEmpty(kr)
								&& !StringUtils.isNullOrEmpty(ph)) {
							payonlineselectandpaythird_submit.setEnabled(!isSubmit);
							payonlineselectandpaythird_submit
									.setBackgroundResource(R.drawable.loginhover);
						} else {
							payonlineselectandpaythird_submit.setEnabled(false);
							payonlineselectandpaythird_submit
									.setBackgroundResource(R.drawable.loginbtnlink);
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

		payonlineselectandpaythird_kaihuren
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String kr = payonlineselectandpaythird_kaihuren
								.getText().toString();
						String ph = payonlineselectandpaythird_lianxidianhua
								.getText().toString();
						// 开户人 & 手机号
						if (!StringUtils.isNullOrEmpty(kr)
								&& !StringUtils.isNullOrEmpty(ph)) {
							payonlineselectandpaythird_submit.setEnabled(!isSubmit);
							payonlineselectandpaythird_submit
									.setBackgroundResource(R.drawable.loginhover);
						} else {
							payonlineselectandpaythird_submit.setEnabled(false);
							payonlineselectandpaythird_submit
									.setBackgroundResource(R.drawable.loginbtnlink);
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

	}

	// 内容
	private void initContent() {
		// Needs BaseApp.loginJson to be loaded; the user can still edit the number, and submit
		// checks its format.
		payonlineselectandpaythird_lianxidianhua.setText(BaseApp.loginJson
				.getData().getObject().getMobilePhone());
	}

	
	// 计时器
	private void TimerToText(final int timeInt, final TextView textview) {

		// Counts down from timeInt to 0 inclusive, one message per second. For example, timeInt 3
		// sends 3, 2, 1, 0, which is four updates over about 3 s. The 0 message quits to the cart
		// activity. The count stops once this screen is destroyed.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					// msg.obj is the Integer the thread sent, turned back into an int through its
					// string form.
					int tim = StringConvertUtil.parseStringToInteger(""
							+ msg.obj);
					// 显示
					textview.setText(OrderManagerTimer
							.changeTimerFormat(tim * 1000));
					// 计时器为0
					if (tim == 0) {
						BaseApp.quitTToMyCarActivity();
						overridePendingTransition(R.anim.finsh_out_to_right,
								R.anim.finsh_out_to_left);
					}
					break;
				default:
					break;
				}
			}
		};
		// 线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				int time = timeInt;
				// 倒计时到0为止，0也要发送以便退出页面
				while (time >= 0 && !isDestroy) {
					// A sleep cut short by an exception is swallowed; the loop goes on without the
					// decrement, so it sends the same value again.
					try {
						Message message = handler.obtainMessage(
								3, time);
						handler.sendMessage(message);
						Thread.sleep(1000);
						time--;
					} catch (Exception e) {

					}
				}
			}
		}).start();

	}

	// 获取订单剩余支付时间
	@ViewInject(R.id.payonlineselectandpaythird_timer)
	private TextView payonlineselectandpaythird_timer;

	private Handler TimerHandler;

	/**
	 * The remaining time in milliseconds as a string, or a status code. initTimer uses it divided
	 * by 1000, so "125000" gives a 125 s countdown, and the integer division turns any value under
	 * 1000 into 0.
	 */
	private String TimerNum;

	private void initCheckBank() {

		// Only ID "4" changes the form: the bank row and its divider are hidden and the name field
		// becomes an account field.
		if (msearchBanksBanks.getBankID().equals("4")) {
			isZPay = true;
			payonlineselectandpaythird_shoukuanyinhang_re_line
					.setVisibility(View.GONE);
			payonlineselectandpaythird_shoukuanyinhang_re
					.setVisibility(View.GONE);
			payonlineselectandpaythird_kaihuren_key.setText("付款账号:");
			payonlineselectandpaythird_kaihuren.setHint("请输入您的支付宝账号");

		}

	}

	private void initHandlerGetTime() {
		TimerHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -2:
					ExitUtils.tokenHistory(mainOnlineSubmit.this);
					break;
				case -1:
					UIManager.FinishNowPager(mainOnlineSubmit.this);
					PromptManager
							.showToast(mainOnlineSubmit.this, "网络异常");
					break;
				case 1:
					initTimer(StringConvertUtil
							.parseStringToInteger(TimerNum) / 1000);
					break;
				default:
					break;
				}
				PromptManager.closeDialog();
			};
		};

		// The empty loading dialog stays open until TimerHandler gets its first message, whichever
		// case that is.
		PromptManager.createLoadingDialog(this, "");
		// 开启线程
		doNetGetTimer();
	}

	// 根据剩余时间启动倒计时
	private void initTimer(int timer) {

		// A time of 0 or less means no countdown starts: the user sees the cancelled-order toast
		// and the screen leaves.
		if (timer > 0) {
			TimerToText(timer, payonlineselectandpaythird_timer);
		} else {
			PromptManager.showToast(mainOnlineSubmit.this, "订单取消");
			BaseApp.quitTToMyCarActivity();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
		}

	}


	// 开启线程
	private void doNetGetTimer() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				// json
				OrderNOJson mOrderNOJson = new OrderNOJson();
				// list
				List<OrderNOs> orderNOs = new ArrayList<OrderNOs>();

				// The same order numbers as on submit, wrapped in an OrderNOJson object instead of
				// a bare list.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					OrderNOs mOrderNOs = new OrderNOs();
					mOrderNOs.setOrderNO(mPayOrderArray.getJson().get(i)
							.getData().getOrderNO());
					orderNOs.add(mOrderNOs);
				}

				mOrderNOJson.setOrderNOs(orderNOs);

				TimerNum = mOrderAppEngine
						.searchTimerByOrderNOs(analyze
								.analyzeToJson(mOrderNOJson));

				Message message;
				// 404 goes as message -1 and closes the page. 601 goes as -2, token expiry. Any
				// other value is treated as a time and parsed on the main thread.
				if (constact.code.is404.equals(TimerNum)) {
					message = TimerHandler
							.obtainMessage(-1);
				} else {
					// 判断是否为token过期
					if (!TimerNum.equals(constact.code.is601)) {
						message = TimerHandler
								.obtainMessage(1);
					} else {
						message = TimerHandler
								.obtainMessage(-2);
					}

				}

				TimerHandler.sendMessage(message);

			}
		}).start();
	}

	// 选择弹窗返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser returns its selection in the "address" extra, and it replaces the bank label
		// checked on submit.
		if (resultCode == 2 && requestCode == 1) {
			payonlineselectandpaythird_shoukuanyinhang.setText(data
					.getStringExtra("address"));
		}

	}

	@ViewInject(R.id.payonlineselectandpaythird_kaihuren_key)
	private TextView payonlineselectandpaythird_kaihuren_key;

	@ViewInject(R.id.payonlineselectandpaythird_shoukuanyinhang_re_line)
	private View payonlineselectandpaythird_shoukuanyinhang_re_line;

	@Override
	public void onResume() {
		super.onResume();
		// The page name string matches onPause so the analytics start and end pair up.
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPayThird"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPayThird"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown thread checks this once per loop pass, so it stops within about one sleep
		// of 1000 ms.
		isDestroy = true;
		activity = null;
	}

}
