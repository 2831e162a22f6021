/*
 * Holds freight and freightType as strings, so any arithmetic on the amount needs parsing by the
 * caller. Neither value is checked here.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchFreightV2Data implements Serializable {

	private String freight;

	private String freightType;

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getFreightType() {
		return freightType;
	}

	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}
}
