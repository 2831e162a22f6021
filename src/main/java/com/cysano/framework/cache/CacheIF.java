package com.cysano.framework.cache;

import java.util.Map;

/**
 * 缓存接口
 * 
 *
 */
public interface CacheIF {
	/**
	 * 保存数据到一级缓存
	 * @param key 键值
	 * @param data 数据
	 */
	public void innnerData(String key , Map<String , Object> data);
	/**
	 * 取出数据
	 * @param key 键值
	 * @param mDataCallback 回调
	 */
	public void outterData(String key,DataCallback mDataCallback);
	/**
	 * 删除数据
	 */
	public void deleteDate(String key);
}
