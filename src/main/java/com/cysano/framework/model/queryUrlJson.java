/*
 * Top-level holder of a code string and queryUrlData. Reaching the url takes getData, then
 * getObject, then getUrl, and each step may return null.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryUrlJson implements Serializable {

	private String code;

	private queryUrlData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public queryUrlData getData() {
		return data;
	}

	public void setData(queryUrlData data) {
		this.data = data;
	}
}
