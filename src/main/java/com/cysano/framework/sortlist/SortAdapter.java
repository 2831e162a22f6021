/*
 * Adapts a list of SortModel items to rows of item_sort, showing a letter header above the first
 * row of each letter group and coloring selected names red. getView finds that first row through
 * getPositionForSection, so each group gets a single header only when items with the same letters
 * are adjacent, as after sorting.
 */
package com.cysano.framework.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;

import java.util.List;

/**
 * 按首字母分组的品牌列表：每组第一项上面显示该组的字母，选中（flag）的品牌名标红
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private Context mContext;
	/**
	 * One holder field shared by all getView calls; it is taken from the tag or created before
	 * each row is filled.
	 */
	private ViewHolder h;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 数据变化时，调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, null);
			h = new ViewHolder();
			h.catalog = (TextView) convertView.findViewById(R.id.item_sort_catalog);
			h.name = (TextView) convertView.findViewById(R.id.item_sort_name);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		SortModel mSortModel = list.get(position);
		// 该组字母第一次出现的位置显示字母
		String letters = mSortModel.getSortLetters();
		// With letters A, A, B at positions 0 to 2, only positions 0 and 2 show a header.
		if (letters != null && position == getPositionForSection(letters.charAt(0))) {
			h.catalog.setVisibility(View.VISIBLE);
			h.catalog.setText(letters);
		} else {
			h.catalog.setVisibility(View.GONE);
		}
		h.name.setText(mSortModel.getName());
		h.name.setTextColor(mSortModel.isFlag() ? 0xffcb1616 : 0xff333333);
		return convertView;
	}

	/**
	 * 首字母为section的第一项的位置，没有时返回-1
	 */
	public int getPositionForSection(int section) {
		// Scans from the start on every call, comparing the upper-cased first letter with section
		// as a char code. Section 'B' (66) matches the first item whose letters start with b or B.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView catalog;
		private TextView name;
	}
}
