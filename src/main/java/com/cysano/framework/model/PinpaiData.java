/*
 * Wraps a list of PinpaiArray id and name entries, returned by reference from the getter.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class PinpaiData implements Serializable {

	private List<PinpaiArray> array;

	public List<PinpaiArray> getArray() {
		return array;
	}

	public void setArray(List<PinpaiArray> array) {
		this.array = array;
	}
}
