/*
 * Static Gson helpers that turn JSON text into objects and objects into JSON, each creating its
 * own Gson per call.
 */
package com.cysano.framework.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysano.framework.addresslink.ProvinceModel;

import java.util.List;

/**
 * 解析json
 * 
 */
public class analyze {
	/**
	 * json解析
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	public static <T> T analyzeJson(String json, Class<T> cls) {
		Gson mGson = new Gson();
		return mGson.fromJson(json, cls);
	}
	
	/**
	 * JavaBean --> json
	 * 
	 * @param obj
	 * @return
	 */
	public static String analyzeToJson(Object obj) {
		Gson mGson = new Gson();
		return mGson.toJson(obj);
	}

	public static List<ProvinceModel> analyListJson(String json) {

		Gson gson = new Gson();

		// The anonymous TypeToken keeps the List element type at runtime, so elements parse as
		// ProvinceModel, not maps.
		return gson.fromJson(json,
				new TypeToken<List<ProvinceModel>>() {
				}.getType());
	}

}
