/*
 * Serializable record of three strings: brandID, name and picture. Each is read and written
 * through a plain getter and setter pair with no validation.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class HotPinpaiArray implements Serializable {

	private String brandID;

	private String name;

	private String picture;

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
