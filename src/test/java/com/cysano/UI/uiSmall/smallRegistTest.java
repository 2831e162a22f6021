/*
 * Registers through the registration screen reached from login, reusing smallLoginTest's helpers.
 * It also checks the refusals for a short, badly formed or already registered phone and for a
 * short password. The first test installs phonestub's Inbox with the shop before any screen opens,
 * so the code the shop texts can reach the app.
 */
package com.cysano.UI.uiSmall;

import static com.cysano.UI.uiSmall.smallLoginTest.tapFor;
import static com.cysano.UI.uiSmall.smallLoginTest.text;
import static com.cysano.UI.uiSmall.smallLoginTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import phonestub.Inbox;

import testsupport.ShopCase;

/** 注册：手机号收短信验证码（短信到了自动填入），设密码注册后能登录；手机号不对或已注册有提示 */
public class smallRegistTest extends ShopCase {
	/**
	 * Not registered yet, unlike RETAILER, which serves as the already registered number.
	 */
	static final String PHONE = "13900000009";

	@Test
	public void theTextedCodeIsFilledInAndTheNewAccountLogsIn() {
		Inbox.install(shop);
		smallLogin login = open(smallLogin.class);
		login.findViewById(R.id.go_register).performClick();
		smallRegist regist = follow(smallRegist.class);
		type(regist, R.id.register_phone_number, PHONE);
		tapFor(regist, R.id.register_getPhone_Send_Yanzhengma, "验证码发送成功！");
		// Once a code is sent, the phone field is locked.
		assertFalse(regist.findViewById(R.id.register_phone_number).isEnabled());

		// 商城的短信到了收件箱
		String code = shop.lastSmsCode(PHONE);
		waitUntil(() -> code.equals(text(regist, R.id.register_Yanzhengma)));

		type(regist, R.id.register_PassWord, "new123456");
		regist.findViewById(R.id.register_submit).performClick();
		// The wait needs both a dialog and its text view. Checking the view ensures the dialog
		// found is the success dialog.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.registimageokalert_text) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.registimageokalert_text).performClick();
		assertFalse(done.isShowing());
		assertTrue(regist.isFinishing());
		logIn(PHONE, "new123456");
	}

	@Test
	public void aWrongOrRegisteredPhoneGetsItsMessage() {
		smallRegist regist = open(smallRegist.class);
		// Ten digits fail the format check both when asking for a code and when submitting.
		type(regist, R.id.register_phone_number, "1390000000");
		tapFor(regist, R.id.register_getPhone_Send_Yanzhengma, "请输入正确的手机号");
		type(regist, R.id.register_Yanzhengma, "1234");
		type(regist, R.id.register_PassWord, "abc123");
		tapFor(regist, R.id.register_submit, "手机号格式不对！");

		type(regist, R.id.register_phone_number, RETAILER);
		tapFor(regist, R.id.register_getPhone_Send_Yanzhengma, "该用户已存在");
		tapFor(regist, R.id.register_submit, "用户已经存在！");

		type(regist, R.id.register_phone_number, PHONE);
		// abc12 has five characters, one short of the six the toast asks for.
		type(regist, R.id.register_PassWord, "abc12");
		tapFor(regist, R.id.register_submit, "请输入6到20位密码！");
	}
}
