/*
 * Serializable holder for one list of mymsearchAddressArray entries, kept in a field named array
 * and null until set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class mymsearchAddressData implements Serializable {

	private List<mymsearchAddressArray> array;

	public List<mymsearchAddressArray> getArray() {
		return array;
	}

	public void setArray(List<mymsearchAddressArray> array) {
		this.array = array;
	}
}
