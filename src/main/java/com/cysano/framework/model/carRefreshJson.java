/*
 * Top-level holder of a code string and carRefreshData, which carries the carRefreshArray list.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class carRefreshJson implements Serializable {

	private String code;

	private carRefreshData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public carRefreshData getData() {
		return data;
	}

	public void setData(carRefreshData data) {
		this.data = data;
	}
}
