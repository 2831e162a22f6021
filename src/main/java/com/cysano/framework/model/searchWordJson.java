package com.cysano.framework.model;

import java.io.Serializable;

public class searchWordJson implements Serializable {

	private searchWordData data;

	public searchWordData getData() {
		return data;
	}

	public void setData(searchWordData data) {
		this.data = data;
	}
}
