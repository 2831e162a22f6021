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
	 * 查询订单列表。参数 page,pageSize,buyerID,status
	 */
	public searchOrderListJson searchOrderList(String page, String pageSize, String buyerID, String status);

	/**
	 * 查询订单。参数 orderNO
	 * @param orderNO
	 */
	public searchOrderJson searchOrder(String orderNO);

	/**
	 * 参数 page,pageSize,sellerID,status
	 */
	public void searchSupplierSellOrderList(String page, String pageSize, String sellerID, String status);

	/**
	 * 
	 * 查询卖出订单详情接口。参数 orderNO
	 * @param orderNO 
	 */
	public void searchSupplierSellOrder(String orderNO);

	/**
	 * 
	 * 查询买回订单列表。参数 page,pageSize,buyerID,Status
	 */
	public void searchSupplierBuyOrderList(String page, String pageSize, String buyerID, String Status);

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
	 * 根据总价查询交易费
	 */
	public searchTransactionCostJson searchTransactionCost(String totalPrice);

	/**
	 * 查询运费是否免邮
	 */
	public searchIsExemptionFromPostageJson searchIsExemptionFromPostage(String switchNO);

	/**
	 * 查询运费v2
	 * @param province 	省
	 * @param city 		市
	 * @param totalAmount 总金额
	 * @param paymentType 支付方式
	 * @param logisticsType 物流类型
	 * @param logisticsID 	物流ID
	 */
	public searchFreightV2Json searchFreightV2(String province, String city, String totalAmount, String paymentType, String logisticsType, String logisticsID);
	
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
	 * 查询业务代表是否送货
	 */
	public String searchIsDeliver(String salesmanID);
	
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
	public CreateOrderBackJson CreateOrderV4(String buyerID,
			String buyerRemark, String freight, String freightType,
			 String paymentType, String logisticsName,String logisticsID,
			 String logisticsType, String province, String city,
			String county, String address, String consigneeName,
			String consigneePhone, String orderItem);
	

	
	/**
	 * 查询运费
	 */
	public searchFreightJson searchFreight(String total);
	
	/**
	 * Returns a carRefreshJson for the given cart items; whether failure yields null or a coded object
	 * is left to the implementation.
	 */
	public carRefreshJson carRefresh(String spidArray);
	
	/** 申请退货 接口.参数为orderNO,userID,reason
	 */
	public void createRefund(String orderNO, String userID, String reason);
	
	/** 删除订单 接口.参数为orderNO,userID
	 */
	public String deleteOrder(String orderNO, String userID);
	
	/**
	 * 创建地址
	 */
	
	public String mycreateAddress(String userid,String contactMobile,String contactName,String province,String city,String county,String address,String isDefault);
	
	/**
	 * 删除地址
	 */
	
	public String mydeleteAddress(String userid,String id);
	
	/**
	 * 13，加入支付确认接口
	 */
	
	public String createPayConfirm(
			String orderNOArr, String userid, String transferAmount, String accounts, String accountsName,
			String bank, String buyerPhone, String payBank);
	
			/**
			 * 物流列表
			 */
			public mysearchExpressAllJson mysearchExpressAll(String page,String pageSize);

			/**
			 * 我的默认地址
			 */
			public mysearchDefaultAddressJson mysearchDefaultAddress(String userid,String total);

			/**
			 * 查询运费
			 */
			public searchFreightJson mysearchFreight(String userid,String total,String id);
			
			/**
			 * 我的修改地址
			 */
			public String myupdateAddress(String userid,String id,String contactMobile, String contactName, String province,String city,String county,String address,String isDefault);
			
			/**
			 * 我的修改默认地址
			 */
			public String myupdateDefaultAddress(String id,String userid);
			
			
}
