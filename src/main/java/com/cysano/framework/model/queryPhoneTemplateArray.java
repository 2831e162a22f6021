/*
 * Serializable record of six strings for one template entry: a name, colour, memory and network
 * values, a productNO and a typeID.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class queryPhoneTemplateArray implements Serializable {

	private String name;

	/**
	 * colorName, memoryName and networkStandard are plain text. They have no link to the
	 * ThingDetail option entries held alongside them in queryPhoneTemplateData.
	 */
	private String colorName;

	private String memoryName;

	private String networkStandard;

	private String productNO;

	private String typeID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getMemoryName() {
		return memoryName;
	}

	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

	public String getNetworkStandard() {
		return networkStandard;
	}

	public void setNetworkStandard(String networkStandard) {
		this.networkStandard = networkStandard;
	}

	public String getProductNO() {
		return productNO;
	}

	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
}
