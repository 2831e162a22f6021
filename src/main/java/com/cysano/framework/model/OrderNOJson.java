/*
 * Holds a list of OrderNOs objects, stored and returned by reference without copying.
 */
package com.cysano.framework.model;

import java.util.List;

public class OrderNOJson {

	private List<OrderNOs> orderNOs;

	public List<OrderNOs> getOrderNOs() {
		return orderNOs;
	}

	public void setOrderNOs(List<OrderNOs> orderNOs) {
		this.orderNOs = orderNOs;
	}
}
