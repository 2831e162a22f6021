package com.cysano.framework.model;

import java.io.Serializable;

public class searchOrderJson implements Serializable {

	private String code;

	private searchOrderData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchOrderData getData() {
		return data;
	}

	public void setData(searchOrderData data) {
		this.data = data;
	}
}
