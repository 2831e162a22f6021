/*
 * Plain data holder for one brand row: sortLetters decides grouping in SortAdapter and order in
 * PinyinComparator, and flag marks a row whose name is drawn in red.
 */
package com.cysano.framework.sortlist;

/**
 * 品牌列表的一项：名称、品牌ID、拼音首字母（A-Z，没有时为null）和是否选中
 */
public class SortModel {
	private String name;
	private String brandID;
	private String sortLetters;
	private boolean flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
