/*
 * Serializable row of three String values: the isPinkage flag, amounts and city. Because the flag
 * and the amount are Strings, callers must compare or parse them as text; this class checks no
 * type or range.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchIsExemptionFromPostagearray implements Serializable {
	private static final long serialVersionUID = 1L;
	private String isPinkage; // 是否包邮
	private String amounts;
	private String city;


	public String getIsPinkage() {
		return isPinkage;
	}

	public void setIsPinkage(String isPinkage) {
		this.isPinkage = isPinkage;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
