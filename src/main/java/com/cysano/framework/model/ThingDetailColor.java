/*
 * Wraps a list of ThingDetailColorArray entries, each a name with its own selected flag.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class ThingDetailColor implements Serializable {

	private List<ThingDetailColorArray> array;

	public List<ThingDetailColorArray> getArray() {
		return array;
	}

	public void setArray(List<ThingDetailColorArray> array) {
		this.array = array;
	}
}
