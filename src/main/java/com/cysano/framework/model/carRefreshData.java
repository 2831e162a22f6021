/*
 * Wraps a list of carRefreshArray entries, returned by reference, or null if the setter was never
 * called.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class carRefreshData implements Serializable {

	private List<carRefreshArray> array;

	public List<carRefreshArray> getArray() {
		return array;
	}

	public void setArray(List<carRefreshArray> array) {
		this.array = array;
	}
}
