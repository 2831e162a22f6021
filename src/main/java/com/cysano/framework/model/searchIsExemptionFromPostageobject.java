/*
 * Serializable holder of one status string, so any check on it is a text comparison.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchIsExemptionFromPostageobject implements Serializable {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
