/*
 * Checks login on the login screen and on the 我的 tab of the home screen, and reads the app's login
 * state from static BaseApp fields. The restart test blanks those fields and calls the
 * application's onCreate again, as a new process would. It expects the remembered login to come
 * back, and after exit it expects nothing to be restored. The helpers type, text and tapFor have
 * package access and are reused by the other account test classes.
 */
package com.cysano.UI.uiSmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.framework.config.constact;
import com.cysano.framework.utils.ExitUtils;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 登录：手机号和密码登录后我的页显示用户，下次启动恢复记住的登录，退出后不再恢复；输错有提示，错三次要图片验证码 */
public class smallLoginTest extends ShopCase {

	@Test
	public void loginIsRestoredOnTheNextStartUntilExit() {
		main home = open(main.class);
		home.findViewById(R.id.selectphone_mine).performClick();
		// Lets the tab switch settle before the login entry inside it is tapped.
		idle(10);
		home.findViewById(R.id.mineweidianfragment_login).performClick();
		smallLogin login = follow(smallLogin.class);
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, RETAILER_PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// The login screen finishing is the sign that the shop accepted the credentials.
		waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		idle(10);
		assertEquals(RETAILER, text(home, R.id.mineweidianfragment_username));
		// Kept so the restart can be shown to restore this same token rather than get a new one.
		String token = BaseApp.token;

		// 下次启动：新进程里登录信息为空，CrashApplication 从记住的登录恢复
		BaseApp.token = "";
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.loginJson = null;
		BaseApp.msearchOrderCountJson = null;
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(token, BaseApp.token);
		assertEquals(constact.pager.isLingShouShang, BaseApp.roleName);
		assertTrue(BaseApp.loginJson.getData().getObject().isComing());
		main again = open(main.class);
		again.findViewById(R.id.selectphone_mine).performClick();
		idle(10);
		assertEquals(RETAILER, text(again, R.id.mineweidianfragment_username));
		// 恢复的令牌店里照样认：订单数取得到
		waitUntil(() -> BaseApp.msearchOrderCountJson != null);
		assertEquals(constact.code.is200, BaseApp.msearchOrderCountJson.getCode());

		again.findViewById(R.id.mineweidianfragment_more).performClick();
		smallMORE more = follow(smallMORE.class);
		more.findViewById(R.id.minewindian_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		// The exit dialog's OK forgets the remembered login, so this second onCreate must leave
		// the login empty.
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(BaseApp.loginJson);
		assertEquals("", BaseApp.token);
	}

	@Test
	public void refusedLoginsGetTheirMessageAndThreeNeedTheCaptcha() {
		// A wrong password gets the shop's refusal. Blank fields are refused with their own
		// messages: a password of spaces counts as empty, and so does a name of one space.
		smallLogin login = open(smallLogin.class);
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, "wrong111");
		tapFor(login, R.id.login_button, "登录失败,账号或密码不正确");
		type(login, R.id.login_password, "   ");
		tapFor(login, R.id.login_button, " 密码为空！");
		type(login, R.id.login_name, " ");
		tapFor(login, R.id.login_button, "姓名为空！");

		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, "wrong111");
		tapFor(login, R.id.login_button, "登录失败,账号或密码不正确");
		// Together with the first wrong password this is the third failure, so the blank attempts
		// in between were not counted.
		tapFor(login, R.id.login_button, "3次登陆失败,账号和密码错误！");
		// 店里为输入的手机号画了验证码图片
		ImageView captcha = (ImageView) login.findViewById(R.id.login_yanzhengma);
		waitUntil(captcha::isShown);
		assertTrue(captcha.getDrawable() instanceof BitmapDrawable);
		// The shop keeps the code it drew for this phone, which is typed later to get through.
		assertNotNull(shop.lastCaptcha(RETAILER));
		type(login, R.id.login_password, RETAILER_PASSWORD);
		tapFor(login, R.id.login_button, "请输入验证码！");
		type(login, R.id.login_edit_yanzhengma, "x");
		// Clearing the image lets the wait below see the app load a fresh captcha after the wrong
		// code.
		captcha.setImageDrawable(null);
		tapFor(login, R.id.login_button, "验证码输入错误");
		waitUntil(() -> captcha.getDrawable() != null);

		// 点图片换一张，手机号不对则不换
		type(login, R.id.login_name, "1380000");
		// Seven digits are not a phone number, so tapping the image gives a toast instead of a new
		// picture.
		tapFor(login, R.id.login_yanzhengma, "请输入手机号或手机号格式不对！");
		type(login, R.id.login_name, RETAILER);
		captcha.setImageDrawable(null);
		captcha.performClick();
		waitUntil(() -> captcha.getDrawable() != null);
		type(login, R.id.login_edit_yanzhengma, shop.lastCaptcha(RETAILER));
		tapFor(login, R.id.login_button, "登录成功");
		assertFalse(BaseApp.token.isEmpty());
	}

	@Test
	public void theRetailersUserTypeIsKeptUntilExit() {
		Application app = RuntimeEnvironment.getApplication();
		// Uses a different account than RETAILER. Its user type is read back through
		// BaseApp.getUserType under the key userType until exitLogin clears it.
		logIn("13800000003", "dan123456");
		// 零售商登录后查到的用户类型存下来，下次启动读得到；退出后清除
		waitUntil(() -> BaseApp.getUserType(app, "userType") != null);
		assertEquals(BaseApp.Singleuser, BaseApp.getUserType(app, "userType").getData().getUserType());
		ExitUtils.exitLogin(app);
		assertNull(BaseApp.getUserType(app, "userType"));
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the view and waits for the toast the app shows for it. */
	static void tapFor(Activity screen, int id, String toast) {
		// Resetting first makes the wait match the toast shown for this tap, not an earlier toast
		// with the same text.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}
}
