/*
 * Holds a single orderNO string behind a plain getter and setter.
 */
package com.cysano.framework.model;

public class OrderNOs {

	private String orderNO;

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
}
