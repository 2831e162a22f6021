/*
 * Top-level holder of a code string and searchOrderCountData with its three count strings. Both
 * are null until set.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchOrderCountJson implements Serializable {

	private String code;

	private searchOrderCountData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchOrderCountData getData() {
		return data;
	}

	public void setData(searchOrderCountData data) {
		this.data = data;
	}
}
