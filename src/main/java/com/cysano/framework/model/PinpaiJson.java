/*
 * Top-level pairing of a code string with PinpaiData, whose list holds PinpaiArray id and name
 * entries.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class PinpaiJson implements Serializable {

	private String code;

	private PinpaiData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PinpaiData getData() {
		return data;
	}

	public void setData(PinpaiData data) {
		this.data = data;
	}
}
