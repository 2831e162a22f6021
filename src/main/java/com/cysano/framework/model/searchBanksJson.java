/*
 * Top-level holder of a code string and searchBanksData, whose banks list carries the account
 * entries.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchBanksJson implements Serializable {

	private String code;

	private searchBanksData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public searchBanksData getData() {
		return data;
	}

	public void setData(searchBanksData data) {
		this.data = data;
	}
}
