/*
 * Serializable bean for one line of an order in an order list. It holds product descriptors
 * (brand, type, color, memory and network names), the picture, product number, stock status,
 * quantity, unit price, spid and sellerID. Every value is a String that the setters store without
 * checks, so quantity and unitPrice must be parsed before any arithmetic is done with them.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchOrderListOrderItem implements Serializable {

	private String brandName;

	private String networkName;

	/**
	 * Held as text; parse it before calculating with it, and expect any value, including null,
	 * since the setter checks nothing.
	 */
	private String quantity;

	private String unitPrice;

	private String memoryName;

	/**
	 * Stored as given; this class defines no allowed values for it.
	 */
	private String stockStatus;

	private String colorName;

	private String picture;

	private String typeName;

	private String productNO;

	private String spid;
	private String sellerID;

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getProductNO() {
		return productNO;
	}

	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getMemoryName() {
		return memoryName;
	}

	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
