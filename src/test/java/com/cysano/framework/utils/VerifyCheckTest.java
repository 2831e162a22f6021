/*
 * Checks the input-format checks in VerifyCheck: phone numbers, passwords, and the digit code
 * pulled out of an SMS text.
 */
package com.cysano.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.ShopCase;

/** 格式校验：手机号是1开头的11位数字，密码是6到20位字母或数字，短信里的验证码是4到6位数字 */
public class VerifyCheckTest extends ShopCase {

	@Test
	public void phonePasswordAndTextedCode() {
		assertTrue(VerifyCheck.isMobilePhoneVerify("13800000002"));
		// This is 10 digits and the next is 12, so both fail the length rule; 11 digits are
		// needed.
		assertFalse(VerifyCheck.isMobilePhoneVerify("1380000000"));
		assertFalse(VerifyCheck.isMobilePhoneVerify("138000000021"));
		// This fails because the first digit is 2, and the next fails because it contains a
		// letter.
		assertFalse(VerifyCheck.isMobilePhoneVerify("23800000002"));
		assertFalse(VerifyCheck.isMobilePhoneVerify("1380000000a"));

		assertTrue(VerifyCheck.isPasswordVerify("abc123"));
		// 20 characters is the largest length accepted, and 6 in the line above is the smallest.
		assertTrue(VerifyCheck.isPasswordVerify("abcdefghij0123456789"));
		assertFalse(VerifyCheck.isPasswordVerify("abc12"));
		assertFalse(VerifyCheck.isPasswordVerify("abcdefghij0123456789x"));
		// A space makes the password fail even though the length, 7, is within range.
		assertFalse(VerifyCheck.isPasswordVerify("abc 123"));

		assertEquals("2135", VerifyCheck.patternCode("您的验证码是2135，5分钟内有效"));
		// A text with no run of 4 to 6 digits gives null.
		assertNull(VerifyCheck.patternCode("您的订单已发货"));
	}
}
