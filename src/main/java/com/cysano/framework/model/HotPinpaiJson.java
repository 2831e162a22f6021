/*
 * Top-level holder of a code string and a HotPinpaiData, whose list of HotPinpaiArray entries
 * forms the nested payload.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class HotPinpaiJson implements Serializable {

	private String code;

	private HotPinpaiData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public HotPinpaiData getData() {
		return data;
	}

	public void setData(HotPinpaiData data) {
		this.data = data;
	}
}
