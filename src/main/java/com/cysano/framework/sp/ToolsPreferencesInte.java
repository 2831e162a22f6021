/*
 * Declares the preference store that ToolsPreferencesImpl implements: overloaded string and
 * boolean get/set pairs, plus a write/read pair for push data, where each getter takes a default
 * value.
 */
package com.cysano.framework.sp;

public interface ToolsPreferencesInte {
	/** 存储数据 */
	public void setPreferences(String key, String values);

	/** 获取数据 */
	public String getPreferences(String key, String defaultValues);

	/** 存储保存Boolean值数据 */
	public void setPreferences(String key, boolean values);

	/** 获取保存Boolean值数据 */
	public boolean getPreferences(String key, boolean defaultValues);

	/** 存储Push信息 */
	public void CachePushPreferences(String key, String value);

	/** 读取Push信息 */
	public String getCachePushPreferences(String key, String defaultValues);

}
