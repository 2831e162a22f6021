/*
 * Stores and reads string and boolean values in one private SharedPreferences file through a
 * single shared instance. For push data, it also binds a stored push ID to the logged-in user on a
 * background thread. Every method opens the file through the static ac context that the
 * constructor stores in the parent class, so that context must be set before any read or write.
 */
package com.cysano.framework.sp;

import android.content.SharedPreferences;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.utils.StringUtils;

public class ToolsPreferencesImpl extends ToolsPreferencesParent implements ToolsPreferencesInte {

	/**
	 * Creates the shared instance on the first call only; after that the ac argument is ignored
	 * and the first context stays in use.
	 */
	public static ToolsPreferencesImpl getInstanse(AC ac) {
		if (tools == null) {
			tools = new ToolsPreferencesImpl(ac);
		}
		return tools;
	}

	/**
	 * Replaces the static context used by every instance, including the one getInstanse returns.
	 */
	public ToolsPreferencesImpl(AC context) {
		ToolsPreferencesImpl.ac = context;
	}

	@Override
	public void setPreferences(String key, String values) {
		// commit() writes to disk on the calling thread before it returns.
		SharedPreferences.Editor editor = getTDSettingPreferences(ac).edit();
		editor.putString(key, values);
		editor.commit();
	}

	@Override
	public String getPreferences(String key, String defaultValues) {
		return getTDSettingPreferences(ac).getString(key, defaultValues);
	}

	@Override
	public void setPreferences(String key, boolean values) {
		SharedPreferences.Editor editor = getTDSettingPreferences(ac).edit();
		editor.putBoolean(key, values);
		editor.commit();
	}

	@Override
	public boolean getPreferences(String key, boolean defaultValues) {
		return getTDSettingPreferences(ac).getBoolean(key, defaultValues);
	}

	@Override
	public void CachePushPreferences(String key, String values) {
		SharedPreferences.Editor editor = getTDSettingPreferences(ac).edit();
		editor.putString(key, values);
		editor.commit();
		// Reads the value back, using the value just written as the default; this starts the push
		// bind whenever both that value and BaseApp.userId are non-empty.
		getCachePushPreferences(key, values);
	}

	@Override
	public String getCachePushPreferences(String key, String defaultValues) {
		final String RegId = getTDSettingPreferences(ac).getString(key, defaultValues);
		if (!StringUtils.isNullOrEmpty(RegId) && !StringUtils.isNullOrEmpty(BaseApp.userId)) {
			final BaseAppEngine mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 绑定推送ID，失败时最多重试10次
					String code;
					int i=0;
					do {
						i++;
						code=mBaseAppEngine.bind(BaseApp.userId,"1",RegId,"1");
						// A null result counts as a failure, the same as any code other than
						// constact.code.is200.
						if(code!=null){
							if(code.equals(constact.code.is200)){
								break;
							}
						}
					} while (i!=10);
				}
			}).start();

		}
		// Returns the stored value at once; the bind runs on its own thread and its outcome is not
		// reported back.
		return RegId;
	}
}
