/*
 * Serializable holder of one message string, stored as given without any checks.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchIsExemptionFromPostagecustom implements Serializable {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
