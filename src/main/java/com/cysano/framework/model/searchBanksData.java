/*
 * Holds a list of searchBanksBanks entries, returned by reference, or null if never set.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class searchBanksData implements Serializable {

	private List<searchBanksBanks> banks;

	public List<searchBanksBanks> getBanks() {
		return banks;
	}

	public void setBanks(List<searchBanksBanks> banks) {
		this.banks = banks;
	}
}
