/*
 * Top-level holder of a code string and queryPublishListData, whose list carries the
 * queryPublishListArray entries.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryPublishListJson implements Serializable {

	private String code;

	private queryPublishListData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public queryPublishListData getData() {
		return data;
	}

	public void setData(queryPublishListData data) {
		this.data = data;
	}
}
