/*
 * Binds a list of phone listings to rows of a list widget. The constructor keeps the list and gets
 * a shared image loader and display options from ImageLoadUtils. getView either inflates a new row
 * and caches its child views in a ViewHolder tag, or reuses the holder of a recycled row. It then
 * fills those views from the item at that position. The list is read on every call, so it must not
 * be null.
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

public class OneThingAdapter extends BaseAdapter {

    private          Context                     context;
    private          List<showOneKeyThingArray> list;
    /**
     * Holds the holder of the row handled most recently; every getView call overwrites it and
     * reads it only within that call.
     */
    private          ViewHolder                  h;
    private          ImageLoader imageLoader;
    private          DisplayImageOptions         options;

    public OneThingAdapter(List<showOneKeyThingArray> list, Context context) {

        this.list = list;
        this.context = context;
        // 获取对图片操作的对象
        imageLoader = ImageLoadUtils.getImageLoader(context);
        // 获取图片显示的设置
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
        // Ids are just positions, so an item's id follows its index in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_onething, null);
            h = new ViewHolder();
            h.brandName = (TextView) convertView.findViewById(R.id.item_onekeyThing_brandName);
            h.memoryName = (TextView) convertView.findViewById(R.id.item_onekeyThing_memoryName);
            h.picture = (ImageView) convertView.findViewById(R.id.item_onekeyThing_picture);
            h.totalAmount = (TextView) convertView.findViewById(R.id.item_onekeyThing_totalAmount);
            h.lowPrice = (TextView) convertView.findViewById(R.id.item_onekeyThing_lowPrice);
            h.sollAmount = (TextView) convertView.findViewById(R.id.item_onekeyThing_sollAmount);
            // Storing the holder as the row's tag lets later calls with this recycled row skip the
            // findViewById lookups.
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.brandName.setText(list.get(position).getBrandName() + " " + list.get(position).getTypeName());
        h.lowPrice.setText("￥" + list.get(position).getUnitPrice());
        // The memory value is left out when it is "无". For example, memory 64G, network 4G and
        // color black give "64G  4G  black", and otherwise just "4G  black". getMemoryName must
        // not return null, since equals is called on it.
        if (!list.get(position).getMemoryName().equals("无")) {
            h.memoryName.setText(list.get(position).getMemoryName() + "  " + list.get(position).getNetworkName()
                               + "  " + list.get(position).getColorName());
        } else {
            h.memoryName.setText(list.get(position).getNetworkName() + "  " + list.get(position).getColorName());
        }
        // With 12 sold and 30 in stock, the two views read "已售：12台" and "  库存：30台".
        h.totalAmount.setText("已售：" + list.get(position).getSoldAmount() + "台");
        h.sollAmount.setText("  库存：" + list.get(position).getStoreAmount() + "台");
        // 图片加载
        imageLoader.displayImage(list.get(position).getPicture(), h.picture, options);
        return convertView;
    }

    class ViewHolder {
        private ImageView picture;
        private TextView  brandName;
        private TextView  memoryName;
        private TextView  totalAmount;
        private TextView  lowPrice;
        private TextView  sollAmount;
    }

}
