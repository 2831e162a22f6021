/*
 * Checks phone and password formats with anchored regular expressions, and pulls a verification
 * code out of message text.
 */
package com.cysano.framework.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式校验工具类
 */
public class VerifyCheck {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobilePhoneVerify(String phone) {
		if (phone == null) {
			return false;
		}
		return Pattern.matches("^1\\d{10}$", phone);
	}

	/**
	 * 密码：6到20位字母或数字
	 */
	public static boolean isPasswordVerify(String password) {
		if (password == null) {
			return false;
		}
		return Pattern.matches("^[A-Za-z0-9]{6,20}$", password);
	}

	/**
	 * 从短信内容中取出验证码(4到6位数字)，没有时返回null
	 */
	public static String patternCode(String content) {
		if (content == null) {
			return null;
		}
		// The lookarounds reject digits that belong to a longer number: "code 8765" gives 8765,
		// while "1234567" alone gives null. The first qualifying run wins.
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(content);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}
}
