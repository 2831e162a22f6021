/*
 * Builds list rows from a fixed array of strings, each row showing one string in a single text
 * view. The row whose string equals `way` is drawn in a highlight color and every other row in
 * dark grey, so the caller marks the current choice by passing it in as `way`. Rows are recycled
 * through the holder stored as the view's tag.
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

public class PayOnLineSelectBankAndPayThirdSelectAdapter extends BaseAdapter {


    private ViewHolder h;
    private Context context;
    private String[] array;
    private String way;

    public PayOnLineSelectBankAndPayThirdSelectAdapter(Context context, String[] array,String way) {

        this.context = context;
        this.array = array;
        this.way=way;
    }

    @Override
    public int getCount() {
        return array.length;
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

            convertView = LayoutInflater.from(context).inflate(R.layout.item_createorderbymycaractivityselectlogisticspager, null);
            h = new ViewHolder();
            h.text = (TextView) convertView.findViewById(R.id.item_createorderbymycaractivityselectlogisticspager_text);
            convertView.setTag(h);
        } else {

            h = (ViewHolder) convertView.getTag();
        }
        h.text.setText(array[position]);
        // Both branches set a color because a recycled row keeps the color it last had, so a row
        // highlighted before would stay highlighted. `equals` is called on `way`, so `way` must
        // not be null, while a null array entry simply does not match.
        if(way.equals(array[position])){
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
