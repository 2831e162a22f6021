package com.cysano.framework.model;

import java.io.Serializable;

public class searchOrderListJson implements Serializable {

	private String code;

	private searchOrderListData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchOrderListData getData() {
		return data;
	}

	public void setData(searchOrderListData data) {
		this.data = data;
	}
}
