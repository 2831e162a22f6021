/*
 * Top-level holder of a code string and loginData, which nests the token and the loginobject.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class loginJson implements Serializable {

	private String code;

	private loginData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public loginData getData() {
		return data;
	}

	public void setData(loginData data) {
		this.data = data;
	}
}
