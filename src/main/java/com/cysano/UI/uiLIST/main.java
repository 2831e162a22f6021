/*
 * Runs a bottom bar of three tabs that swap fragments in and out of one container,
 * selectphone_viewgroup_fragment. The current tab lives in the shared static BaseApp.isPager as
 * "1", "2" or "3". Each tab switch sets that value, calls TrueToOnCilck to disable the current
 * tab's button, swaps the three icons, and commits a replace transaction. onResume restores the
 * last tab through BackResumePager, and registered broadcasts refresh the car count or show a
 * "mine" fragment. The back key exits only on a second press within two seconds; the static isExit
 * flag tracks this and mHandler clears it.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiFragment.mainBigFragment;
import com.cysano.UI.uiFragment.mainCarFragment;
import com.cysano.UI.uiFragment.mainLISTFragment;
import com.cysano.UI.uiFragment.mainSmallFragment;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.guide.MyFavDialog;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.utils.CarNumUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.UpdateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class main extends BaseActivity {
	/** 本地静态变量，退出 **/
	private static boolean isExit = false;
	private AC ac;
	private View view;
	/**
	 * Static handles to this activity, set in setContentLayout; dealLogicBeforeInitView passes
	 * activity to the dialog, so it must be set before that call.
	 */
	public static Activity activity;
	public static Context context;
	@ViewInject(R.id.selectphone_lin)
	private LinearLayout selectphone_lin;
	@ViewInject(R.id.car_lin)
	private LinearLayout car_lin;
	@ViewInject(R.id.selectphone_mine)
	private LinearLayout selectphone_mine;
	@ViewInject(R.id.selectphone_lin_image)
	private ImageView selectphone_lin_image;
	@ViewInject(R.id.car_lin_image)
	private ImageView car_lin_image;
	@ViewInject(R.id.selectphone_mine_image)
	private ImageView selectphone_mine_image;
	@ViewInject(R.id.main_mycar_num)
	private TextView main_mycar_num;
	private Intent mIntent;
	/**
	 * Both are reassigned on every tab switch and broadcast, and each transaction is committed
	 * right away, so no transaction is held across calls.
	 */
	FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;
	/**
	 * Created once in iInstanceFragment and reused on each switch. The mainSmallFragment used for
	 * the "mine" tab is created fresh every time instead.
	 */
	private mainLISTFragment MSelectPhoneFragment;
	private mainBigFragment mGonghuoShangFragment;
	private mainCarFragment mmCarFragment;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysano.BaseApp.BaseActivity#setContentLayout()
	 */
	@Override
	public void setContentLayout() {
		// Order matters: views are injected before initView uses them, and iInstanceFragment fills
		// the fragment fields that the tab methods pass to replace.
		view = LayoutInflater.from(main.this).inflate(R.layout.main, null);
		setContentView(view);
		context = main.this;
		activity = this;
		ac = new AC(main.this, main.this, this.view);
		mIntent = getIntent();
		ViewUtils.inject(this);
		initStatistics();
		iInstanceFragment();
		initPush();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysano.BaseApp.BaseActivity#dealLogicBeforeInitView()
	 */
	@Override
	public void dealLogicBeforeInitView() {
		// The flag is written only after the dialog is shown, so it appears once per install
		// unless the preference is cleared. The numeric arguments are passed through unchanged.
		if (!ToolsPreferencesImpl.getInstanse(ac).getPreferences("MyFavDialog_mark", false)) {
			MyFavDialog fav = new MyFavDialog();
			fav.showDialog(activity, 55, 0, 0);
			fav.setOnTouchOutside(false);
			ToolsPreferencesImpl.getInstanse(ac).setPreferences("MyFavDialog_mark", true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysano.BaseApp.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		selectphone_lin.setOnClickListener(main.this);
		selectphone_mine.setOnClickListener(main.this);
		car_lin.setOnClickListener(main.this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysano.BaseApp.BaseActivity#dealLogicAfterInitView()
	 */
	@Override
	public void dealLogicAfterInitView() {
		// Each of these three actions has a branch in broadcastReceiver; the registration is
		// undone in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("data.broadcast.refreshaction");
		filter.addAction("data.broadcast.lingshoushangaction");
		filter.addAction("data.broadcast.gonghuoshangaction");
		registerReceiver(broadcastReceiver, filter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysano.BaseApp.BaseActivity#onClickEvent(android.view.View)
	 */
	@Override
	public void onClickEvent(View v) {
		// Views whose id matches no case are ignored.
		switch (v.getId()) {
		case R.id.selectphone_lin:
			initContent001();
			break;
		case R.id.car_lin:
			initContent02();
			break;
		case R.id.selectphone_mine:
			initContent03();
			break;
		default:
			break;
		}
	}

	/**
	 * 底部按钮：当前页不可点击，其余可点击
	 */
	private void TrueToOnCilck() {
		// Only one button is disabled, so tapping the current tab does nothing. If isPager holds
		// any other value, the buttons keep their previous enabled states.
		if (BaseApp.isPager.equals("1")) {
			selectphone_lin.setEnabled(false);
			selectphone_mine.setEnabled(true);
			car_lin.setEnabled(true);
		} else if (BaseApp.isPager.equals("2")) {
			selectphone_lin.setEnabled(true);
			car_lin.setEnabled(false);
			selectphone_mine.setEnabled(true);
		} else if (BaseApp.isPager.equals("3")) {
			selectphone_lin.setEnabled(true);
			car_lin.setEnabled(true);
			selectphone_mine.setEnabled(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super, so the default finish does not run here; exit() alone
		// decides. Other keys return whatever super reports.
		boolean isOnKeyDowm = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			isOnKeyDowm = super.onKeyDown(keyCode, event);
		}
		return isOnKeyDowm;
	}

	// 退出
	private void exit() {
		// Example: a press at 0 s sets the flag and posts a message for 2000 ms. A second press at
		// 1.5 s ends the process. If the second press comes at 2.5 s, the handler has already
		// cleared the flag, so the toast shows again.
		if (!isExit) {
			isExit = true;
			PromptManager.showToast(main.this, "再按一次退出");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			MobclickAgent.onKillProcess(main.this);
			BaseApp.quitAll();
			finish();
			// Killing the process after finish makes sure nothing else in the app keeps running.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * The message code is ignored; any delivered message clears isExit.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟：
		MobclickAgent.onResume(this);
		// Refreshes the car count on every resume, so changes made in other screens show when the
		// user returns.
		CarNumUtils.callFactory(this).showCarNum(main_mycar_num);
		isAllowFullScreen = true;
		BackResumePager();
		UpdateUtil.UpdateCheck(ac);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in dealLogicAfterInitView; unregistering twice, or without a
		// prior registration, would throw.
		unregisterReceiver(broadcastReceiver);
		BaseApp.quitAll();
		finish();
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("data.broadcast.refreshaction")) {
				// Uses the receiver's context argument, not the activity field.
				CarNumUtils.callFactory(context).showCarNum(main_mycar_num);
			} else if (intent.getAction().equals("data.broadcast.lingshoushangaction")) {
				// This branch does not change isPager, so the enabled buttons reflect the stored
				// tab while the icons show the "mine" tab. A fresh mainSmallFragment is pushed
				// onto the back stack.
				mFragmentManager = getSupportFragmentManager();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				TrueToOnCilck();
				selectphone_lin_image.setImageResource(R.drawable.xuanji0);
				selectphone_mine_image.setImageResource(R.drawable.mine1);
				car_lin_image.setImageResource(R.drawable.mcar0);
				mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
						new mainSmallFragment());
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// commitAllowingStateLoss avoids the exception a plain commit throws when a
				// broadcast arrives after the activity state is saved.
				mFragmentTransaction.commitAllowingStateLoss();
			} else if (intent.getAction().equals("data.broadcast.gonghuoshangaction")) {
				mFragmentManager = getSupportFragmentManager();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				TrueToOnCilck();
				selectphone_lin_image.setImageResource(R.drawable.xuanji0);
				selectphone_mine_image.setImageResource(R.drawable.mine1);
				car_lin_image.setImageResource(R.drawable.mcar0);
				// Reuses the single mainBigFragment from iInstanceFragment instead of creating a
				// new one.
				mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
						mGonghuoShangFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				mFragmentTransaction.commitAllowingStateLoss();
			}
		}
	};

	/**
	 * 回到本地前一次打开的Tab页
	 */
	private void BackResumePager() {
		// Runs on every resume. Tab "3" is only rebuilt here for the retailer role or an empty
		// role. Tab "1" puts the list back without resetting isPager. Tab "2" and the supplier role
		// on tab "3" keep whatever fragment is already shown.
		if (BaseApp.isPager.equals("3")
				&& (constact.pager.isLingShouShang.equals(BaseApp.roleName) || StringUtils
						.isNullOrEmpty(BaseApp.roleName))) {
			TrueToOnCilck();
			selectphone_lin_image.setImageResource(R.drawable.xuanji0);
			selectphone_mine_image.setImageResource(R.drawable.mine1);
			car_lin_image.setImageResource(R.drawable.mcar0);
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
					new mainSmallFragment());
			mFragmentTransaction.addToBackStack(null);
			// Unlike the tab methods, this restore sets no transition animation.
			mFragmentTransaction.commitAllowingStateLoss();
		} else if (BaseApp.isPager.equals("1")) {
			initContent01();
		}
	}

	/**
	 * 初始化 挑选手机的内容
	 */
	private void initContent001() {
		// isPager is set before TrueToOnCilck so the newly chosen tab's button is the one
		// disabled.
		BaseApp.isPager = "1";
		TrueToOnCilck();
		selectphone_lin_image.setImageResource(R.drawable.xuanji1);
		selectphone_mine_image.setImageResource(R.drawable.mine0);
		car_lin_image.setImageResource(R.drawable.mcar0);
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction
				.replace(
						R.id.selectphone_viewgroup_fragment,
						MSelectPhoneFragment != null ? MSelectPhoneFragment
								: new mainLISTFragment());
		mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 初始化 挑选手机的内容
	 */
	private void initContent01() {
		// Leaves isPager as it is; BackResumePager calls this only when it is already "1". The
		// icons and buttons update even when the early return below skips the transaction.
		TrueToOnCilck();
		selectphone_lin_image.setImageResource(R.drawable.xuanji1);
		selectphone_mine_image.setImageResource(R.drawable.mine0);
		car_lin_image.setImageResource(R.drawable.mcar0);
		mFragmentManager = getSupportFragmentManager();
		// support-v4 r7 empties the container when the shown fragment replaces itself
		if (mFragmentManager.findFragmentById(R.id.selectphone_viewgroup_fragment) == MSelectPhoneFragment) {
			return;
		}
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction
				.replace(
						R.id.selectphone_viewgroup_fragment,
						MSelectPhoneFragment != null ? MSelectPhoneFragment
								: new mainLISTFragment());
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 初始化 我的购物车的内容
	 */
	private void initContent02() {
		// The cart fragment is passed with no null fallback, so this depends on iInstanceFragment
		// having run.
		BaseApp.isPager = "2";
		TrueToOnCilck();
		selectphone_lin_image.setImageResource(R.drawable.xuanji0);
		selectphone_mine_image.setImageResource(R.drawable.mine0);
		car_lin_image.setImageResource(R.drawable.mcar1);
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
				mmCarFragment);
		mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 初始化 我的 页面内容（按登录状态和角色选择）
	 */
	private void initContent03() {
		BaseApp.isPager = "3";
		TrueToOnCilck();
		selectphone_lin_image.setImageResource(R.drawable.xuanji0);
		selectphone_mine_image.setImageResource(R.drawable.mine1);
		car_lin_image.setImageResource(R.drawable.mcar0);
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Without a token the small fragment is shown whatever the role. With a token and a role
		// matching neither constant, nothing is replaced and an empty transaction is committed,
		// leaving the container as it was.
		if (StringUtils.isNullOrEmpty(BaseApp.token)) {
			mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
					new mainSmallFragment());
		} else if (BaseApp.roleName.equals(constact.pager.isGongHuoShang)) {
			mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
					mGonghuoShangFragment);
		} else if (BaseApp.roleName.equals(constact.pager.isLingShouShang)) {
			mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment,
					new mainSmallFragment());
		}
		mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 启动参数中带有推送消息时弹出提示框
	 */
	private void initPush() {
		// The prompt opens whenever the launch intent has any extras. If the "dialog" key is
		// missing, getString returns null and that null is passed as the message.
		Bundle bundle = mIntent.getExtras();
		if (bundle != null) {
			String message = bundle.getString("dialog");
			PromptManager.showOnewarning(context, new PromptManager.mS() {

				// Left empty, so closing the prompt triggers nothing.
				@Override
				public void onChanged() {
				}
			}, message, null, "提示");
		}
	}

	/**
	 * 实例化各Fragment
	 * 
	 */
	private void iInstanceFragment() {
		// Each tab keeps one of these instances for the activity's lifetime, so their state
		// survives tab switches.
		MSelectPhoneFragment = new mainLISTFragment();
		mGonghuoShangFragment = new mainBigFragment();
		mmCarFragment = new mainCarFragment();
	}

	/**
	 * 外插统计函数
	 * 
	 */
	private void initStatistics() {

		// Turns off the SDK's automatic activity-duration tracking; the onResume and onPause calls
		// below still report sessions.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}
}
