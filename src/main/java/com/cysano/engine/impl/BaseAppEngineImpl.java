/*
 * Implements BaseAppEngine as one blocking HTTP call per backend endpoint, each returning a model,
 * a status-code string, a boolean or nothing. Each method follows the same path. It fills a
 * HashMap of form fields, joins constact.api.base with an endpoint path, and sends the request
 * through a fresh HttpClientUtil. It then logs the raw body and parses it into a JSONObject. The
 * checkJsonResponse singleton then picks the outcome: on success the body is mapped into a model
 * with analyze.analyzeJson, while each recognised failure becomes either a bare model carrying
 * only a constact.code value or the code string itself. The class keeps no fields, so calls share
 * no state and need no set order, and an unrecognised status or caught exception ends as null,
 * false or, in updateAddress, constact.code.is404.
 */
package com.cysano.engine.impl;

import android.graphics.Bitmap;

import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.model.HotPinpaiJson;
import com.cysano.framework.model.PinpaiJson;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.framework.model.ThingDetailJson;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.queryJson;
import com.cysano.framework.model.queryUrlJson;
import com.cysano.framework.model.registerMessageJson;
import com.cysano.framework.model.searchBannerJson;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.model.searchUserTypeJson;
import com.cysano.framework.model.searchWordJson;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.framework.model.showThingJson;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.utils.LogUtil;
import com.cysano.framework.utils.RSAUtils;
import com.cysano.framework.utils.analyze;
import com.cysano.framework.utils.checkJsonResponse;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields; every method creates its own HttpClientUtil and parameter map, so no request
 * depends on one made earlier.
 */
public class BaseAppEngineImpl implements BaseAppEngine{

