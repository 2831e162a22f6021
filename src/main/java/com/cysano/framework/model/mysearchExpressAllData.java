/*
 * Serializable holder for one list of mysearchExpressAllArray entries, kept in a field named array
 * and null until set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class mysearchExpressAllData implements Serializable {

	private List<mysearchExpressAllArray> array;

	public List<mysearchExpressAllArray> getArray() {
		return array;
	}

	public void setArray(List<mysearchExpressAllArray> array) {
		this.array = array;
	}
}
