/*
 * Serializable record of six string fields keyed by id. Each field has a plain getter and setter
 * with no validation.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class carRefreshArray implements Serializable {

	private String id;

	/**
	 * The amounts and the price are kept as strings, so callers must parse them before doing
	 * arithmetic; a non-numeric value fails only at that point.
	 */
	private String storeAmount;

	private String soldAmount;

	private String updateTime;

	private String unitPrice;

	/**
	 * isValid is a string, not a boolean, so any test on it must compare text.
	 */
	private String isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreAmount() {
		return storeAmount;
	}

	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}

	public String getSoldAmount() {
		return soldAmount;
	}

	public void setSoldAmount(String soldAmount) {
		this.soldAmount = soldAmount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
}
