/*
 * Wraps a list of PinpaiSKUArray entries; the getter hands back the same list the setter received.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class PinpaiSKUData implements Serializable {

	private List<PinpaiSKUArray> array;

	public List<PinpaiSKUArray> getArray() {
		return array;
	}

	public void setArray(List<PinpaiSKUArray> array) {
		this.array = array;
	}
}
