package com.cysano.framework.model;

import java.io.Serializable;

public class showThingJson implements Serializable {

	private String code;

	private showThingData showThingData;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public showThingData getShowThingData() {
		return showThingData;
	}

	public void setShowThingData(showThingData showThingData) {
		this.showThingData = showThingData;
	}
}
