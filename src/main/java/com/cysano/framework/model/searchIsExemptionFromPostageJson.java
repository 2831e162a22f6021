/*
 * Top-level holder of a code string and a searchIsExemptionFromPostageData object. Both fields
 * start null and change only through their setters.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchIsExemptionFromPostageJson implements Serializable {

	private String code;

	private searchIsExemptionFromPostageData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchIsExemptionFromPostageData getData() {
		return data;
	}

	public void setData(searchIsExemptionFromPostageData data) {
		this.data = data;
	}
}
