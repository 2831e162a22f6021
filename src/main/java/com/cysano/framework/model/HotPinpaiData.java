/*
 * Wraps a list of HotPinpaiArray entries. The getter returns the stored list itself, or null if it
 * was never set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class HotPinpaiData implements Serializable {

	private List<HotPinpaiArray> array;

	public List<HotPinpaiArray> getArray() {
		return array;
	}

	public void setArray(List<HotPinpaiArray> array) {
		this.array = array;
	}
}
