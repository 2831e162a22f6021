package com.cysano.framework.model;

import java.io.Serializable;

public class showOneKeyThingJson implements Serializable {

	private String code;

	private showOneKeyThingData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public showOneKeyThingData getData() {
		return data;
	}

	public void setData(showOneKeyThingData data) {
		this.data = data;
	}
}
