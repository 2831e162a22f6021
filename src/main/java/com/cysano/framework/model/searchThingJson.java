package com.cysano.framework.model;

import java.io.Serializable;

public class searchThingJson implements Serializable {

	private String code;

	private searchThingData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchThingData getData() {
		return data;
	}

	public void setData(searchThingData data) {
		this.data = data;
	}
}
