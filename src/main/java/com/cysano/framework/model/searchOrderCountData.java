/*
 * Serializable record of three count values kept as strings, so callers must parse them before
 * summing or comparing. An empty or non-numeric value fails only at that point, and nothing here
 * checks them.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchOrderCountData implements Serializable {

	private String payWaitCount;

	private String outWaitCount;

	private String takeWaitCount;

	public String getPayWaitCount() {
		return payWaitCount;
	}

	public void setPayWaitCount(String payWaitCount) {
		this.payWaitCount = payWaitCount;
	}

	public String getOutWaitCount() {
		return outWaitCount;
	}

	public void setOutWaitCount(String outWaitCount) {
		this.outWaitCount = outWaitCount;
	}

	public String getTakeWaitCount() {
		return takeWaitCount;
	}

	public void setTakeWaitCount(String takeWaitCount) {
		this.takeWaitCount = takeWaitCount;
	}
}
