package com.cysano.framework.model;

import java.io.Serializable;

public class searchUserTypeJson implements Serializable {

	private String code;

	private searchUserTypeData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchUserTypeData getData() {
		return data;
	}

	public void setData(searchUserTypeData data) {
		this.data = data;
	}
}
