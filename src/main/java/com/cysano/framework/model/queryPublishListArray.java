/*
 * Serializable flat record of fourteen strings: several ids, display names, a picture, a price, a
 * stock amount and a validity marker. Each has a plain getter and setter.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryPublishListArray implements Serializable {

	private String id;

	private String sellerID;

	private String typeID;

	/**
	 * brandID and typeID sit beside brandName and typeName, and nothing here keeps an id
	 * consistent with its name, so both must be set together.
	 */
	private String brandID;

	private String productNO;

	private String brandName;

	private String typeName;

	/**
	 * colorName, memoryName and networkName are flattened text values, unlike the selectable
	 * option lists in queryPhoneTemplateData.
	 */
	private String colorName;

	private String memoryName;

	private String networkName;

	private String picture;

	/**
	 * unitPrice and storeAmount are strings, so callers must parse them before doing arithmetic;
	 * an empty or non-numeric value fails only at that point.
	 */
	private String unitPrice;

	private String storeAmount;

	/**
	 * isValid is kept as text, not a boolean, so any test on it is a string comparison.
	 */
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getProductNO() {
		return productNO;
	}

	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getMemoryName() {
		return memoryName;
	}

	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getStoreAmount() {
		return storeAmount;
	}

	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
