/*
 * Holds spid, sellerID and quantity strings. Only the constructor sets them, and it stores them
 * without checks.
 */
package com.cysano.framework.model;

public class CreateOrderitem {

	private String spid;

	private String sellerID;

	private String quantity;

	public CreateOrderitem(String spid, String sellerID, String quantity) {
		this.spid = spid;
		this.sellerID = sellerID;
		this.quantity = quantity;
	}
}
