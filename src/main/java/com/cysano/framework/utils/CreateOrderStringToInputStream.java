/*
 * Builds order-submission JSON strings. One overload wraps the buyer, payment and freight fields
 * plus the item list in a CreateOrderJson; the other serializes only the item list. Items come
 * from three parallel lists read at the same index.
 */
package com.cysano.framework.utils;

import com.cysano.framework.model.CreateOrderJson;
import com.cysano.framework.model.CreateOrderitem;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderStringToInputStream {
	/*
	 * 生成单个订单发送的数据
	 */
	public static String Way(String buyerID, String buyerRemark, String freightType, String freight,
			String transactionCost, String paymentType, String logisticsName, List<String> spid, List<String> sellerID,
			List<String> quantity) {
		CreateOrderJson BaseObj = new CreateOrderJson();
		BaseObj.setBuyerID(buyerID);
		BaseObj.setBuyerRemark(buyerRemark);
		BaseObj.setFreight(freight);
		BaseObj.setPaymentType(paymentType);
		BaseObj.setTransactionCost(transactionCost);
		BaseObj.setLogisticsName(logisticsName);
		BaseObj.setFreightType(freightType);
		List<CreateOrderitem> order_item = new ArrayList<CreateOrderitem>();
		// The size of spid sets the item count; sellerID and quantity must each hold at least that
		// many entries or get throws IndexOutOfBoundsException, and any extra entries are ignored.
		for (int i = 0; i < spid.size(); i++) {
			order_item.add(new CreateOrderitem(spid.get(i), sellerID.get(i), quantity.get(i)));
		}
		BaseObj.setOrderItem(order_item);
		// The JSON is built once for this log line and again for the return value.
		LogUtil.log("提交订单内容:=====" + analyze.analyzeToJson(BaseObj));
		return analyze.analyzeToJson(BaseObj);
	}

	/*
	 * 生成批量订单提交需要的数据
	 */
	public static String Way(List<String> spid, List<String> sellerID, List<String> quantity) {
		List<CreateOrderitem> order_item = new ArrayList<CreateOrderitem>();
		for (int i = 0; i < spid.size(); i++) {
			order_item.add(new CreateOrderitem(spid.get(i), sellerID.get(i), quantity.get(i)));
		}
		LogUtil.log("提交订单内容:=====" + analyze.analyzeToJson(order_item));
		return analyze.analyzeToJson(order_item);
	}
}
