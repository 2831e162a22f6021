/*
 * Renders search results by binding each searchThingArray item into a row. Each row shows the
 * brand and type name, a price, the memory, network and color specs, the stock text and a picture.
 * ImageLoader loads the picture asynchronously with the loader and options from ImageLoadUtils.
 * The item's validity value picks the row background, and setItem swaps the whole list and
 * triggers a redraw.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.config.constact;
import com.cysano.framework.model.searchThingArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchThingAdapter extends BaseAdapter {

    private List<searchThingArray> list;
    private Context context;
    private ViewHolder h;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;


    public SearchThingAdapter(List<searchThingArray> list,Context context) {

        this.list=list;
        this.context=context;
        imageLoader= ImageLoadUtils.getImageLoader(context);
        options= ImageLoadUtils.getDisplayImageOptions();
    }

    /**
     * Replaces the backing list by reference and calls notifyDataSetChanged, so the attached list
     * view asks again for getCount and getView.
     */
    public void setItem(List<searchThingArray> list){
        this.list=list;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView==null){

            convertView= LayoutInflater.from(context).inflate(R.layout.item_onething,null);
            h=new ViewHolder();
            h.brandName=(TextView)convertView.findViewById(R.id.item_onekeyThing_brandName);
            h.memoryName=(TextView)convertView.findViewById(R.id.item_onekeyThing_memoryName);
            h.picture=(ImageView)convertView.findViewById(R.id.item_onekeyThing_picture);
            h.yishou=(TextView)convertView.findViewById(R.id.item_onekeyThing_totalAmount);
            h.kucun=(TextView)convertView.findViewById(R.id.item_onekeyThing_sollAmount);
            h.lowPrice=(TextView)convertView.findViewById(R.id.item_onekeyThing_lowPrice);
            convertView.setTag(h);
        }else{

            h=(ViewHolder)convertView.getTag();
        }
        // The yishou view is hidden on every bind, so each row shows only the stock text from
        // kucun.
        h.yishou.setVisibility(View.GONE);
        h.brandName.setText(list.get(position).getBrandName()+" "+list.get(position).getTypeName());
        h.lowPrice.setText("\uffe5"+list.get(position).getUnitPrice());
        // When the memory name equals the fixed literal, memory is left out and only network and
        // color are joined with two spaces. Otherwise all three are joined. `getMemoryName` must
        // not return null because `equals` is called on it.
        if(!list.get(position).getMemoryName().equals("\u65e0")){

            h.memoryName.setText(list.get(position).getMemoryName()+"  "+list.get(position).getNetworkName()+"  "+list.get(position).getColorName());
        }else{

            h.memoryName.setText(list.get(position).getNetworkName()+"  "+list.get(position).getColorName());
        }
        // Items whose validity equals constact.IsValid.SIAJIA get a tinted background and all
        // others are set back to white. Both branches are needed because recycled rows keep their
        // old background.
        if(list.get(position).getIsValid().equals(constact.IsValid.SIAJIA)){
            convertView.setBackgroundColor(Color.parseColor("#F5F0F0"));
        }else{
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Stock is compared as a string, so only exactly "0" gets the fixed no-stock text. A value
        // such as "00" falls through to the count text, which wraps the amount in a fixed prefix
        // and suffix.
        if(list.get(position).getStoreAmount().equals("0")){
            h.kucun.setText("\u65e0\u8d27");
        }else{
            h.kucun.setText("\u5e93\u5b58\uff1a"+list.get(position).getStoreAmount()+"\u53f0");
        }
        imageLoader.displayImage(list.get(position).getPicture(), h.picture, options);

        return convertView;
    }

    class ViewHolder{

        private  TextView brandName,memoryName,yishou,kucun,lowPrice;
        private ImageView picture;
    }
}
