/*
 * Serializable record of seven strings with the same location and contact parts as
 * mymsearchAddressArray. It has no id, and isDeliveryPay takes the place of isDefault.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class mysearchDefaultAddressData implements Serializable {

	/**
	 * The location parts are kept as separate strings and are never combined here.
	 */
	private String province;

	private String city;

	private String county;

	private String address;

	private String contactName;

	private String contactMobile;

	/**
	 * isDeliveryPay is a string flag, so any yes-or-no test must compare text rather than a
	 * boolean.
	 */
	private String isDeliveryPay;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getIsDeliveryPay() {
		return isDeliveryPay;
	}

	public void setIsDeliveryPay(String isDeliveryPay) {
		this.isDeliveryPay = isDeliveryPay;
	}
}
