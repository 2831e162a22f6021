/*
 * Serializable record of six strings for one bank account entry plus a boolean selected flag. All
 * sit behind plain accessors with no validation.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class searchBanksBanks implements Serializable {

	private String bankID;

	private String bank;

	private String imgUrl;

	/**
	 * account and accountName are stored as given, with no format or length checks.
	 */
	private String account;

	private String accountName;

	private String subsidiaryBank;

	private boolean isSelect;// 是否选中

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getSubsidiaryBank() {
		return subsidiaryBank;
	}

	public void setSubsidiaryBank(String subsidiaryBank) {
		this.subsidiaryBank = subsidiaryBank;
	}

	/**
	 * The isSelect/setSelect pair follows the boolean bean convention, so bean tools name the
	 * property select. The field starts false.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
