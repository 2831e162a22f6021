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
	 * @param brandID  	品牌ID
	 * @param isSupplier  	是否供货商
	 */
	public PinpaiSKUJson PinpaiSKU(String brandID, String isSupplier);
	/**
	 * 图形验证码类[临时url的字段]   Bitmap
	 * @param mobilePhone
	 * @param isBusiness
	 */
	public Bitmap vcode(String mobilePhone, String isBusiness);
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
	 * @param businessLicense		营业执照
	 * @param idcard		身份证
	 * @param mobilePhone		手机号
	 * @param vcode			验证码
	 * @param otherContact		其他联系方式
	 * @param realName		真实姓名
	 * @param companyName		公司名称
	 * @param businessLicenseNO	营业执照号
	 * @param idcardNO		身份证号码
	 * @param province		省
	 * @param city			市
	 * @param county		县
	 * @param address 		收货地址  
	 * @param referrer		推荐人
	 * @param referrerPhone		推荐人电话
	 */
	public String registerMember(File businessLicense, File idcard, String mobilePhone, String vcode, String otherContact, String realName, String companyName, String businessLicenseNO, String idcardNO, String province, String city, String county, String address, String referrer, String referrerPhone);
	/**
	 * 登录	loginJson
	 * @param mobilePhone
	 * @param password
	 * @param vcode
	 */
	public loginJson login(String mobilePhone, String password, String vcode);
	/**
	 * 修改密码 String
	 * @param userID		用户ID
	 * @param oldPass		原密码
	 * @param newPass 		新密码
	 * @param repeatPass		确认密码
	 */
	public String updatePass(String userID, String oldPass, String newPass, String repeatPass);
	/**
	 * 我的修改资料接口 boolean
	 * @param buyerID
	 * @param company
	 * @param weixin
	 * @param contactTel
	 * @param shopNotices
	 * @param address
	 */
	public boolean update(String buyerID, String company, String weixin, String contactTel, String shopNotices, String address);

	/**
	 * 修改地址 String
	 */
	public String updateAddress(String buyerID, String address);
	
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
	 * @param userID		用户ID
	 * @param channelID
	 * @param pushUserID		推送ID
	 */
	public String bind(String userID,String channelID,String pushUserID,String nativeType);
	/**
	 * 
	 * 请求轮播图地址
	 * */
	public searchBannerJson searchBanner();
	/**
	    * 所有品牌一键上传
	    * @param isAll
	    */
	   public showThingJson showThing(String page, String pageSize,String isAll);
	   /**
	    * 品牌详情，一键
	    * @param typeID
	    */
	   public showOneKeyThingJson showOneKeyThing(String typeID);
	   /**
	    * 根据查询结果来获得物品
	    * @param keyword
	    * @param page
	    */
	   public searchThingJson searchThing(String keyword, String page,String pageSize);
	   /**
	    * 查询搜索热词，只有列表
	    * @param page
	    * @param pageSize
	    */
	   public searchWordJson searchWord(String page, String pageSize);
	   /**
	    * 查询该用户是什么类别用户
	    * @param userId
	    */
	   public searchUserTypeJson searchUserType(String userId);
	   /**
	    * 根据商品ID得到商品详情数据
	    * @param typeID
	    */
	   public ThingDetailJson ThingDetail(String typeID);
	   /**
	    * 根据 appid 得到 queryUrlJson
	    * @param appid
	    */
	   public queryUrlJson queryUrl(String appid);
	   /**
	    * 得到  需要询问的信息
	    */
	   public queryJson query();
	   /**
	    *点击一键支付
	    */
	   
	   public void payThingkind(String spid,String typeID);
	   
	   /**
	    * The interface fixes only the signature here; what the returned String holds is decided by
	    * the implementing class.
	    */
	   public String pass(String mobilePhone);
	   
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
