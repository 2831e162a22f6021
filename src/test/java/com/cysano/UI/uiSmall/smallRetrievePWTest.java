/*
 * Resets a password through the two retrieval screens. The first sends a text code and checks it;
 * the second takes the new password twice. The engine is then asked directly to log in with the
 * old password and must answer code 440, before the new password logs in through the screens.
 */
package com.cysano.UI.uiSmall;

import static com.cysano.UI.uiSmall.smallLoginTest.tapFor;
import static com.cysano.UI.uiSmall.smallLoginTest.type;
import static org.junit.Assert.assertEquals;

import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.example.zngkdt.R;

import org.junit.Test;

import testsupport.ShopCase;

/** 找回密码：手机号收短信验证码，核对后设新密码，新密码能登录，旧的不能 */
public class smallRetrievePWTest extends ShopCase {

	@Test
	public void theTextedCodeSetsANewPasswordThatLogsIn() {
		smallLogin login = open(smallLogin.class);
		login.findViewById(R.id.login_forget).performClick();
		smallRetrievePW retrieve = follow(smallRetrievePW.class);
		type(retrieve, R.id.foundpassword_phone, RETAILER);
		retrieve.findViewById(R.id.foundpassword_send_yanzhengma).performClick();
		// The phone field becoming disabled shows the code was sent, so the shop's last code for
		// this number can be read.
		waitUntil(() -> !retrieve.findViewById(R.id.foundpassword_phone).isEnabled());
		type(retrieve, R.id.foundpassword_yanzhengma, shop.lastSmsCode(RETAILER));
		retrieve.findViewById(R.id.foundpassword_submit).performClick();
		waitUntil(retrieve::isFinishing);

		smallRetrievePWSubmit submit = follow(smallRetrievePWSubmit.class);
		type(submit, R.id.foundpasswordsubmit_pass1, "abc12345");
		type(submit, R.id.foundpasswordsubmit_pass2, "abc12345");
		tapFor(submit, R.id.foundpasswordsubmit_submit, "修改成功");
		assertEquals(constact.code.is440,
				EngineFactory.getImpl(BaseAppEngine.class).login(RETAILER, RETAILER_PASSWORD, "").getCode());
		logIn(RETAILER, "abc12345");
	}
}
