/*
 * Groups several CreateOrderBackJson objects in one list, each with its own code and
 * CreateOrderBackData.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class PayOrderArray implements Serializable {

	private List<CreateOrderBackJson> json;

	public List<CreateOrderBackJson> getJson() {
		return json;
	}

	public void setJson(List<CreateOrderBackJson> json) {
		this.json = json;
	}
}
