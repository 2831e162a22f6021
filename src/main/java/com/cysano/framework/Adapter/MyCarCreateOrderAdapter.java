/*
 * Binds a read-only order summary list. Each row shows brand and type together, then memory,
 * colour and network joined by spaces. It also shows the unit price with a ￥ prefix, the quantity
 * as x followed by the count, and the product picture from the shared image loader. Row views are
 * reused through a ViewHolder stored in each view's tag.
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
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarCreateOrderAdapter extends BaseAdapter {

	private List<showOneKeyThingArray> OrdershowOneKeyThingArray;
	/**
	 * Kept as a field but reassigned at the start of every getView call, so it only ever refers to
	 * the row being bound.
	 */
	private ViewHolder h;
	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MyCarCreateOrderAdapter(Context context, List<showOneKeyThingArray> pOrdershowOneKeyThingArray) {
		this.context = context;
		this.OrdershowOneKeyThingArray = pOrdershowOneKeyThingArray;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options =  ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return OrdershowOneKeyThingArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and id 0 for every row; rows are read straight from the list by position
		// inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycarcreateorder, null);
			h = new ViewHolder();
			h.unitPrice = (TextView)convertView.findViewById(R.id.item_mycarcreateorder_unitPrice);
			h.memoryName = (TextView)convertView.findViewById(R.id.item_mycarcreateorder_memoryName);
			h.neednum = (TextView)convertView.findViewById(R.id.item_mycarcreateorder_needNum);
			h.picture = (ImageView)convertView.findViewById(R.id.item_mycarcreateorder_picture);
			// The view with the typeName id receives brand and type together.
			h.brandName = (TextView)convertView.findViewById(R.id.item_mycarcreateorder_typeName);
			convertView.setTag(h);
		}
		else
		{
			h=(ViewHolder) convertView.getTag();
		}

		// Colour and network are shown on the memory line rather than in their own views.
		h.memoryName.setText(OrdershowOneKeyThingArray.get(position).getMemoryName()+ " " + OrdershowOneKeyThingArray.get(position).getColorName()+ " " + OrdershowOneKeyThingArray.get(position).getNetworkName());
		h.unitPrice.setText("￥" + OrdershowOneKeyThingArray.get(position).getUnitPrice());
		h.brandName.setText(OrdershowOneKeyThingArray.get(position).getBrandName() + " "+OrdershowOneKeyThingArray.get(position).getTypeName());
		h.neednum.setText("x"+OrdershowOneKeyThingArray.get(position).getNeednum());
		imageLoader.displayImage(OrdershowOneKeyThingArray.get(position).getPicture(), h.picture, options);

		return convertView;
	}

	class ViewHolder{
		private TextView memoryName;
		private TextView unitPrice;
		private TextView brandName;
		private TextView colorName;
		private TextView networkName;
		private TextView neednum;
		private ImageView picture;
	}
}
