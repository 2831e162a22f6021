package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchThingData implements Serializable {

	private List<searchThingArray> array;

	public List<searchThingArray> getArray() {
		return array;
	}

	public void setArray(List<searchThingArray> array) {
		this.array = array;
	}
}
