/*
 * Name string plus a boolean selected flag, which defaults to false until setFlag is called.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class ThingDetailColorArray implements Serializable {

	private String name;

	private boolean flag;// 是否选中

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
