/*
 * Shared base for the single-choice lists. Subclasses only supply the item name, read and write
 * the item's flag, and a changed hook. getView draws each item highlighted or plain according to
 * its flag. Each row's click listener flags only the tapped item, requests a redraw, then calls
 * changed. The class is package-private, so only adapters in this package can extend it.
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
 * 颜色、内存、制式的单选：点一项就只选中这一项（flag），重画后把整个列表交给监听
 */
abstract class SkuChoiceAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * Protected so subclasses can hand the same list to their listeners in changed().
	 */
	protected List<T> list;
	private ViewHolder h;

	SkuChoiceAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	abstract String name(T item);

	abstract boolean isFlag(T item);

	abstract void setFlag(T item, boolean flag);

	/** 选择变了：交给监听（点击任何一项之前必须设置） */
	abstract void changed();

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sku_choice, null);
			h = new ViewHolder();
			h.name = (TextView) convertView.findViewById(R.id.item_sku_choice_name);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.name.setText(name(list.get(position)));
		// 选中的红底白字，其余灰底黑字
		if (isFlag(list.get(position))) {
			h.name.setBackgroundColor(0xffcb1616);
			h.name.setTextColor(0xffffffff);
		} else {
			h.name.setBackgroundColor(0xffeeeeee);
			h.name.setTextColor(0xff333333);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three items and a tap on position 1, the flags become false, true, false.
				for (int i = 0; i < list.size(); i++) {
					setFlag(list.get(i), i == position);
				}
				// Only the flags in the list change, so the redraw is what updates the colors on
				// screen.
				notifyDataSetChanged();
				changed();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private TextView name;
	}
}
