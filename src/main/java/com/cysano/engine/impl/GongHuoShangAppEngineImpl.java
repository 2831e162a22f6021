/*
 * Implements the supplier back-office calls by posting form parameters to the server and turning
 * its JSON reply into a model or a code string. Each method takes the same path: it puts its
 * arguments in a HashMap, appends an endpoint constant to constact.api.base, sends the request
 * with a new HttpClientUtil, logs the raw reply, then tests the parsed JSONObject against the
 * checkJsonResponse singleton's checks in turn. A success check either parses the whole reply into
 * a model with analyze.analyzeJson or returns constact.code.is200. Other recognised codes come
 * back as a newly built model carrying only that code, or as the code string. Unmatched codes and
 * caught exceptions end in null, except in publish, which falls back to is404.
 */
package com.cysano.engine.impl;

import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.model.searchSupplierSellOrderListJson;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.analyze;
import com.cysano.framework.utils.checkJsonResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GongHuoShangAppEngineImpl implements GongHuoShangAppEngine {


	@Override
	public queryPhoneTemplateJson queryPhoneTemplate(String typeID) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("typeID", typeID);

		String queryUrl = constact.api.base + constact.api.queryPhoneTemplate;
		HttpClientUtil httpUtil = new HttpClientUtil();
		// sendPost may give back null; the check below then skips all parsing and the method ends
		// at return null.
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======供应商后台模板查询接口"+" ==接口=="+queryUrl);
			if (reponse != null) {
				JSONObject jsonObject = new JSONObject(reponse);
				// The checks run in this order and the first one that passes decides the result,
				// so a reply that matches none of them falls through to return null.
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// 数据解析
					queryPhoneTemplateJson json = analyze.analyzeJson(reponse, queryPhoneTemplateJson.class);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
					// A history reply is reported as a new model whose code is
					// constact.code.is601, so callers have to read the code before trusting any
					// data fields.
					queryPhoneTemplateJson json = new queryPhoneTemplateJson();
					json.setCode(constact.code.is601);
					return json;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					queryPhoneTemplateJson json = new queryPhoneTemplateJson();
					json.setCode(constact.code.is20000);
					return json;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a null reply, an unmatched code or an exception during parsing; callers must
		// handle null separately from the coded results.
		return null;
	}

	@Override
	public String publish(String sellerID, String productNO, String amount, String price, String typeID) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sellerID", sellerID);
		param.put("productNO", productNO);
		param.put("amount", amount);
		param.put("price", price);
		param.put("typeID", typeID);

		String queryUrl = constact.api.base + constact.api.publish;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			// Logging happens before the null check; string concatenation writes a null reply as
			// the text "null" and does not throw.
			LogUtil.log("  =-=供应商后台商品发布接口"+ "===" + reponse + " ==接口=="+queryUrl);
			if (reponse != null) {
				JSONObject jsonObject = new JSONObject(reponse);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// Success is reported only as the is200 string; nothing from the reply body is
					// parsed.
					return constact.code.is200;	
				}else				
				if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
					return constact.code.is601;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs300(jsonObject)) {
					return constact.code.is300;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs3001(jsonObject)) {
					return constact.code.is3001;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					return constact.code.is20000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// publish falls back to is404 rather than null for a null reply, an unmatched code or a
		// caught exception, so its callers compare strings without a null guard.
		return constact.code.is404;
	}

	@Override
	public queryPublishListJson queryPublishList(String page, String pageSize, String sellerID) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("page", page);
		param.put("pageSize", pageSize);
		param.put("sellerID", sellerID);

		String queryUrl = constact.api.base + constact.api.queryPublishList;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======查询供应商发布商品接口"+" ==接口=="+queryUrl);
			if (reponse != null) {
				JSONObject jsonObject = new JSONObject(reponse);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// 数据解析
					queryPublishListJson json = analyze.analyzeJson(reponse, queryPublishListJson.class);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is601);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIs402(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is402);
					return json;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is20000);
					return json;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String updatePublishProduct(String id, String sellerID, String typeID, String price, 
			String amount, String productNO, String isValid, String brandID) {

		// isValid is passed through unchanged; the interface documents 1 for available and 0 for
		// unavailable, and nothing here enforces it.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("sellerID", sellerID);
		param.put("price", price);
		param.put("amount", amount);
		param.put("productNO", productNO);
		param.put("typeID", typeID);
		param.put("isValid", isValid);
		param.put("brandID", brandID);

		String queryUrl = constact.api.base + constact.api.updatePublishProduct;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======修改供应商发布的产品 价格和"+" ==接口=="+queryUrl);
			// Parsing runs with no null check first; if building the JSONObject throws, the catch
			// prints the trace and the method returns null from the end.
			JSONObject jsonObject = new JSONObject(reponse);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;	
			}
			else
			if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
				return constact.code.is601;
			}
			else
			if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null also covers a parsed reply that matches none of the three checks, so callers
		// comparing against code strings need a null guard.
		return null;
	}


	@Override
	public String downShelf(String spid, String sellerID, String typeID, String brandID) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("spid", spid);
		param.put("sellerID", sellerID);
		param.put("typeID", typeID);
		param.put("brandID", brandID);

		String queryUrl = constact.api.base + constact.api.downShelf;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======供应商发布的产品下架接口"+" ==接口=="+queryUrl);
			// Same order as updatePublishProduct: direct parse, then success, history and 20000.
			JSONObject jsonObject = new JSONObject(reponse);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return constact.code.is200;
			}else
			if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
				return constact.code.is601;
			}
			else
			if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchSupplierSellOrderListJson searchSupplierSellOrderList(String page, String pageSize,
			String sellerID, String status) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("page", page);
		param.put("pageSize", pageSize);
		param.put("sellerID", sellerID);
		param.put("status", status);

		String queryUrl = constact.api.base + constact.api.searchSupplierSellOrderList;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======商家查询卖出订单列表"+" ==接口=="+queryUrl);
			if (reponse != null) {
				JSONObject jsonObject = new JSONObject(reponse);
				// Only success and 20000 are mapped here; a history reply gets no coded model and
				// ends as null.
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					searchSupplierSellOrderListJson json = analyze.analyzeJson(reponse, searchSupplierSellOrderListJson.class);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					searchSupplierSellOrderListJson json = new searchSupplierSellOrderListJson();
					json.setCode(constact.code.is20000);
					return json;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	public queryPublishListJson queryBySellerID(String keyword, String sellerID, String page, String pageSize) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("keyword", keyword);
		param.put("sellerID", sellerID);
		param.put("page", page);
		param.put("pageSize", pageSize);

		String queryUrl = constact.api.base + constact.api.queryBySellerID;
		HttpClientUtil httpUtil = new HttpClientUtil();
		String reponse = httpUtil.sendPost(queryUrl, param);
		try {
			LogUtil.log(reponse+"=======搜索 供应商发布的产品 接口"+" ==接口=="+queryUrl);
			if (reponse != null) {
				JSONObject jsonObject = new JSONObject(reponse);
				if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
					// Uses the same model class as queryPublishList, so a keyword search and a
					// full listing return the same shape.
					queryPublishListJson json = analyze.analyzeJson(reponse, queryPublishListJson.class);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is601);
					return json;
				}else
				if (checkJsonResponse.getInstance().checkResponseIs402(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is402);
					return json;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs503(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is503);
					return json;
				}
				else
				if (checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)) {
					queryPublishListJson json = new queryPublishListJson();
					json.setCode(constact.code.is20000);
					return json;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
