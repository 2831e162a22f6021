/*
 * Lists string options and shows the entry equal to way in the highlight color #f33446 and all
 * other entries in #333333. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;

import java.util.List;

public class CreateOrderSelectWuLiuAndSelectKuaiDi extends BaseAdapter {
	private List<String> array;
	private Context context;
	private ViewHolder h;
	private String way;

	public CreateOrderSelectWuLiuAndSelectKuaiDi(Context context,
			List<String> array,String way) {
		this.context = context;
		this.array = array;
		// The currently selected option. It is compared with equals against each entry, so it must
		// not be null.
		this.way	=	way;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_createorderbymycaractivityselectlogisticspager,
					null);
			h = new ViewHolder();
			h.text = (TextView)convertView.findViewById(R.id.item_createorderbymycaractivityselectlogisticspager_text);
			convertView.setTag(h);
		} else {
			h = (ViewHolder)convertView.getTag();
		}	
		h.text.setText(array.get(position));
		// Both branches set a color because a recycled row keeps its previous color. For example,
		// with entries ["A", "B"] and way "B", only the second row is highlighted.
		if(way.equals(array.get(position))){
			h.text.setTextColor(Color.parseColor("#f33446"));
		}else{
			h.text.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView text;
	}
}
