package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.ThingDetailColorArray;

import java.util.List;

/**
 * 颜色单选：点一项就只选中这一项（flag），重画后把整个列表交给OnDetailChange
 */
public class ColorAdapter extends BaseAdapter {
	private Context context;
	private List<ThingDetailColorArray> list;
	private ViewHolder h;
	private OnDetailChange mOnDetailChange;

	public ColorAdapter(Context context, List<ThingDetailColorArray> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 点击任何一项之前必须设置
	 */
	public void setmOnDetailChange(OnDetailChange mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sku_choice, null);
			h = new ViewHolder();
			h.name = (TextView) convertView.findViewById(R.id.item_sku_choice_name);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.name.setText(list.get(position).getName());
		// 选中的红底白字，其余灰底黑字
		if (list.get(position).isFlag()) {
			h.name.setBackgroundColor(0xffcb1616);
			h.name.setTextColor(0xffffffff);
		} else {
			h.name.setBackgroundColor(0xffeeeeee);
			h.name.setTextColor(0xff333333);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setFlag(i == position);
				}
				notifyDataSetChanged();
				mOnDetailChange.OnChange(list);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
	}

	public interface OnDetailChange {
		public void OnChange(List<ThingDetailColorArray> colorArrays);
	}
}
