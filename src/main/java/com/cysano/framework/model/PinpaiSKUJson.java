/*
 * Top-level holder of a code string and PinpaiSKUData, which in turn holds the PinpaiSKUArray
 * list.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class PinpaiSKUJson implements Serializable {

	private String code;

	private PinpaiSKUData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PinpaiSKUData getData() {
		return data;
	}

	public void setData(PinpaiSKUData data) {
		this.data = data;
	}
}
