/*
 * Top-level holder of a code string and a queryData object, both null until their setters run.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryJson implements Serializable {

	private String code;

	private queryData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public queryData getData() {
		return data;
	}

	public void setData(queryData data) {
		this.data = data;
	}
}
