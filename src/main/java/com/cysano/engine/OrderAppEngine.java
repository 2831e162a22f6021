package com.cysano.engine;

import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.mymsearchAddressJson;
import com.cysano.framework.model.mysearchDefaultAddressJson;
import com.cysano.framework.model.mysearchExpressAllJson;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.framework.model.searchFreightJson;
import com.cysano.framework.model.searchFreightV2Json;
import com.cysano.framework.model.searchIsExemptionFromPostageJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.model.searchTransactionCostJson;

/**
 * 订单相关接口
 */
public interface OrderAppEngine {


	/**
	 * 查询订单列表。参数 userID,status,page,pageSize
	 */
	public searchOrderListJson searchOrderList(String userID, String status, String page, String pageSize);

	/**
	 * 查询订单。参数 orderNO
	 * @param orderNO
	 */
	public searchOrderJson searchOrder(String orderNO);

	/**
	 * 参数 sellerID,status,page,pageSize
	 */
	public void searchSupplierSellOrderList(String userID, String status, String page, String pageSize);

	/**
	 * 
	 * 查询卖出订单详情接口。参数 orderNO
	 * @param orderNO 
	 */
	public void searchSupplierSellOrder(String orderNO);

	/**
	 * 
	 * 查询买回订单列表。参数 sellerID,status,page,pageSize
	 */
	public void searchSupplierBuyOrderList(String sellerID, String status, String page, String pageSize);

	/**
	 * 
	 * 查询买回订单详情接口。参数 orderNO
	 * @param orderNO 
	 */
	public void searchSupplierBuyOrder(String orderNO);

	/** 
	 * 取消订单接口。参数 orderNO，userID
	 */
	public String cancelOrder(String orderNO, String userID);

	/**
	 * 确定收款接口   参数orderNO，userID
	 */
	public String confirmRefund(String orderNO, String userID);

	/**
	 * 实物验货接口。参数 orderNO，userID
	 */
	public String confirmTake(String orderNO, String userID);

	/**
	 * 根据商品编号查询折扣价格
	 */
	public searchTransactionCostJson searchTransactionCost(String orderNO);

	/**
	 * 查询运费是否免邮
	 */
	public searchIsExemptionFromPostageJson searchIsExemptionFromPostage(String productNO);

	/**
	 * 查询运费v2
	 * @param productNO 产品编号
	 * @param amount 	数量
	 * @param addressID 地址ID
	 * @param sellerID  卖家ID
	 * @param price 	价格
	 * @param typeID 	型号ID
	 */
	public searchFreightV2Json searchFreightV2(String productNO, String amount, String addressID, String sellerID, String price, String typeID);
	
	/**
	 * 查询超时接口
	 */
	public searchTimerJson searchTimer();


	/**
	 * mysearchAddress
	 */
	public mymsearchAddressJson mysearchAddress(String userID);
	
	/**
	 * 批量查询超时接口
	 */
	public String searchTimerByOrderNOs(String orderNOs);
	/**
	 * 根据地址查询是否可配送
	 */
	public String searchIsDeliver(String addressID);
	
	/**
	 * 查询银行编码
	 */
	public searchBanksJson searchBanks();
	
	/**
	 * 查询订单数量
	 */
	public searchOrderCountJson searchOrderCount(String userID);
	
	/**
	 * 新建订单
	 */
	public CreateOrderBackJson CreateOrder(String data);
	
	/**
	 * 新建订单
	 */
	public CreateOrderBackJson CreateOrderV4(String userId,
			String addressID, String productNO, String amount,
			 String price, String typeId,String brandId,
			 String couponId, String remark, String freight,
			String payType, String invoiceType, String invoiceName,
			String sellerId, String source);
	

	
	/**
	 * 查询运费
	 */
	public searchFreightJson searchFreight(String data);
	
	/**
	 * Returns a carRefreshJson for the given user; whether failure yields null or a coded object
	 * is left to the implementation.
	 */
	public carRefreshJson carRefresh(String userId);
	
	/** 申请退货 接口.参数为orderNO,userID,reason
	 */
	public void createRefund(String orderNO, String userID, String reason);
	
	/** 删除订单 接口.参数为orderNO,userID
	 */
	public String deleteOrder(String orderNO, String userID);
	
	/**
	 * 创建地址
	 */
	
	public String mycreateAddress(String addressInfo,String city,String consignee,String district,String isDefault,String phoneNO,String place,String province);
	
	/**
	 * 删除地址
	 */
	
	public String mydeleteAddress(String addressID,String userID);
	
	/**
	 * 13，加入支付确认接口
	 */
	
	public String createPayConfirm(
			String orderNO, String userID, String uniqueCode, String cost, String phone,
			String address, String realName, String bankNo);
	
			/**
			 * 我的地址列表
			 */
			public mysearchExpressAllJson mysearchExpressAll(String addressInfo,String defaultAddress);

			/**
			 * 我的默认地址
			 */
			public mysearchDefaultAddressJson mysearchDefaultAddress(String addressInfo,String userId);

			/**
			 * 查询运费
			 */
			public searchFreightJson mysearchFreight(String addressInfo,String addressID,String userId);
			
			/**
			 * 我的修改地址
			 */
			public String myupdateAddress(String addressInfo,String city,String consignee, String district, String id,String isDefault,String phoneNO,String place,String province);
			
			/**
			 * 我的修改默认地址
			 */
			public String myupdateDefaultAddress(String addressInfo,String userId);
			
			
}
