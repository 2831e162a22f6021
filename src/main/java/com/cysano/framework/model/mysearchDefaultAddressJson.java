/*
 * Top-level holder of a code string and a single mysearchDefaultAddressData, rather than a list of
 * address entries.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class mysearchDefaultAddressJson implements Serializable {

	private String code;

	private mysearchDefaultAddressData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public mysearchDefaultAddressData getData() {
		return data;
	}

	public void setData(mysearchDefaultAddressData data) {
		this.data = data;
	}
}
