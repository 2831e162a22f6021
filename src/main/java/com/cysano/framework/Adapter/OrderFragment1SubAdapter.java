/*
 * Binds the line items of one order to list rows, showing quantity, price, model, specs, a picture
 * and a stock status marker. The constructor keeps the list and gets an image loader and display
 * options from ImageLoadUtils. getView inflates a new row and caches its views in a ViewHolder
 * tag, or takes the holder from a recycled row. It then copies the item's fields into those views
 * and shows or hides the marker by the item's stock status. getItem always returns null and
 * getItemId always returns 0.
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
import com.cysano.framework.config.constact;
import com.cysano.framework.model.searchOrderListOrderItem;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderFragment1SubAdapter extends BaseAdapter {

    private          Context                         context;
    private          List<searchOrderListOrderItem> list;
    /**
     * Holds the holder of the row being bound; each getView call sets it before use.
     */
    private          ViewHolder                      h;
    private          ImageLoader imageLoader;
    private          DisplayImageOptions             options;

    public OrderFragment1SubAdapter(List<searchOrderListOrderItem> list, Context context) {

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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderfragment1subadapter, null);
            h = new ViewHolder();
            h.quantity = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_quantity);
            h.unitPrice = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_unitPrice);
            h.colorName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_colorName);
            h.memoryName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_memoryName);
            h.networkName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_networkName);
            h.brandName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_brandName);
            h.picture = (ImageView) convertView.findViewById(R.id.item_orderfragment1sub_picture);

            // The stock marker is a text view plus a separate plain View, and the code below
            // always shows or hides both together.
            h.stockOrderStatus_text = (TextView) convertView.findViewById(R.id.stockOrderStatus_text);
            h.stockOrderStatus = convertView.findViewById(R.id.stockOrderStatus);
            // Tagging the row with its holder lets later calls with this recycled row skip the
            // findViewById lookups.
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // For example, quantity 2 and unit price 1999 give "x2" and "￥1999".
        h.quantity.setText("x" + list.get(position).getQuantity());
        h.unitPrice.setText("￥" + list.get(position).getUnitPrice());
        h.brandName.setText(list.get(position).getBrandName() + " " + list.get(position).getTypeName());
        // Color, memory and network each go into their own view, unfiltered.
        h.colorName.setText(list.get(position).getColorName());
        h.memoryName.setText(list.get(position).getMemoryName());
        h.networkName.setText(list.get(position).getNetworkName());
        // 图片加载
        imageLoader.displayImage(list.get(position).getPicture(), h.picture, options);
        // The status is compared against the two constants in constact.stockOrderStatus.
        // getStockStatus must not return null, since equals is called on it.
        if (list.get(position).getStockStatus().equals(constact.stockOrderStatus.isNotstockOrderStatus)) {
            // GONE hides both marker views and also removes the space they take in the row.
            h.stockOrderStatus_text.setVisibility(View.GONE);
            h.stockOrderStatus.setVisibility(View.GONE);
        } else if (list.get(position).getStockStatus().equals(constact.stockOrderStatus.isstockOrderStatus)) {
            h.stockOrderStatus_text.setVisibility(View.VISIBLE);
            h.stockOrderStatus.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView picture;
        private TextView  brandName;
        private TextView  colorName;
        private TextView  memoryName;
        private TextView  networkName;
        private TextView  unitPrice;
        private TextView  quantity;
        private TextView  stockOrderStatus_text;
        private View      stockOrderStatus;
    }
}
