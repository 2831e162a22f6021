/*
 * Lists products, each row showing a picture loaded through ImageLoader, the product name and
 * either a single price or a price range. getItem returns the model at the position and getItemId
 * returns the position itself. setItem swaps in a new list and refreshes the view.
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
import com.cysano.framework.model.showThingArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectPhoneAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder h;
    private List<showThingArray> list;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;


    public SelectPhoneAdapter(Context context, List<showThingArray> list) {

        this.context = context;
        this.list = list;
        imageLoader = ImageLoadUtils.getImageLoader(context);
        options = ImageLoadUtils.getDisplayImageOptions();
    }

    /**
     * Stores the passed list by reference and notifies the view, so every visible row is bound
     * again from the new data.
     */
    public void setItem(List<showThingArray> list){
        this.list=list;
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

            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectphone, null);
            h = new ViewHolder();
            h.item_selectphone_image = (ImageView) convertView.findViewById(R.id.item_selectphone_image);
            h.item_selectphone_name = (TextView) convertView.findViewById(R.id.item_selectphone_name);
            h.item_selectphone_price = (TextView) convertView.findViewById(R.id.item_selectphone_price);
            convertView.setTag(h);
        } else {

            h = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(list.get(position).getPicture(), h.item_selectphone_image, options);
        h.item_selectphone_name.setText(list.get(position).getProductName());

        // When the low and high price strings differ, the text shows the prefixed low price, a
        // dash and the prefixed high price. For example, "999" and "1299" give a two-price range.
        // Equal strings show only the low price. The comparison is string equality, so "1000" and
        // "1000.00" count as different and produce a range.
        if(!list.get(position).getLowPrice().equals(list.get(position).getHighPrice())){
            h.item_selectphone_price.setText("\uffe5"+list.get(position).getLowPrice()+"-\uffe5"+list.get(position).getHighPrice());
        }else{
            h.item_selectphone_price.setText("\uffe5"+list.get(position).getLowPrice());
        }

        return convertView;
    }

    class ViewHolder {

        private ImageView item_selectphone_image;
        private TextView item_selectphone_name;
        private TextView item_selectphone_price;
    }

}
