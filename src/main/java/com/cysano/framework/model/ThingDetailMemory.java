/*
 * Wraps a list of ThingDetailMemoryArray entries, each a name with its own selected flag.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class ThingDetailMemory implements Serializable {

	private List<ThingDetailMemoryArray> array;

	public List<ThingDetailMemoryArray> getArray() {
		return array;
	}

	public void setArray(List<ThingDetailMemoryArray> array) {
		this.array = array;
	}
}
