package com.cysano.engine;

import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.model.searchSupplierSellOrderListJson;

/**
 * 供应商后台接口
 */
public interface GongHuoShangAppEngine {

	/**
	 * 供应商后台模板查询接口
	 * @param typeID
	 */
	public queryPhoneTemplateJson queryPhoneTemplate(String typeID);

	/**
	 * 供应商后台商品发布接口
	 * @param sellerID  卖家ID
	 * @param productNO 型号
	 * @param amount    发布数量
	 * @param price 	价格
	 * @param typeID 	型号id
	 */
	public String publish(String sellerID, String productNO, String amount, String price, String typeID);

	/**
	 * 供应商后台查询商家发布商品
	 * @param page 		第几页
	 * @param pageSize 	每页数量
	 * @param sellerID  卖家ID
	 */
	public queryPublishListJson queryPublishList(String page, String pageSize, String sellerID);

	/**
	 * 供应商后台修改已发布商品  retCode
	 * @param id 	    供应商发布产品 id	
	 * @param sellerID  卖家ID
	 * @param typeID 	型号id
	 * @param price 	价格
	 * @param amount 	数量
	 * @param productNO 型号
	 * @param isValid 	商品是否可用： 1可用，0不可用
	 * @param brandID   品牌id
	 */
	public String updatePublishProduct(String id, String sellerID, String typeID, String price, 
			String amount, String productNO, String isValid, String brandID);

	
	/**
	 * 供应商后台商品下架接口
	 * @param spid 		商品Id
	 * @param sellerID  卖家ID
	 * @param typeID 	型号id
	 * @param brandID   品牌id
	 */
	public String downShelf(String spid, String sellerID, String typeID, String brandID);

	/**
	 * 供应商查询卖出订单列表
	 * @param page 		第几页
	 * @param pageSize 	每页数量
	 * @param sellerID  卖家ID
	 * @param status 	订单状态
	 */
	public searchSupplierSellOrderListJson searchSupplierSellOrderList(String page, String pageSize, String sellerID, String status);
	
	/**
	 * 查询供应商自己发布的商品（模糊搜索）
	 * @param  keyword 	查询关键字,模糊搜索（有空）
	 * @param  sellerID 卖家ID
	 * @param  page 	第几页
	 * @param  pageSize 每页数量
	 */
	public queryPublishListJson queryBySellerID(String keyword, String sellerID, String page, String pageSize);
	
}
