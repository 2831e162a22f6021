/*
 * Serializable holder for one list of searchWordArray entries, stored by reference and null until
 * set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchWordData implements Serializable {

	private List<searchWordArray> array;

	public List<searchWordArray> getArray() {
		return array;
	}

	public void setArray(List<searchWordArray> array) {
		this.array = array;
	}
}
