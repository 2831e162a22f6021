/*
 * Shows a list of banks, each row with its name, a logo loaded through ImageLoader and a checkbox
 * that mirrors the bank's select flag. Clicking either the checkbox or the row layout makes that
 * bank the single selected one. Every other bank's flag is cleared, and the chosen bank and its
 * position are passed to the onSelect listener. The listener is set through setMonSelect or the
 * public field, and it must be set before any click because both handlers call it directly.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter {

    private List<searchBanksBanks> banks;
    private Context context;
    private ViewHolder h;
    public onSelect monSelect;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public SelectBankAdapter(List<searchBanksBanks> banks,Context context) {

        this.banks=banks;
        this.context=context;
        imageLoader= ImageLoadUtils.getImageLoader(context);
        options= ImageLoadUtils.getDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return banks.size();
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

            convertView= LayoutInflater.from(context).inflate(R.layout.item_select_bank_listview,null);
            h=new ViewHolder();
            h.text=(TextView)convertView.findViewById(R.id.item_select_bank_listview_text);
            h.cb=(CheckBox)convertView.findViewById(R.id.item_select_bank_listview_select_status);
            h.lin=(LinearLayout)convertView.findViewById(R.id.item_select_bank_listview_select_lin);
            h.img=(ImageView)convertView.findViewById(R.id.item_select_bank_listview_select_image);
            convertView.setTag(h);
        }else{

            h=(ViewHolder)convertView.getTag();
        }
        h.text.setText(banks.get(position).getBank());
        // The checked state is read from the model flag on every bind, so a recycled row does not
        // keep the previous row's check mark.
        h.cb.setChecked(banks.get(position).isSelect());
        imageLoader.displayImage(banks.get(position).getImgUrl(), h.img, options);
        // Listeners are replaced on every bind and capture the final `position`, so a recycled row
        // acts for the bank it now shows. Example: with three banks and a click on position 1, the
        // loop sets banks 0 and 2 to false and bank 1 to true, and calls the listener once with
        // (bank 1, 1).
        h.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for(int i=0;i<banks.size();i++){

                    if(i==position){
                        banks.get(position).setSelect(true);
                        monSelect.OnClick(banks.get(position),position);
                    }else{
                        banks.get(i).setSelect(false);
                    }

                }

            }
        });
        // Runs the same selection as the checkbox handler, so tapping anywhere on the row layout
        // has the same effect.
        h.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for(int i=0;i<banks.size();i++){

                    if(i==position){
                        banks.get(position).setSelect(true);
                        monSelect.OnClick(banks.get(position),position);
                    }else{
                        banks.get(i).setSelect(false);
                    }

                }
            }
        });

        return convertView;
    }

    public void setMonSelect(onSelect monSelect) {
        this.monSelect = monSelect;
    }

    /**
     * Callback that receives the bank just chosen and its index in the list.
     */
    public interface onSelect{

        void OnClick(searchBanksBanks bank,int position);
    }

    class ViewHolder{

        private TextView text;
        private CheckBox cb;
        private LinearLayout lin;
        private ImageView img;

    }
}
