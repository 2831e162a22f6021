/*
 * Singleton front end over SoftRefUtils that stores maps under string keys and answers lookups
 * through a DataCallback. A hit fires success with the map, and a missing or collected entry fires
 * failure.
 */
package com.cysano.framework.cache;

import java.util.Map;

public class CacheImpl implements CacheIF{
	
	private static CacheImpl mCacheImpl;
	
	/**
	 * 单例
	 */
	public static CacheImpl getInstance(){
		// The instance is created on the first call and reused on every later one.
		if(mCacheImpl!=null){
			return mCacheImpl;
		}
		mCacheImpl =  new CacheImpl();
		return mCacheImpl;
	}
	
	/**
	 * 保存一级缓存
	 */
	@Override
	public void innnerData(String key, Map<String, Object> data) {
		SoftRefUtils.saveSoftData(key, data);
	}

	/**
	 * 回调取一级缓存
	 */
	@Override
	public void outterData(String key, DataCallback mDataCallback) {
		Map<String, Object> objectMap = SoftRefUtils.getSoftRData(key);
		if(objectMap!=null){
			mDataCallback.onSuccessCallBack(objectMap);
		}else{
			mDataCallback.onFailCallBack();
		}
	}
	/**
	 * 删除数据
	 */
	@Override
	public void deleteDate(String key) {
		SoftRefUtils.deleteSoftData(key);
	}

}
