/*
 * Top-level holder of a code string and queryPhoneTemplateData, which nests the option lists and
 * the template list.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryPhoneTemplateJson implements Serializable {

	private String code;

	private queryPhoneTemplateData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public queryPhoneTemplateData getData() {
		return data;
	}

	public void setData(queryPhoneTemplateData data) {
		this.data = data;
	}
}
