/*
 * Top-level holder of a code string and searchFreightV2Data, which carries the freight value and
 * its type.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchFreightV2Json implements Serializable {

	private String code;

	private searchFreightV2Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchFreightV2Data getData() {
		return data;
	}

	public void setData(searchFreightV2Data data) {
		this.data = data;
	}
}
