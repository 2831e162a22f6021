package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class showThingData implements Serializable {

	private List<showThingArray> array;

	public List<showThingArray> getArray() {
		return array;
	}

	public void setArray(List<showThingArray> array) {
		this.array = array;
	}
}
