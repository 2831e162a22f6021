/*
 * Small string helpers: an empty check, phone masking and a check of whether a timestamp's hour
 * falls within a range.
 */
package com.cysano.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 为null或空字符串时返回true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 隐藏手机号中间四位，如 138****5678
	 */
	public static String getPassPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three characters and everything from index 7, so strings longer than 11
		// keep more than four trailing characters.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 时间(yyyy-MM-dd HH:mm:ss)的小时是否在 [start, end) 之内
	 */
	public static boolean isWork(String time, int start, int end) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// The end hour is excluded: with start 9 and end 18, hour 18 gives false. A string
			// that fails to parse also gives false.
			return hour >= start && hour < end;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
