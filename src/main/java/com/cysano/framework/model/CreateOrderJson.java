/*
 * Holds the data for creating an order: buyer ID and remark, freight, transaction cost, payment
 * type, freight type, logistics name and a list of CreateOrderitem lines. Every amount is kept as
 * a String, so parsing and formatting are left to the code that fills or reads this object.
 */
package com.cysano.framework.model;

import java.util.List;

public class CreateOrderJson {



	private String buyerID;
	
	private String buyerRemark;

	private String freight;

	private String transactionCost;

	private String paymentType;

	private String freightType;

	private String logisticsName;

	public String getFreightType() {
		return freightType;
	}

	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public String getBuyerID() {
		return buyerID;
	}

	public void setBuyerID(String buyerID) {
		this.buyerID = buyerID;
	}

	/**
	 * The setter stores the list without copying it and the getter returns that same list, so
	 * later changes to the caller's list show through getOrderItem.
	 */
	private List<CreateOrderitem> orderItem;

	public String getBuyerRemark() {
		return buyerRemark;
	}

	public void setBuyerRemark(String buyerRemark) {
		this.buyerRemark = buyerRemark;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getTransactionCost() {
		return transactionCost;
	}

	public void setTransactionCost(String transactionCost) {
		this.transactionCost = transactionCost;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public List<CreateOrderitem> getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(List<CreateOrderitem> orderItem) {
		this.orderItem = orderItem;
	}


}
