/*
 * Serializable holder of one picture string with a plain getter and setter.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchBannerArray implements Serializable {

	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
