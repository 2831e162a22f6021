/*
 * Mutable holder for the chosen color, memory and network strings. The constructor sets all three,
 * and each setter replaces one.
 */
package com.cysano.framework.bean;

/**
 * 选中的颜色、内存和制式
 */
public class SelectDetailsInfo {

	private String color;

	private String memory;

	private String network;

	public SelectDetailsInfo(String color, String memory, String network) {
		this.color = color;
		this.memory = memory;
		this.network = network;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMemory() {
		return memory;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}
}
