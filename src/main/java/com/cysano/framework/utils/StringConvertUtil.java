/*
 * Parses trimmed strings to numbers, turning null, a bad format or overflow into 0. " 12 " gives
 * 12, while "12a", or "3000000000" parsed as an int, gives 0.
 */
package com.cysano.framework.utils;

/**
 * 字符串转换工具类
 */
public class StringConvertUtil {

	/**
	 * 字符串转int，为空或格式不对时返回0
	 */
	public static int parseStringToInteger(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 字符串转long，为空或格式不对时返回0
	 */
	public static long parseStringToLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
