/*
 * Serializable record of eight strings keyed by id. It holds location parts, a street line,
 * contact details and an isDefault marker.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class mymsearchAddressArray implements Serializable {

	private String id;

	/**
	 * province, city, county and address are stored separately with no combining logic, so display
	 * code must join them itself.
	 */
	private String province;

	private String city;

	private String county;

	private String address;

	private String contactName;

	private String contactMobile;

	/**
	 * isDefault is a string rather than a boolean, so callers compare it as text. Nothing here
	 * enforces a single default among entries.
	 */
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
