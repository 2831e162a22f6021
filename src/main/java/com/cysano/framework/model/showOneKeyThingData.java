package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class showOneKeyThingData implements Serializable {

	private List<showOneKeyThingArray> array;

	public List<showOneKeyThingArray> getArray() {
		return array;
	}

	public void setArray(List<showOneKeyThingArray> array) {
		this.array = array;
	}
}