	//判断是否通讯成功
	@Override
	public void NetSuccess() 
	{
		// A parameterless GET against the base address alone, with no endpoint path appended.
		String url  = constact.api.base;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendGet(url);
		try {
			LogUtil.log(" 判断是否通讯成功====="+result+" ==接口=="+url);
			// The body is parsed only when one arrived, and the boolean from checkResponse is
			// dropped, so the caller learns nothing; the round trip shows up only in the log.
			if (null != result) 
			{
				JSONObject jsonObject = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(jsonObject);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Posts mobilePhone to the registerMessage endpoint. On success the body is not mapped through
	 * analyze; a new registerMessageJson holding only the matching constact.code is built instead,
	 * so any other reply fields are not kept.
	 */
	@Override
	public registerMessageJson registerMessage(String mobilePhone) 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		
		String url  = constact.api.base+constact.api.registerMessage;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log(" 商户注册短信验证接口====="+result+" ==接口=="+url);
			if (null != result) 
			{
				JSONObject jsonObject = new JSONObject(result);
				// The checkers are tried in this order and the first that accepts the body decides
				// the code; a status none of the five accepts falls through to the null at the
				// end, the same as a missing body or a parse failure.
				if(checkJsonResponse.getInstance().checkResponse(jsonObject))
				{
					registerMessageJson mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(constact.code.is200);
					return mregisterMessageJson;
				}
				else if(checkJsonResponse.getInstance().checkResponseIs300(jsonObject)){
					registerMessageJson mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(constact.code.is300);
					return mregisterMessageJson;
				}
				else if(checkJsonResponse.getInstance().checkResponseIs503(jsonObject)){
					registerMessageJson mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(constact.code.is503);
					return mregisterMessageJson;
				}
				else if(checkJsonResponse.getInstance().checkResponseIs1001(jsonObject)){
					registerMessageJson mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(constact.code.is1001);
					return mregisterMessageJson;
				}
				else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)){
					registerMessageJson mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(constact.code.is20000);
					return mregisterMessageJson;
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Multipart registration: thirteen text fields go into map and one or two images go as file
	 * parts through uploadSubmit. Every string is put into the map as passed, including nulls,
	 * since HashMap accepts null values.
	 */
	@Override
	public String registerMember(File businessLicense, File idcard, String mobilePhone, String vcode,
			String otherContact, String realName, String companyName, String businessLicenseNO, String idcardNO,
			String province, String city, String county, String address,String referrer,String referrerPhone){
		String url  = constact.api.base+constact.api.registerMember;
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("vcode", vcode);
		map.put("otherContact", otherContact);
		map.put("realName", realName);
		map.put("companyName", companyName);
		map.put("businessLicenseNO", businessLicenseNO);
		map.put("idcardNO", idcardNO);
		map.put("province", province);
		map.put("city", city);
		map.put("county", county);
		map.put("address", address);
		map.put("referrer", referrer);
		map.put("referrerPhone", referrerPhone);
		
		String result = null;
			try 
			{
				//businessLicense idcard
				if(idcard==null)
				{
					// idcard is optional. With it null, only businessLicense is sent. files and
					// fileName are parallel arrays: the name at index i labels files[i], so both
					// must change together or a file would go under the wrong field.
					LogUtil.log("file2===null");
					File[] files = { businessLicense };
					String fileName[] = {"businessLicense"};
					
					result = httpClientUtil.uploadSubmit(url,map,files,fileName);
				}
				else 
				{
					// Two-image case: files {businessLicense, idcard} pair with names
					// {"businessLicense", "idcard"}.
					File[] files = { businessLicense, idcard };
					String fileName[] = { "businessLicense", "idcard" };
					
					result = httpClientUtil.uploadSubmit(url,map,files,fileName);
				}
				LogUtil.log("   注册====="+result+" ==接口=="+url);
				// Outcome codes are tested in a fixed order, 200, 2001, 501, 2003, 2004, 300,
				// 20000, and the first checker that accepts the body decides the string returned.
				if (null != result) 
				{
					JSONObject jsonObject = new JSONObject(result);
					if(checkJsonResponse.getInstance().checkResponse(jsonObject))
					{
						return constact.code.is200;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs2001(jsonObject))
					{      
						return constact.code.is2001;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs501(jsonObject))
					{      
						return constact.code.is501;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs2003(jsonObject))
					{      
						return constact.code.is2003;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs2004(jsonObject))
					{      
						return constact.code.is2004;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs300(jsonObject))
					{
						return constact.code.is300;
					}
					else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
					{
						return constact.code.is20000;
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Exceptions from the upload or from parsing are printed. The caller still gets null
			// for a null body, an unrecognised status or a failure alike.
			return null;
	}

	/**
	 * Returns the fully parsed loginJson only when checkResponse passes; every other recognised
	 * status gives a new, empty loginJson whose only set field is the code, so callers must read
	 * getCode before trusting other fields.
	 */
	@Override
	public loginJson login(String mobilePhone, String password, String vcode) {
		loginJson mloginJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		// Phone and password are RSA-encrypted with the public key before posting, their bytes
		// taken with the platform default charset since getBytes has no argument; vcode goes as
		// given. A null mobilePhone or password throws here, outside the try, so that exception
		// reaches the caller instead of being printed.
		map.put("mobilePhone", RSAUtils.encryptByPublicKey(mobilePhone.getBytes()));
		map.put("password", RSAUtils.encryptByPublicKey(password.getBytes()));
		map.put("vcode", vcode);
		String url  = constact.api.base+constact.api.login;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   商户登录====="+result+" ==接口=="+url);
			// result goes to the parser with no null test, unlike NetSuccess and registerMessage;
			// any exception from parsing lands in the catch and the method returns null.
			JSONObject jsonObject = new JSONObject(result);

			// Order of the ladder: success, 440, 403, 550, 501, 1100, 404, 20000; the first
			// checker that accepts wins.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mloginJson = analyze.analyzeJson(result, loginJson.class);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs440(jsonObject))
			{       
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is440);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs403(jsonObject))
			{      
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is403);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs550(jsonObject))
			{        
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is550);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs501(jsonObject))
			{   
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is501);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs1100(jsonObject))
			{   
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is1100);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs404(jsonObject))
			{   
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is404);
				return mloginJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mloginJson = new loginJson();
				mloginJson.setCode(constact.code.is20000);
				return mloginJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paged product list; page, pageSize and isAll travel as strings exactly as given, with no
	 * parsing or range check in this method.
	 */
	@Override
	public showThingJson showThing(String page, String pageSize, String isAll) {
		showThingJson mshowThingJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", page); map.put("pageSize", pageSize); map.put("isAll", isAll);
		
		String url  = constact.api.base+constact.api.showThing;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   显示产品====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mshowThingJson = analyze.analyzeJson(result, showThingJson.class);
				return mshowThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs402(jsonObject))
			{        
				mshowThingJson = new showThingJson();
				mshowThingJson.setCode(constact.code.is402);
				return mshowThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mshowThingJson = new showThingJson();
				mshowThingJson.setCode(constact.code.is20000);
				return mshowThingJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only success and 20000 are recognised here, so any other status yields null, and a caller
	 * cannot tell a rejected request from a failed or unparsable one.
	 */
	@Override
	public showOneKeyThingJson showOneKeyThing(String typeID) {
		showOneKeyThingJson mshowOneKeyThingJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("typeID", typeID);
		
		String url  = constact.api.base+constact.api.showOneKeyThing;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   商品清单====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mshowOneKeyThingJson = analyze.analyzeJson(result, showOneKeyThingJson.class);
				return mshowOneKeyThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mshowOneKeyThingJson = new showOneKeyThingJson();
				mshowOneKeyThingJson.setCode(constact.code.is20000);
				return mshowOneKeyThingJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * keyword is sent unmodified, without trimming or an empty check, alongside the paging values.
	 */
	@Override
	public searchThingJson searchThing(String keyword, String page, String pageSize) {
		searchThingJson msearchThingJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("keyword", keyword);
		map.put("page", page); map.put("pageSize", pageSize);
		
		String url  = constact.api.base+constact.api.searchThing;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   商品搜索====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				msearchThingJson = analyze.analyzeJson(result, searchThingJson.class);
				return msearchThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs402(jsonObject))
			{        
				msearchThingJson = new searchThingJson();
				msearchThingJson.setCode(constact.code.is402);
				return msearchThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs503(jsonObject))
			{      
				msearchThingJson = new searchThingJson();
				msearchThingJson.setCode(constact.code.is503);
				return msearchThingJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				msearchThingJson = new searchThingJson();
				msearchThingJson.setCode(constact.code.is20000);
				return msearchThingJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Detail lookup by typeID; besides success, only 503 and 20000 are mapped to code-only models.
	 */
	@Override
	public ThingDetailJson ThingDetail(String typeID) {
		ThingDetailJson mThingDetailJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("typeID", typeID);
		
		String url  = constact.api.base+constact.api.ThingDetail;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   商品详情====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mThingDetailJson = analyze.analyzeJson(result, ThingDetailJson.class);
				return mThingDetailJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs503(jsonObject))
			{      
				mThingDetailJson = new ThingDetailJson();
				mThingDetailJson.setCode(constact.code.is503);
				return mThingDetailJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mThingDetailJson = new ThingDetailJson();
				mThingDetailJson.setCode(constact.code.is20000);
				return mThingDetailJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends spid and typeID and checks the reply, but the check result is discarded and the method
	 * returns nothing, so the outcome is visible only in the log.
	 */
	@Override
	public void payThingkind(String spid, String typeID) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("spid", spid);
		map.put("typeID", typeID);
		
		String url  = constact.api.base+constact.api.payThingkind;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   零售商支付方式获取====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			checkJsonResponse.getInstance().checkResponse(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts an empty parameter map; the endpoint path alone selects what is returned.
	 */
	@Override
	public HotPinpaiJson hotPinpai() {
		HotPinpaiJson mHotPinpaiJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		String url  = constact.api.base+constact.api.hotPinpai;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   热门品牌查询接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mHotPinpaiJson = analyze.analyzeJson(result, HotPinpaiJson.class);
				return mHotPinpaiJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mHotPinpaiJson = new HotPinpaiJson();
				mHotPinpaiJson.setCode(constact.code.is20000);
				return mHotPinpaiJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public PinpaiJson Pinpai() {
		PinpaiJson mPinpaiJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		String url  = constact.api.base+constact.api.Pinpai;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   品牌查询接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mPinpaiJson = analyze.analyzeJson(result, PinpaiJson.class);
				return mPinpaiJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mPinpaiJson = new PinpaiJson();
				mPinpaiJson.setCode(constact.code.is20000);
				return mPinpaiJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public PinpaiSKUJson PinpaiSKU(String brandID, String isSupplier) {
		PinpaiSKUJson mPinpaiSKUJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		
		String url  = constact.api.base+constact.api.PinpaiSKU;
		// Fields are added after url is built; order is irrelevant because nothing is sent until
		// sendPost below.
		map.put("brandID", brandID);
		map.put("isSupplier", isSupplier);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   型号查询接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mPinpaiSKUJson = analyze.analyzeJson(result, PinpaiSKUJson.class);
				return mPinpaiSKUJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject))
			{        
				mPinpaiSKUJson = new PinpaiSKUJson();
				mPinpaiSKUJson.setCode(constact.code.is601);
				return mPinpaiSKUJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs402(jsonObject))
			{      
				mPinpaiSKUJson = new PinpaiSKUJson();
				mPinpaiSKUJson.setCode(constact.code.is402);
				return mPinpaiSKUJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mPinpaiSKUJson = new PinpaiSKUJson();
				mPinpaiSKUJson.setCode(constact.code.is20000);
				return mPinpaiSKUJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	//push绑定
	@Override
	public String bind(String userID, String channelID, String pushUserID,String nativeType) 
	{
		// Returns a code string rather than a model: 200 on success, 601 when the History check
		// matches, 20000, otherwise null.
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.bind;


		map.put("userID", userID);
		map.put("channelID", channelID);
		map.put("pushUserID", pushUserID);
		map.put("nativeType", nativeType);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			// The log line also echoes all four inputs, unlike most methods here, which log only
			// the body and URL.
			LogUtil.log("   push绑定====="+result+" ==接口=="+url+"   userID====="+userID
					+"     channelID===="+channelID+"      pushUserID===="+pushUserID
					+"     nativeType==="+nativeType);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				return constact.code.is200;
			}
			else if(checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)){        
				return constact.code.is601;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)){   
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Profile update reduced to a boolean: true only when checkResponse accepts the body; any
	 * other status, a parse failure or an exception gives false, so callers cannot tell these
	 * apart.
	 */
	@Override
	public boolean update(String buyerID, String company, String weixin, String contactTel, String shopNotices,
			String address) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.update;
		
		map.put("buyerID", buyerID);
		map.put("company", company);
		map.put("weixin", weixin);
		map.put("contactTel", contactTel);
		map.put("shopNotices", shopNotices);
		map.put("address", address);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   修改====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches an image rather than JSON. The Bitmap from sendPostGetInputStream is returned
	 * unchanged, with no status check, and the log line records only that a fetch happened.
	 */
	@Override
	public Bitmap vcode(String mobilePhone, String isBusiness) 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.vcode;
		
		map.put("mobilePhone", mobilePhone);
		map.put("isBusiness", isBusiness);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		
		Bitmap bitmap = httpClientUtil.sendPostGetInputStream(url, map);
		
		LogUtil.log("获取图片验证码");
		
		return bitmap;
	}

	//找回密码验证接口
	@Override
	public String pass(String mobilePhone) 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.pass;
		
		map.put("mobilePhone", mobilePhone);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   找回密码验证接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);
			
			// 404 is tested before success, so if both checkers would accept the same body the 404
			// string wins; swapping these branches could change what callers see.
			if (checkJsonResponse.getInstance().checkResponseIs404(jsonObject)) 
			{
				return constact.code.is404;
			}
			else if(checkJsonResponse.getInstance().checkResponse(jsonObject))
			{
				return constact.code.is200;      
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)){   
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//找回密码
	@Override
	public String findPass(String mobilePhone, String vcode, String password, String passwordRepeat) 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.findPass;
		
		map.put("mobilePhone", mobilePhone);
		// password and passwordRepeat are both sent as given, unencrypted unlike login; this
		// method does not compare them, and the 430 branch below is the only mismatch-style code
		// it maps.
		map.put("vcode", vcode);map.put("password", password);map.put("passwordRepeat", passwordRepeat);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   找回密码接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);
			
			// Ladder order: 200, 2001, 501, 430, 404, 20000; unrecognised statuses and exceptions
			// end as null.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				return constact.code.is200;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs2001(jsonObject))
			{      
				return constact.code.is2001;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs501(jsonObject))
			{ 
				return constact.code.is501;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs430(jsonObject))
			{ 
				return constact.code.is430;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs404(jsonObject))
			{ 
				return constact.code.is404;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)){   
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Report-only call: the body returned by sendPost is discarded, nothing is parsed or logged,
	 * and there is no try block, so anything sendPost throws goes straight to the caller.
	 */
	@Override
	public void outPutError(String errorStr) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.outPutError;
		
		map.put("errorStr", errorStr);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		httpClientUtil.sendPost(url, map);
	}

	/**
	 * Looks up a URL for appid; success maps the body into queryUrlJson, 20000 yields a code-only
	 * model, anything else null.
	 */
	@Override
	public queryUrlJson queryUrl(String appid) {
		queryUrlJson mqueryUrlJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.queryUrl;
		
		map.put("appid", appid);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   获取 全体推送 打开的URL====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mqueryUrlJson = analyze.analyzeJson(result, queryUrlJson.class);
				return mqueryUrlJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mqueryUrlJson = new queryUrlJson();
				mqueryUrlJson.setCode(constact.code.is20000);
				return mqueryUrlJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Verifies a code for mobilePhone and answers with a code string in the order 200, 404, 501,
	 * 20000.
	 */
	@Override
	public String checkVCode(String mobilePhone, String vcode) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.checkVCode;
		
		map.put("mobilePhone", mobilePhone);
		map.put("vcode", vcode);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   找回密码- 验证码 核对 接口====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				return constact.code.is200;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs404(jsonObject))
			{ 
				return constact.code.is404;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs501(jsonObject))
			{      
				return constact.code.is501;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject)){   
					return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String updatePass(String userID, String oldPass, String newPass, String repeatPass) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.updatePass;
		
		map.put("userID", userID);
		map.put("oldPass", oldPass);map.put("newPass", newPass);map.put("repeatPass", repeatPass);
		// userID is logged before the request is sent, so it appears even when the call later
		// fails.
		LogUtil.log("userID=="+userID);
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   修改密码--商户(B和b)====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);
			// 440 and 430 are checked ahead of success, so either of those statuses wins over
			// checkResponse if both would match; the History check then maps to is601.
			if(checkJsonResponse.getInstance().checkResponseIs440(jsonObject))
			{        
				return constact.code.is440;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs430(jsonObject))
			{        
				return constact.code.is430;
			}
			else if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				return constact.code.is200;
			}
			else if(checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)){        
				return constact.code.is601;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends buyerID and address; 601 is checked first, then 200, then 20000.
	 */
	@Override
	public String updateAddress(String buyerID, String address) {
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.updateAddress;
		
		map.put("buyerID", buyerID);
		map.put("address", address);
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   小b修改地址接口(没有业务代表的)====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);
			
			if (null != jsonObject) 
			{
				if(checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject))
				{        
					return constact.code.is601;
				}
				else if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
				{
					return constact.code.is200;
				}
				else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
				{   
					return constact.code.is20000;
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The fallback here is constact.code.is404 rather than null, so an unrecognised status, a
		// parse failure and an exception all reach the caller as that one code.
		return constact.code.is404;
	}

	/**
	 * Empty-parameter lookup; success maps into queryJson, 20000 yields a code-only model,
	 * anything else null.
	 */
	@Override
	public queryJson query() {
		queryJson mqueryJson = null;
		HashMap<String, String> map = new HashMap<String, String>();
		String url  = constact.api.base+constact.api.query;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		String result = httpClientUtil.sendPost(url, map);
		try {
			LogUtil.log("   物流公司查询接口（没有业务代表的）====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) 
			{
				mqueryJson = analyze.analyzeJson(result, queryJson.class);
				return mqueryJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{   
				mqueryJson = new queryJson();
				mqueryJson.setCode(constact.code.is20000);
				return mqueryJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Short registration with only phone, password and vcode, posted as a plain form with no
	 * files, password not encrypted. It uses the same ladder as registerMember in the same order,
	 * so callers can handle the two results alike.
	 */
	@Override
	public String registerM(String mobilePhone, String password, String vcode) 
	{
		String url  = constact.api.base+constact.api.register;
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", mobilePhone);
		map.put("vcode", vcode);
		map.put("password", password);
		
		String result = httpClientUtil.sendPost(url, map);
			
		try {
			LogUtil.log("   简单注册====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if(checkJsonResponse.getInstance().checkResponse(jsonObject))
			{
				return constact.code.is200;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs2001(jsonObject))
			{      
				return constact.code.is2001;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs501(jsonObject))
			{      
				return constact.code.is501;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs2003(jsonObject))
			{      
				return constact.code.is2003;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs2004(jsonObject))
			{      
				return constact.code.is2004;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs300(jsonObject))
			{
				return constact.code.is300;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs20000(jsonObject))
			{
				return constact.code.is20000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// As in registerMember, failures are printed and end as null.
		return null;
	}

	/**
	 * Maps success, 402 and 500 only; unlike most methods here there is no 20000 branch, so that
	 * status ends as null.
	 */
	@Override
	public searchBannerJson searchBanner() {
		searchBannerJson msearchBannerJson = null;
		String url  = constact.api.base+constact.api.searchBanner;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		HashMap<String, String> map = new HashMap<String, String>();
		String result = httpClientUtil.sendPost(url, map);
			
		try {
			LogUtil.log("   查询所有banner====="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if(checkJsonResponse.getInstance().checkResponse(jsonObject))
			{
				msearchBannerJson = analyze.analyzeJson(result, searchBannerJson.class);
				return msearchBannerJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs402(jsonObject))
			{      
				msearchBannerJson = new searchBannerJson();
				msearchBannerJson.setCode(constact.code.is402);
				return msearchBannerJson;
			}
			else if(checkJsonResponse.getInstance().checkResponseIs500(jsonObject))
			{      
				msearchBannerJson = new searchBannerJson();
				msearchBannerJson.setCode(constact.code.is500);
				return msearchBannerJson;
			}
		} 
		catch (Exception e) {
		}
		return null;
	}

	/**
	 * The form key is spelled userid here, while bind and updatePass send userID; keep each
	 * spelling as it stands when editing. Only a successful reply is mapped; every other outcome
	 * returns null.
	 */
	@Override
	public searchUserTypeJson searchUserType(String userid) {
		String url  = constact.api.base+constact.api.searchUserType;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		String result = httpClientUtil.sendPost(url, map);
			
		try {
			LogUtil.log("   查询用户类型===="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if(checkJsonResponse.getInstance().checkResponse(jsonObject))
			{
				searchUserTypeJson msearchUserTypeJson = analyze.analyzeJson(result, searchUserTypeJson.class);
				return msearchUserTypeJson;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Paged hot-word list; page and pageSize go as strings, and only success is mapped, so every
	 * other status or failure gives null.
	 */
	@Override
	public searchWordJson searchWord(String page,String pageSize) {
		String url  = constact.api.base+constact.api.searchWord;
		
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", page);map.put("pageSize", pageSize);
		String result = httpClientUtil.sendPost(url, map);
			
		try {
			LogUtil.log("   查询所有搜索的热词===="+result+" ==接口=="+url);
			JSONObject jsonObject = new JSONObject(result);

			if(checkJsonResponse.getInstance().checkResponse(jsonObject))
			{
				searchWordJson msearchWordJson = analyze.analyzeJson(result, searchWordJson.class);
				return msearchWordJson;
			}
		} catch (Exception e) {
		}
		return null;
	}

}
