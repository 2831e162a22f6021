/*
 * Serializable holder of an order number and creation time, so it can travel in an Intent extra or
 * a Bundle.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class CreateOrderBackData implements Serializable {

	private String orderNO;

	private String createTime;

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
