/*
 * Serializable holder for one list of searchBannerArray entries, with serialVersionUID fixed at
 * 1L; the list stays null until set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchBannerData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<searchBannerArray> array;

	public List<searchBannerArray> getArray() {
		return array;
	}

	public void setArray(List<searchBannerArray> array) {
		this.array = array;
	}
}
