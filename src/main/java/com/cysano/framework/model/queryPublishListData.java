/*
 * Wraps a list of queryPublishListArray entries; the getter returns the same reference the setter
 * stored.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class queryPublishListData implements Serializable {

	private List<queryPublishListArray> array;

	public List<queryPublishListArray> getArray() {
		return array;
	}

	public void setArray(List<queryPublishListArray> array) {
		this.array = array;
	}
}
