/*
 * Top-level holder of a code string and a mymsearchAddressData object, both null until their
 * setters are called.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class mymsearchAddressJson implements Serializable {

	private String code;

	private mymsearchAddressData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public mymsearchAddressData getData() {
		return data;
	}

	public void setData(mymsearchAddressData data) {
		this.data = data;
	}
}
