/*
 * Top-level holder of a code string and a searchBannerData object, both null until their setters
 * are called.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchBannerJson implements Serializable {

	private String code;

	private searchBannerData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchBannerData getData() {
		return data;
	}

	public void setData(searchBannerData data) {
		this.data = data;
	}
}
