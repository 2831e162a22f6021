/*
 * Serializable record of four strings: id, name, brandName and picture. Unlike HotPinpaiArray, it
 * carries a brand name rather than a brand id. No field is checked or derived from another.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class PinpaiSKUArray implements Serializable {

	private String id;

	private String name;

	private String brandName;

	private String picture;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
