/*
 * Wraps a list of ThingDetailNetworkArray entries, each a name with its own selected flag.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class ThingDetailNetwork implements Serializable {

	private List<ThingDetailNetworkArray> array;

	public List<ThingDetailNetworkArray> getArray() {
		return array;
	}

	public void setArray(List<ThingDetailNetworkArray> array) {
		this.array = array;
	}
}
