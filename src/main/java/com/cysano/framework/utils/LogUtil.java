/*
 * Routes messages to android.util.Log at a chosen level, but every method is guarded by the
 * constant isLog, which is false, so nothing is written. Callers still build their message strings
 * before making the call.
 */
package com.cysano.framework.utils;

import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;

/**
 * 日志工具类
 */
public class LogUtil {

	private static final boolean isLog = false;

	private static final String DEFAULT_TAG = "callback";

	/**
	 * 使用系统日志工具类 ，使用Log.d级别
	 * 
	 * @param msg
	 */
	public static void log(String msg) {
		if (isLog)
			log(DEFAULT_TAG, android.util.Log.DEBUG, msg, null);
	}

	/**
	 * 使用系统日志工具类，使用自定义日志级别
	 * 
	 * @param tag
	 * @param level
	 * @param msg
	 */
	public static void log(String tag, int level, String msg) {
		if (isLog)
			log(tag, level, msg, null);
	}

	/**
	 * 使用系统日志工具类 ，使用自定义日志级别
	 * 
	 * @param tag
	 * @param level
	 * @param msg
	 * @param e
	 */
	public static void log(String tag, int level, String msg, Throwable e) {
		if (isLog) {
			// Each known level maps to its matching Log call, and passing a Throwable adds its
			// stack trace.
			switch (level) {
			case android.util.Log.VERBOSE:
				if (e != null) {
					android.util.Log.v(tag, msg, e);
				} else {
					android.util.Log.v(tag, msg);
				}
				break;
			case android.util.Log.DEBUG:
				if (e != null) {
					android.util.Log.d(tag, msg, e);
				} else {
					android.util.Log.d(tag, msg);
				}
				break;

			case android.util.Log.INFO:
				if (e != null) {
					android.util.Log.i(tag, msg, e);
				} else {
					android.util.Log.i(tag, msg);
				}
				break;

			case android.util.Log.WARN:
				if (e != null) {
					android.util.Log.w(tag, msg, e);
				} else {
					android.util.Log.w(tag, msg);
				}
				break;
			case android.util.Log.ERROR:
				if (e != null) {
					android.util.Log.e(tag, msg, e);
				} else {
					android.util.Log.e(tag, msg);
				}
				break;
			// Any other level, for example Log.ASSERT, is written at debug level under
			// DEFAULT_TAG, and the given tag is ignored.
			default:
				if (e != null) {
					android.util.Log.d(DEFAULT_TAG, msg, e);
				} else {
					android.util.Log.d(DEFAULT_TAG, msg);
				}
			}
		}
	}

	/**
	 * Initialized when the class loads, so the first use of LogUtil also calls
	 * EngineFactory.getImpl.
	 */
	private static final BaseAppEngine mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

	public static void logNetSqeed(String notiString) {
	}
}
