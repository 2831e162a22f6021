/*
 * Handles JPush broadcasts. A registration broadcast caches the device's registration id in
 * preferences. An opened notification has its extra JSON parsed: "single" restarts the app at
 * StartAppActivity, and "all" fetches a URL on a worker thread and opens it in PushWebView through
 * a Handler. If the extra cannot be parsed, the app restarts with the notification's alert text
 * passed along as "dialog". Every other action is ignored.
 */
package com.cysano.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.cysano.BaseApp.BaseApp;
import com.cysano.BaseApp.StartAppActivity;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryUrlJson;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.sp.ToolsPreferencesParent;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.webview.PushWebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class pushBroatCaseReceiver extends BroadcastReceiver{
	private static final String TAG = "mJPush";
	/**
	 * Static and replaced on each broadcast, so it always holds the context of the latest
	 * onReceive call.
	 */
	private static AC ac;
	private Handler mHandler;
	private queryUrlJson mqueryUrlJson;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		ac = new AC(context, null,null);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 获取用户注册用户的id
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			// Later code can read the id back under PUSHNAME_MARK.
			ToolsPreferencesImpl.getInstanse(ac).CachePushPreferences(ToolsPreferencesParent.PUSHNAME_MARK, regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 用户点击打开了通知
			String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
			// A null extra, invalid JSON or a missing "command" key throws here and lands in the
			// catch fallback below.
			try {
				JSONObject mjs=new JSONObject(extra);
				if(mjs!=null){
					String command=mjs.getString("command");
					// Only "single" and "all" are acted on; any other command value does nothing.
					if(command.equals("single")){
						intent.setClass(context, StartAppActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// This second setFlags replaces the first, so the final flags are NEW_TASK
						// | CLEAR_TOP. NEW_TASK is required because the start comes from a
						// receiver context, not an activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
						if(!BaseApp.isComing){
							context.startActivity(intent); 
						}else{
							// When BaseApp.isComing is set, the existing activities and
							// main.activity are closed first, so StartAppActivity opens on a fresh
							// stack.
							BaseApp.quitAll();
							main.activity.finish();
							context.startActivity(intent); 
						}
					}else if(command.equals("all")){
						GoUrl(context);
					}
				}
			} catch (Exception e) {
				// The fallback restarts the app the same way, but passes the alert text under the
				// "dialog" extra.
				String dialog=bundle.getString(JPushInterface.EXTRA_ALERT);
				intent.setClass(context, StartAppActivity.class);
				intent.putExtra("dialog", dialog);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(!BaseApp.isComing){
					context.startActivity(intent);  
				}else{
					BaseApp.quitAll();
					main.activity.finish();
					context.startActivity(intent); 
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			
		}
	}
	/**
	 * The Handler is created on the thread that calls GoUrl and receives the worker's result
	 * there. The result travels in the mqueryUrlJson field, not in the message.
	 */
	private void GoUrl(final Context context) {
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Message 1 is sent only for a non-null result, so getCode() is safe here.
					// Message 0 (null result) matches no case and is ignored.
					if(mqueryUrlJson.getCode().equals(constact.code.is200)){
						Intent mIntent1=new Intent(context,PushWebView.class);
						mIntent1.putExtra("url", mqueryUrlJson.getData().getObject().getUrl());
						mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(mIntent1);
					}else if(mqueryUrlJson.getCode().equals(constact.code.is20000)){
						PromptManager.showOnewarning(context, new PromptManager.mS() {
							@Override
							public void onChanged() {
								MobclickAgent.onKillProcess(context);
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);		
							}
						}, "请退出更新应用", null, "提示");
					}	
				default:
					break;
				}
			}
		};
		final BaseAppEngine mBaseAppEngine=EngineFactory.getImpl(BaseAppEngine.class);	
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Runs off the calling thread; "1" is passed to queryUrl as is.
				mqueryUrlJson =mBaseAppEngine.queryUrl("1");
					Message message;
					if (mqueryUrlJson!=null) {
						message = mHandler.obtainMessage(1);
					} else {
						message = mHandler.obtainMessage(0);
					}
					mHandler.sendMessage(message);
				}	
		}).start();
	}

	
}
