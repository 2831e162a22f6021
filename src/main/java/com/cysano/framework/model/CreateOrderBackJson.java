/*
 * Serializable holder pairing a code string with a CreateOrderBackData object. Both fields start
 * null and change only through their setters.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class CreateOrderBackJson implements Serializable {

	private String code;

	private CreateOrderBackData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CreateOrderBackData getData() {
		return data;
	}

	public void setData(CreateOrderBackData data) {
		this.data = data;
	}
}
