package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchOrderListData implements Serializable {

	private List<searchOrderListOrders> orders;

	public List<searchOrderListOrders> getOrders() {
		return orders;
	}

	public void setOrders(List<searchOrderListOrders> orders) {
		this.orders = orders;
	}
}
