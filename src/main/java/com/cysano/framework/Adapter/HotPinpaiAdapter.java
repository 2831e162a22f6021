/*
 * Adapter for a grid of hot brands. Each cell shows the brand name and loads the brand's picture
 * with Universal Image Loader, using the loader and options taken once from ImageLoadUtils. Cells
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.HotPinpaiArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页的热门品牌格子：品牌图片和名称
 */
public class HotPinpaiAdapter extends BaseAdapter {
	private Context context;
	private List<HotPinpaiArray> list;
	/**
	 * Reassigned on every getView call, so it only ever refers to the holder of the cell being
	 * bound.
	 */
	private ViewHolder h;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HotPinpaiAdapter(Context context, List<HotPinpaiArray> list) {
		this.context = context;
		this.list = list;
		// The loader and display options are obtained once here and reused for every cell.
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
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
		// Ids are just positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated and its holder stored in the tag. A recycled cell reuses the
		// stored holder, so findViewById runs once per cell.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hotpinpai, null);
			h = new ViewHolder();
			h.picture = (ImageView) convertView.findViewById(R.id.item_hotpinpai_picture);
			h.name = (TextView) convertView.findViewById(R.id.item_hotpinpai_name);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.name.setText(list.get(position).getName());
		// Loading again on every bind makes a recycled cell show the picture of its new position
		// rather than its old one.
		imageLoader.displayImage(list.get(position).getPicture(), h.picture, options);
		return convertView;
	}

	class ViewHolder {
		private ImageView picture;
		private TextView name;
	}
}
