/*
 * Reports custom events to Umeng analytics: one method counts an event, and the other counts it
 * under a label value.
 */
package com.cysano.framework.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/*
 *    友盟简单打点计数
 */
public class MobclickAgentUtils {
	/*
	 * 简单的事件监听统计 每次调用即计数一次
	 */
	public static void EventListener(Context context,String eventID){
		MobclickAgent.onEvent(context, eventID);
	}
	/*
	 * 根据label值统计
	 */
	public static void EventListenerValue(Context context,String eventID,String value){
		MobclickAgent.onEvent(context, eventID,value);
	}
}
