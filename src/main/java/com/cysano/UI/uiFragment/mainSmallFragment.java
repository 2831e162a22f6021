/*
 * Shows the retail account page: the login header, badges with pending order counts, and entry
 * points to the order list, after-sales and more screens. Setup runs in lifecycle order:
 * onCreateView injects views and engines, onActivityCreated sets the context, handler and
 * listeners, and onResume then uses them. On each resume with a non-empty BaseApp.token, cached
 * counts are sent to the handler as message 3, the header is filled in, and a worker thread
 * fetches fresh counts and sends them as message 3 too. The handler keeps the result in the shared
 * BaseApp field, caches and shows it on code 200, or clears the login on code 601.
 */
package com.cysano.UI.uiFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiSmall.smallAfterService;
import com.cysano.UI.uiSmall.smallLogin;
import com.cysano.UI.uiSmall.smallMORE;
import com.cysano.UI.uiSmall.smallOrder;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.cache.CacheImpl;
import com.cysano.framework.cache.DataCallback;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 零售
 * 
 */
public class mainSmallFragment extends Fragment implements View.OnClickListener {

	/**
	 * Every annotated view field stays null until ViewUtils.inject runs in onCreateView, so
	 * nothing may touch them before that.
	 */
	@ViewInject(R.id.mineweidianfragment_username)
	private TextView mineweidianfragment_username;// 用户名称

	@ViewInject(R.id.mineweidianfragmentshouhou)
	private LinearLayout mineweidianfragmentshouhou;// 售后服务

	@ViewInject(R.id.mineweidianfragment_daishou_num)
	private TextView mineweidianfragment_daishou_num;// 配送中数量
	@ViewInject(R.id.mineweidianfragment_daifa_num)
	private TextView mineweidianfragment_daifa_num;// 待发货数量
	@ViewInject(R.id.mineweidianfragment_daifu_num)
	private TextView mineweidianfragment_daifu_num;// 待付款数量

	@ViewInject(R.id.mineweidianfragment_more)
	private LinearLayout mineweidianfragment_more;// 更多

	@ViewInject(R.id.mineweidianfragment_login)
	private ImageView mineweidianfragment_login;// 登录头像
	@ViewInject(R.id.mineweidianfragment_welcome)
	private TextView mineweidianfragment_welcome;// 欢迎

	@ViewInject(R.id.mineweidian_all_order)
	private RelativeLayout mineweidian_all_order;// 全部订单

	@ViewInject(R.id.mineweidianfragment_daifu)
	private RelativeLayout mineweidianfragment_daifu;// 待付款
	@ViewInject(R.id.mineweidianfragment_daifa)
	private RelativeLayout mineweidianfragment_daifa;// 待发货
	@ViewInject(R.id.mineweidianfragment_daishou)
	private RelativeLayout mineweidianfragment_daishou;// 待收货

	/**
	 * Both context and activity hold the same host activity, assigned in onActivityCreated, so
	 * both are null while only onCreateView has run.
	 */
	private Context context;
	private View view;
	/**
	 * TAG serves as the cache key for stored order counts and as the analytics page name.
	 */
	private static final String TAG = "MineWeiDianFragment";
	private BaseAppEngine mBaseAppEngine;
	private OrderAppEngine mOrderAppEngine;

	/**
	 * Created in onActivityCreated; onResume posts to it, which works because onActivityCreated
	 * runs before onResume.
	 */
	private Handler mHandler;
	private Activity activity;

	/**
	 * These strings go out as the "index" extra to smallOrder, from "0" for all orders to "3" for
	 * awaiting receipt.
	 */
	private final String PAGER1 = "0";// 全部订单
	private final String PAGER2 = "1";// 待付款
	private final String PAGER3 = "2";// 待发货
	private final String PAGER4 = "3";// 待收货

