/*
 * Binds a list of PinpaiSKUArray items to rows that show a brand name, a name and a picture. The
 * picture is loaded asynchronously by Universal Image Loader with one shared set of display
 * options. Rows are recycled through a ViewHolder stored as the row view's tag.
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
import com.cysano.framework.model.PinpaiSKUArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandSKUAdapter extends BaseAdapter{
	private List<PinpaiSKUArray> list;
	private Context context;
	/**
	 * Holder of the row bound most recently by getView; each call overwrites it.
	 */
	private ViewHolder h;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public BrandSKUAdapter(List<PinpaiSKUArray> list, Context context) {
		this.list = list;
		this.context = context;
		// The loader and display options are fetched once per adapter and reused for every row.
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}

	
	@Override
	public int getCount() {
		return list.size();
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
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once; otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_brandskuactivity, null);
			h = new ViewHolder();
			h.brandName = (TextView) convertView.findViewById(R.id.item_brandskuactivity_brandName);
			h.name = (TextView) convertView.findViewById(R.id.item_brandskuactivity_name);
			h.picture = (ImageView) convertView.findViewById(R.id.item_brandskuactivity_image);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		
		h.brandName.setText(list.get(position).getBrandName());
		h.name.setText(list.get(position).getName());
		
		// This is called on every bind so a recycled ImageView is pointed at the current item's
		// picture and not the previous row's.
		imageLoader.displayImage(list.get(position).getPicture(), h.picture, options);
		return convertView;
	}
	class ViewHolder {
		private TextView 	brandName,name;
		private ImageView 	picture;
	}
}
