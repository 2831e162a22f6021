package com.cysano.framework.model;

import java.io.Serializable;

public class searchTransactionCostJson implements Serializable {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
