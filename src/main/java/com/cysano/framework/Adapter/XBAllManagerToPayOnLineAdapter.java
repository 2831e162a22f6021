/*
 * Lists orders for online payment, each row showing the create time, the order number after a
 * fixed label, and a nested ImageListView of the order's items. On each bind, getView converts
 * every searchOrderListOrderItem into a showOneKeyThingArray and hands the new list to a fresh
 * PayOnLineAdapter for the nested view. The field OrdershowOneKeyThingArray is overwritten on each
 * bind, so it holds only the items of the row bound last.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchOrderListOrderItem;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.rewrite.ImageListView;

import java.util.ArrayList;
import java.util.List;

public class XBAllManagerToPayOnLineAdapter extends BaseAdapter {

    private List<searchOrderListOrders> list;
    private Context context;
    private ViewHolder h;
    private List<showOneKeyThingArray> OrdershowOneKeyThingArray;

    public XBAllManagerToPayOnLineAdapter(List<searchOrderListOrders> list,Context context) {

        this.list=list;
        this.context=context;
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

        if(convertView==null){

            convertView= LayoutInflater.from(context).inflate(R.layout.item_xballmanagertopayonline_allinfo,null);
            h=new ViewHolder();
            h.orderNO=(TextView)convertView.findViewById(R.id.XB_all_managertopayonline_orderID);
            h.createTime=(TextView)convertView.findViewById(R.id.XB_all_managertopayonline_CreateTime);
            h.listview=(ImageListView)convertView.findViewById(R.id.XB_all_managertopayonline_listview);
            convertView.setTag(h);
        }else{

            h=(ViewHolder)convertView.getTag();
        }
        h.createTime.setText(list.get(position).getCreateTime());
        h.orderNO.setText("\u8ba2\u5355\u53f7:" + list.get(position).getOrderNO());
        // A new list is made on each bind so that rows do not share item lists. It is then passed
        // to that row's nested adapter.
        OrdershowOneKeyThingArray=new ArrayList<showOneKeyThingArray>();
        // Fields are copied one to one, with the item's quantity going into setNeednum. An order
        // with no items yields an empty list for the nested adapter.
        for(int i=0;i<list.get(position).getOrderItem().size();i++){

            searchOrderListOrderItem mSearch=list.get(position).getOrderItem().get(i);
            showOneKeyThingArray mShow=new showOneKeyThingArray();
            mShow.setTypeName(mSearch.getTypeName());
            mShow.setPicture(mSearch.getPicture());
            mShow.setColorName(mSearch.getColorName());
            mShow.setMemoryName(mSearch.getMemoryName());
            mShow.setUnitPrice(mSearch.getUnitPrice());
            mShow.setNeednum(mSearch.getQuantity());
            mShow.setNetworkName(mSearch.getNetworkName());
            mShow.setBrandName(mSearch.getBrandName());
            OrdershowOneKeyThingArray.add(mShow);

        }
        // A new adapter is built on every bind, including when a recycled row is reused. This
        // makes the nested view show the current order's items and not those of the row it was
        // recycled from.
        PayOnLineAdapter mPayOnLineAdapter=new PayOnLineAdapter(OrdershowOneKeyThingArray,context);
        h.listview.setAdapter(mPayOnLineAdapter);

        return convertView;
    }

    class ViewHolder{

        private TextView orderNO,createTime;
        private ImageListView listview;
    }
}
