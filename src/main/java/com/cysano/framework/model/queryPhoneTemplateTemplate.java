/*
 * Wraps the list of queryPhoneTemplateArray entries. The getter returns it by reference, or null
 * if it was never set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class queryPhoneTemplateTemplate implements Serializable {

	private List<queryPhoneTemplateArray> array;

	public List<queryPhoneTemplateArray> getArray() {
		return array;
	}

	public void setArray(List<queryPhoneTemplateArray> array) {
		this.array = array;
	}
}
