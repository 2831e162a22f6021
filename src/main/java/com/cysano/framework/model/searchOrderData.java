/*
 * Serializable record of one order. Thirteen strings cover identity, status, payment, amounts,
 * time, logistics and consignee details, and a list holds searchOrderListOrderItem line entries.
 * Each field has a plain getter and setter with no checks, and no value here is derived from
 * another.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchOrderData implements Serializable {

	private String orderNO;

	private String status;

	private String paymentType;

	/**
	 * freight and totalPrice are separate strings. Nothing here computes or checks that totalPrice
	 * includes freight or matches the item list, so callers must parse and reconcile them.
	 */
	private String freight;

	private String totalPrice;

	/**
	 * createTime is text with no parsing, so its format is whatever the setter received.
	 */
	private String createTime;

	private String salesMan;

	/**
	 * The three logistics fields are independent and each may be null, so a logistics name does
	 * not guarantee that a tracking number is present.
	 */
	private String logisticsName;

	private String logisticsNO;

	private String logisticsRemarks;

	private String consigneeName;

	private String consigneePhone;

	private String consigneeAddress;

	/**
	 * orderItem is stored and returned by reference, so changes made to the list from getOrderItem
	 * affect this object.
	 */
	private List<searchOrderListOrderItem> orderItem;

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSalesMan() {
		return salesMan;
	}

	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public String getLogisticsNO() {
		return logisticsNO;
	}

	public void setLogisticsNO(String logisticsNO) {
		this.logisticsNO = logisticsNO;
	}

	public String getLogisticsRemarks() {
		return logisticsRemarks;
	}

	public void setLogisticsRemarks(String logisticsRemarks) {
		this.logisticsRemarks = logisticsRemarks;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public List<searchOrderListOrderItem> getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(List<searchOrderListOrderItem> orderItem) {
		this.orderItem = orderItem;
	}
}
