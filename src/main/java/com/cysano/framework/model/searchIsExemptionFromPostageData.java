/*
 * Serializable pair of a searchIsExemptionFromPostageobject and a
 * searchIsExemptionFromPostagecustom. Each is stored by reference and stays null until its setter
 * is called, and serialVersionUID is fixed at 1L.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchIsExemptionFromPostageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private searchIsExemptionFromPostageobject object;
	private searchIsExemptionFromPostagecustom custom;

	public searchIsExemptionFromPostageobject getObject() {
		return object;
	}

	public void setObject(searchIsExemptionFromPostageobject object) {
		this.object = object;
	}

	public searchIsExemptionFromPostagecustom getCustom() {
		return custom;
	}

	public void setCustom(searchIsExemptionFromPostagecustom custom) {
		this.custom = custom;
	}

}
