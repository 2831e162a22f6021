/*
 * Changes the password on the password screen, using smallLoginTest's type and tapFor, and proves
 * the change by logging in with the new password. The first submit gives a wrong old password and
 * must be refused before the right one is accepted.
 */
package com.cysano.UI.uiSmall;

import static com.cysano.UI.uiSmall.smallLoginTest.tapFor;
import static com.cysano.UI.uiSmall.smallLoginTest.type;
import static org.junit.Assert.assertTrue;

import com.example.zngkdt.R;

import org.junit.Test;

import testsupport.ShopCase;

/** 修改密码：要原密码，原密码不对被拒，改好后新密码能登录 */
public class smallMOREresetPWTest extends ShopCase {

	@Test
	public void theOldPasswordIsNeededAndTheNewOneLogsIn() {
		logIn(RETAILER, RETAILER_PASSWORD);
		smallMOREresetPW reset = open(smallMOREresetPW.class);
		type(reset, R.id.mineweidianmore_xiugaipassword_pass1, "wrong999");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass2, "xyz98765");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass3, "xyz98765");
		tapFor(reset, R.id.mineweidianmore_xiugaipassword_submit, "用户名和密码错误,请重新登录再试");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass1, RETAILER_PASSWORD);
		tapFor(reset, R.id.mineweidianmore_xiugaipassword_submit, "修改成功!");
		// A successful change closes the screen.
		assertTrue(reset.isFinishing());
		logIn(RETAILER, "xyz98765");
	}
}