	public mainSmallFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.mineweidianfragment, container, false);
		// Injection must come before doListener, which dereferences the injected views.
		ViewUtils.inject(this, view);// 注入view和事件
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initHandler();
		initTitleInfo();
		doListener();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only message 3 is acted on; any other what value still reaches the dialog close
				// below.
				switch (msg.what) {
				case 3:
					// 更新订单数量
					// Message 3 comes from both the cache read in onResume and the network
					// thread, each with its json in msg.obj, put in the shared field here on the
					// main thread.
					BaseApp.msearchOrderCountJson = (searchOrderCountJson) msg.obj;
					if (BaseApp.msearchOrderCountJson != null) {
						// Only a code-200 result is cached, so a later resume never reloads an
						// error response.
						if (BaseApp.msearchOrderCountJson.getCode().equals(
								constact.code.is200)) {
							// 缓存订单数量
							Map<String, Object> value = new HashMap<String, Object>();
							value.put("msearchOrderCountJson",
									BaseApp.msearchOrderCountJson);
							// Stored under TAG, the same key onResume reads through outterData, so
							// the next resume can show counts before the network answers.
							CacheImpl.getInstance().innnerData(TAG, value);
							// 显示订单数量
							StartShowCount();
						} else if (BaseApp.msearchOrderCountJson.getCode()
								.equals(constact.code.is601)) {
							ExitTitle();// 其他地方登录
						}
					} else {
						HintAll();
					}
					break;

				default:
					break;
				}
				// Runs after every message, including null payloads and unknown what values, so
				// any open prompt dialog is dismissed once counts arrive.
				PromptManager.closeDialog();
			}
		};
	}

	private void doListener() {
		mineweidianfragment_login.setOnClickListener(this);
		mineweidianfragment_more.setOnClickListener(this);// 更多

		mineweidian_all_order.setOnClickListener(this);// 全部订单
		mineweidianfragment_daifu.setOnClickListener(this);// 代付款
		mineweidianfragment_daifa.setOnClickListener(this);// 待发货
		mineweidianfragment_daishou.setOnClickListener(this);// 待收货

		mineweidianfragmentshouhou.setOnClickListener(this);// 售后服务
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar only opens login while enabled; SettingHeading disables it once a token
		// exists.
		case R.id.mineweidianfragment_login:// 头像登录
			setIntent(smallLogin.class);
			break;
		// 全部订单
		case R.id.mineweidian_all_order:
			// An empty token means not logged in, so the user gets a toast and no screen opens.
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				// Tapping all orders opens smallOrder with index "0"; the three status rows below
				// send "1", "2" and "3".
				setIntentPutValue(smallOrder.class, PAGER1);
			}
			break;
		// 待付款
		case R.id.mineweidianfragment_daifu:
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				setIntentPutValue(smallOrder.class, PAGER2);
			}
			break;
		// 待发货
		case R.id.mineweidianfragment_daifa:
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				setIntentPutValue(smallOrder.class, PAGER3);
			}
			break;
		// 待收货
		case R.id.mineweidianfragment_daishou:
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				setIntentPutValue(smallOrder.class, PAGER4);
			}
			break;
		case R.id.mineweidianfragmentshouhou:// 售后服务
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				setIntent(smallAfterService.class);
			}
			break;
		case R.id.mineweidianfragment_more:// 更多
			if (BaseApp.token.equals("")) {
				PromptManager.showToast(context, "请点击登录");
				return;
			} else {
				setIntent(smallMORE.class);
			}
			break;
		}
	}

	// 跳转到下一页
	private void setIntent(Class c) {
		Intent mIntent = new Intent(context, c);
		startActivity(mIntent);
		// The slide animation is applied after startActivity so it affects this transition.
		UIIntentUtils.IntentAnimaRightToLeft(activity);
	}

	// 跳转到下一页
	private void setIntentPutValue(Class c, String Curritem) {
		Intent mIntent = new Intent(context, c);
		// The tab is passed as a string under the key "index", not as an int.
		mIntent.putExtra("index", Curritem);
		startActivity(mIntent);
		UIIntentUtils.IntentAnimaRightToLeft(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		InputMethodManagerWay.hintInputSoftAlways(activity);
		// 有token，视为已登录
		if (!StringUtils.isNullOrEmpty(BaseApp.token)) {
			// Both callbacks call SettingHeading, so a fresh network fetch starts whether or not
			// the cache had data.
			CacheImpl.getInstance().outterData(TAG, new DataCallback() {
				@Override
				public void onSuccessCallBack(Map<String, Object> value) {
					BaseApp.msearchOrderCountJson = (searchOrderCountJson) value
							.get("msearchOrderCountJson");
					// If the cache lacks the key, obj is null and the handler hides all badges
					// until the network result arrives.
					Message message = mHandler.obtainMessage(3,
							BaseApp.msearchOrderCountJson);
					mHandler.sendMessage(message);
					SettingHeading();
				}

				@Override
				public void onFailCallBack() {
					SettingHeading();
				}
			});
		}
		// Paired with onPageEnd in onPause so the analytics page time covers only the visible
		// period.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	// 登录后修改
	private void SettingHeading() {
		// Switches the header to the logged-in look: the welcome text is hidden and the avatar
		// shows the default head image.
		mineweidianfragment_welcome.setVisibility(View.GONE);
		mineweidianfragment_login.setImageResource(R.drawable.headimg);
		// 设置姓名
		mineweidianfragment_username.setText(BaseApp.loginJson.getData()
				.getObject().getMobilePhone());
		// Disabling the avatar stops further clicks from opening the login screen.
		mineweidianfragment_login.setEnabled(false);

		// 获取订单数量
		initCount();
	}

	/**
	 * 初始化订单数量
	 */
	private void initCount() {
		// The lookup runs off the main thread; its result goes back through mHandler because the
		// views may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取订单数量
				searchOrderCountJson json = mOrderAppEngine
						.searchOrderCount(BaseApp.userId);
				// A null reply sends no message, so the badges keep whatever the cached counts
				// showed.
				if (json != null) {
					mHandler.sendMessage(mHandler.obtainMessage(3, json));
				}
			}
		}).start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftAndRight(view, "我的", -1);
	}

	/**
	 * 开启显示数量
	 */
	private void StartShowCount() {
		// Each count string is parsed and compared with zero; for example, payWaitCount "3" shows
		// a badge reading "3", while "0" hides it.
		if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson
				.getData().getPayWaitCount()) == 0) {
			mineweidianfragment_daifu_num.setVisibility(View.GONE);
		} else {
			mineweidianfragment_daifu_num.setVisibility(View.VISIBLE);
			mineweidianfragment_daifu_num
					.setText(BaseApp.msearchOrderCountJson.getData()
							.getPayWaitCount());
		}

		// Goods awaiting shipment are handled the same way, with the raw string shown whenever it
		// parses to a non-zero value.
		if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson
				.getData().getOutWaitCount()) == 0) {
			mineweidianfragment_daifa_num.setVisibility(View.GONE);
		} else {
			mineweidianfragment_daifa_num.setVisibility(View.VISIBLE);
			mineweidianfragment_daifa_num
					.setText(BaseApp.msearchOrderCountJson.getData()
							.getOutWaitCount());
		}

		// Goods awaiting receipt are handled the same way.
		if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson
				.getData().getTakeWaitCount()) == 0) {
			mineweidianfragment_daishou_num.setVisibility(View.GONE);
		} else {
			mineweidianfragment_daishou_num.setVisibility(View.VISIBLE);
			mineweidianfragment_daishou_num
					.setText(BaseApp.msearchOrderCountJson.getData()
							.getTakeWaitCount());
		}
	}

	/**
	 * Used when the handler gets a null payload, so stale numbers are not left on screen.
	 */
	private void HintAll() {
		mineweidianfragment_daifu_num.setVisibility(View.GONE);
		mineweidianfragment_daifa_num.setVisibility(View.GONE);
		mineweidianfragment_daishou_num.setVisibility(View.GONE);
	}

	/**
	 * 退出
	 */
	private void ExitTitle() {
		// Runs on code 601: the user is told the account expired or logged in elsewhere, and the
		// session is cleared.
		PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");
		BaseApp.quitAll();
		// The user id, role name and token are cleared, so every guarded click in onClick shows
		// the login toast afterwards.
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		// 点击退出了。。。
		BaseApp.cacheRemeberLoginState(context,
				BaseApp.sureRemeberLoginState, false, BaseApp.logined, "");

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Other components listening for this action can react to the forced logout.
		intent.setAction("data.broadcast.lingshoushangaction");
		activity.sendBroadcast(intent);
	}

}
