/*
 * Wraps a single queryUrlobject, which in turn holds one url string.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryUrlData implements Serializable {

	private queryUrlobject object;

	public queryUrlobject getObject() {
		return object;
	}

	public void setObject(queryUrlobject object) {
		this.object = object;
	}
}
