/*
 * Top-level holder of a code string and a mysearchExpressAllData object, each null until set
 * through its setter.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class mysearchExpressAllJson implements Serializable {

	private String code;

	private mysearchExpressAllData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public mysearchExpressAllData getData() {
		return data;
	}

	public void setData(mysearchExpressAllData data) {
		this.data = data;
	}
}
