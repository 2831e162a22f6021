/*
 * Orders SortModel items by the string order of sortLetters, placing items whose letters are null
 * after all others and treating two nulls as equal.
 */
package com.cysano.framework.sortlist;

import java.util.Comparator;

/**
 * 按首字母A-Z排序，没有首字母的排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String s1 = o1.getSortLetters();
		String s2 = o2.getSortLetters();
		if (s1 == null || s2 == null) {
			return s1 == s2 ? 0 : (s1 == null ? 1 : -1);
		}
		return s1.compareTo(s2);
	}
}
