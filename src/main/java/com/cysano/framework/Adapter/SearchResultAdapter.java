/*
 * Adapter that shows each string of the list as one row of item_search_history. Rows are recycled
 * through a ViewHolder stored in the view tag.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;

import java.util.List;

/**
 * 搜索历史：每行一个关键词
 */
public class SearchResultAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged
	 * for the rows to update.
	 */
	private List<String> list;
	private Context context;
	/**
	 * Reassigned on every getView call, so it always holds the holder of the row being bound.
	 */
	private ViewHolder h;

	public SearchResultAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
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
		// Ids are positions, not stable keys.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and tagged with their holder. Recycled rows reuse the tag, so the
		// TextView lookup happens once per row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
			h = new ViewHolder();
			h.text = (TextView) convertView.findViewById(R.id.item_search_history_text);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.text.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView text;
	}
}
