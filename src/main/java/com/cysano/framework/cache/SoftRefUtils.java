/*
 * Process-wide cache that keeps each map behind a SoftReference in one static HashMap, so the
 * garbage collector may reclaim entries under memory pressure. A reclaimed entry then reads as
 * null, just like an absent key.
 */
package com.cysano.framework.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 软引用工具类
 * 
 * 
 */
public class SoftRefUtils {
	private static Map<String, SoftReference<Map<String, Object>>> mapSoft = new HashMap<String, SoftReference<Map<String, Object>>>();
	/**
	 * 获取软引用缓存的数据，不存在或已被回收时返回null
	 */
	public static Map<String,Object> getSoftRData(String key){
		Map<String,Object> objectSoftData = null;
		boolean isvis = mapSoft.containsKey(key);
		if(isvis) {
			// The key exists but its referent may already have been collected, so get() can still
			// return null here.
			objectSoftData = mapSoft.get(key).get();
			if(objectSoftData == null){
				objectSoftData = null;
			}
		}
		return objectSoftData;
	}
	/**
	 * 保存软引用
	 */
	public static void saveSoftData(String key , Map<String,Object> objectSoft) {
		SoftReference<Map<String, Object>> msoft = new SoftReference<Map<String,Object>>(objectSoft);
		// Replaces any earlier entry for the same key.
		mapSoft.put(key, msoft);
	}
	/**
	 * 删除缓存
	 */
	public static void deleteSoftData(String key) {
		if (mapSoft!= null) {
			boolean isvis = mapSoft.containsKey(key);
			if (isvis) {
				mapSoft.remove(key);
			}
		}
	}
}
