/*
 * Starts the app: it turns JPush logging off and initialises JPush, registers the crash handler
 * and resends reports it kept, then caches screen size and version details in BaseApp.mAppInfo.
 * After that, iloadUserInfo restores a remembered login into BaseApp's static fields.
 */
package com.cysano.framework.crash;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.config.AppInfo;
import com.cysano.framework.config.constact;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.utils.ScreenUtil;
import com.cysano.framework.utils.VersionUtil;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(false); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		// 发送以前没发送的报告(可选)
		crashHandler.sendPreviousReportsToServer();
		BaseApp.mAppInfo = new AppInfo(ScreenUtil.getInstanse(
				getApplicationContext()).getScreenWidth(), ScreenUtil
				.getInstanse(getApplicationContext()).getScreenHeight(),
				VersionUtil.getAppInfo(getApplicationContext()));
		iloadUserInfo();
	}

	/**
	 * 初始化用户信息
	 */
	private void iloadUserInfo() {
		// 首先加载用户，保存的基本信息
		BaseApp.loginJson = BaseApp
				.getIsRemeberLoginState(getApplicationContext(),
						BaseApp.sureRemeberLoginState, BaseApp.logined);
		// 再加载，头所需要的授权信息
		if (BaseApp.loginJson != null) {
			// Token and user id are copied before the role check, so they are set for every role
			// whenever a saved login exists.
			BaseApp.token = BaseApp.loginJson.getData().getToken();
			BaseApp.userId = BaseApp.loginJson.getData().getObject().getUserid();
			//当前用户的身份信息
			BaseApp.roleName=BaseApp.loginJson.getData().getObject().getRoleid();
			//分店的名称
			BaseApp.weidianName=BaseApp.loginJson.getData().getObject().getCompany();
			
			//如果是零售商的话
			if (BaseApp.roleName.equals(constact.pager.isLingShouShang)) {
				
				// Only retailer roles load the cached user-type record, and when none is cached
				// yet one is built from the login data with a null last argument.
				BaseApp.msearchUserTypeJson=BaseApp
						.getUserType(getApplicationContext(), BaseApp.userType);
				if(BaseApp.msearchUserTypeJson==null){
					BaseApp.cacheUserType(getApplicationContext(), BaseApp.userType, BaseApp.loginJson, null);
				}
			}
			// HttpClientUtil.StartHeader is reached only when a saved login was found, and only
			// after token, user id, role and shop name are filled in.
			HttpClientUtil.StartHeader();
		}
	}

}
