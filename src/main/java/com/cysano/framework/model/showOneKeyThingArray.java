package com.cysano.framework.model;

import java.io.Serializable;

public class showOneKeyThingArray implements Serializable {

	private int _id;// 本地购物车表的自增主键

	private String neednum;// 购买数量

	private String id;

	private String updateTime;

	private String colorName;

	private String categoryID;

	private String unitPrice;

	private String brandName;

	private String brandID;

	private String typeName;

	private String picture;

	private String categoryName;

	private String storeAmount;

	private String sellerID;

	private String soldAmount;

	private String memoryName;

	private String networkName;

	private String productName;

	private String isValid;

	private String productNO;

	private String typeID;

	private boolean flag;// 购物车中是否选中

	public showOneKeyThingArray() {
	}

	public showOneKeyThingArray(int _id, String Neednum, String id, String updateTime,
			String colorName, String categoryID, String unitPrice, String brandName, String brandID,
			String typeName, String picture, String categoryName, String storeAmount, String sellerID,
			String soldAmount, String memoryName, String networkName, String productName, String isValid,
			String productNO, String typeID, boolean flag) {
		this._id = _id;
		this.neednum = Neednum;
		this.id = id;
		this.updateTime = updateTime;
		this.colorName = colorName;
		this.categoryID = categoryID;
		this.unitPrice = unitPrice;
		this.brandName = brandName;
		this.brandID = brandID;
		this.typeName = typeName;
		this.picture = picture;
		this.categoryName = categoryName;
		this.storeAmount = storeAmount;
		this.sellerID = sellerID;
		this.soldAmount = soldAmount;
		this.memoryName = memoryName;
		this.networkName = networkName;
		this.productName = productName;
		this.isValid = isValid;
		this.productNO = productNO;
		this.typeID = typeID;
		this.flag = flag;
	}

	public String getNeednum() {
		return neednum;
	}

	public void setNeednum(String neednum) {
		this.neednum = neednum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getStoreAmount() {
		return storeAmount;
	}

	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getSoldAmount() {
		return soldAmount;
	}

	public void setSoldAmount(String soldAmount) {
		this.soldAmount = soldAmount;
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

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getProductNO() {
		return productNO;
	}

	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
