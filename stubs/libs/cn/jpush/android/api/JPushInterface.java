/*
 * Stand-in for the JPush push service's client (an outside service, not served by any registry):
 * a plain stand-in that keeps the stopped or resumed state and a registration ID for this
 * install; it receives no messages of its own. The action and extra names are what its
 * broadcasts carry.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	private static final String PREFS = "jpush_stand_in";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getRegistrationID(Context context) {
		String id = context.getSharedPreferences(PREFS, 0).getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			context.getSharedPreferences(PREFS, 0).edit().putString("registrationId", id).commit();
		}
		return id;
	}

	public static void stopPush(Context context) {
		context.getSharedPreferences(PREFS, 0).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		context.getSharedPreferences(PREFS, 0).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return context.getSharedPreferences(PREFS, 0).getBoolean("stopped", false);
	}
}
