/*
 * Receives a cache lookup's result: the map on a hit, otherwise failure.
 */
package com.cysano.framework.cache;

import java.util.Map;

/**
 * 数据回调
 * 
 * 
 */
public interface DataCallback {
	public  void onSuccessCallBack(Map<String, Object> objectMap);

	public  void onFailCallBack();
}
