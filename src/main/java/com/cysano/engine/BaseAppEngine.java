package com.cysano.engine;

import android.graphics.Bitmap;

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

import java.io.File;

//AppEngine接口
public interface BaseAppEngine {

	/**
	 * 查询线上品牌和型号接口 PinpaiJson
	 */
	public PinpaiJson Pinpai();
	/**
	 * 查询新加热门品牌接口 HotPinpaiJson
	 */
	public HotPinpaiJson hotPinpai();
	/**
	 * 请求线上品牌和型号SKU接口 PinpaiSKUJson
	 * @param bandName  	品牌名称
	 * @param productName  	品牌型号
	 */
	public PinpaiSKUJson PinpaiSKU(String bandName, String productName);
	/**
	 * 图形验证码类[临时url的字段]   Bitmap
	 * @param randomCode
	 * @param url
	 */
	public Bitmap vcode(String randomCode, String url);
	/**
	 * 验证码校验   String
	 * @param phone		手机号
	 * @param vcode		验证码
	 */
	public String checkVCode(String phone, String vcode);
	/**
	 * 注册 String
	 * @param phone		手机号
	 * @param pass		密码
	 * @param vcode		验证码
	 */
	public String registerM(String phone, String pass, String vcode);
	/**
	 * 信息注册 String
	 * @param card1
	 * @param card2
	 * @param nickname		昵称 
	 * @param email			邮箱  
	 * @param tel			商户电话 
	 * @param sex			性别
	 * @param cityId 		省市县ID 
	 * @param address 		收货地址  
	 * @param idcard  		身份证号码
	 * @param name  		用户名 
	 * @param pass			密码
	 * @param type  		用户类型 
	 */
	public String registerMember(File card1, File card2, String nickname, String email, String tel, String sex, String cityId, String address, String idcard, String name, String pass, String type, String recommendationCode, String extraInfo1, String extraInfo2);
	/**
	 * 登录	loginJson
	 * @param userName
	 * @param password
	 * @param type
	 */
	public loginJson login(String userName, String password, String type);
	/**
	 * 修改密码 String
	 * @param oldPass		原密码
	 * @param newPass 		新密码
	 * @param userName		登录名
	 * @param type 			用户类型 
	 */
	public String updatePass(String oldPass, String newPass, String userName, String type);
	/**
	 * 我的修改资料接口 boolean
	 * @param id
	 * @param nickname
	 * @param email
	 * @param tel
	 * @param address
	 * @param imgurl  	头像地址
	 */
	public boolean update(String id, String nickname, String email, String tel, String address, String imgurl);

	/**
	 * 修改地址 String
	 */
	public String updateAddress(String id, String address);
	
	/**
	 * 注册获取临时ID   registerMessageJson
	 * @param phone		手机号
	 */
	public registerMessageJson registerMessage(String phone);
	/**
	 * 找回密码	String
	 * @param userName	登录名
	 * @param vCode		验证码
	 * @param newPass	新密码
	 * @param surepass	确认密码
	 */
	public String findPass(String userName, String vCode, String newPass, String surepass);
	/**
	 * 绑定接口	返回码  String
	 * @param userName		登录名
	 * @param vcode			验证码
	 * @param type			用户类型
	 */
	public String bind(String userName,String vcode,String type,String bindType);
	/**
	 * 
	 * 请求轮播图地址
	 * */
	public searchBannerJson searchBanner();
	/**
	    * 所有品牌一键上传
	    * @param userId
	    */
	   public showThingJson showThing(String typeName, String bandName,String userId);
	   /**
	    * 品牌详情，一键
	    * @param thingID
	    */
	   public showOneKeyThingJson showOneKeyThing(String thingID);
	   /**
	    * 根据查询结果来获得物品
	    * @param word
	    * @param userId
	    */
	   public searchThingJson searchThing(String word, String userId,String seachState);
	   /**
	    * 根据关键词获查询建议，只有列表
	    * @param word
	    * @param userId
	    */
	   public searchWordJson searchWord(String word, String userId);
	   /**
	    * 查询该用户是什么类别用户
	    * @param userId
	    */
	   public searchUserTypeJson searchUserType(String userId);
	   /**
	    * 根据商品ID得到商品详情数据
	    * @param thingID
	    */
	   public ThingDetailJson ThingDetail(String thingID);
	   /**
	    * 根据 queryInfo 得到 queryUrlJson
	    * @param queryInfo
	    */
	   public queryUrlJson queryUrl(String queryInfo);
	   /**
	    * 得到  需要询问的信息
	    */
	   public queryJson query();
	   /**
	    *点击一键支付
	    */
	   
	   public void payThingkind(String userId,String payType);
	   
	   /**
	    * The interface fixes only the signature here; what the returned String holds is decided by
	    * the implementing class.
	    */
	   public String pass(String payPass);
	   
	   /**
	    * Takes no arguments and returns nothing, so any effect of a network success is up to the
	    * implementation.
	    */
	   public void NetSuccess();
	   
	   /**
	    * Receives the raw error text as a String.
	    */
	   public void outPutError(String errResult);
	
}
