/*
 * Binds shopping-cart rows and handles each row's plus, minus, select and delete controls. A row
 * shows the product details, its quantity, a subtotal, and a banner when the item is off sale or
 * short of stock. Every control changes the shared list item and writes it back through DBdao. It
 * then recomputes the count and total of all selected items into the total and num fields and
 * reports them through OnChanger. Deleting needs a confirmation dialog, and confirming reloads the
 * whole list from DBdao. A per-row TextWatcher on the quantity field reruns the stock check and
 * enables or disables the plus and minus buttons.
 */
package com.cysano.framework.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.utils.ImageLoadUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {

	/**
	 * Receives the summed price and item count of the selected rows, plus the current list, after
	 * every quantity, selection or delete change.
	 */
	public interface OnChanger {
		public void OnChange(int total,int num,List<showOneKeyThingArray> mshowOneKeyThingArray);
	}

	//监听数据变化
	public OnChanger mOnChanger;
	/**
	 * Shared with the caller until a delete is confirmed, when it is replaced by the list
	 * DBdao.select() returns; the new list is passed out through OnChange.
	 */
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One dialog for the whole adapter; each delete click gives it a new content view whose
	 * buttons point at the listener of the row that was clicked.
	 */
	private AlertDialog dia;
	private View mView;
	private TextView cancel, ok;

	/**
	 * Scratch sums for the click handlers. Each handler resets them to 0 before summing, so no
	 * value carries over between clicks.
	 */
	private int total = 0;
	private int num = 0;

	public MyCarAdapter(Context context, List<showOneKeyThingArray> mshowOneKeyThingArray) {
		this.context = context;
		this.mshowOneKeyThingArray = mshowOneKeyThingArray;
		dia = new AlertDialog.Builder(context).create();
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return mshowOneKeyThingArray.size();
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

		// Each row's listeners and watcher use that row's own holder.
		final ViewHolder h;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mycar, null);
			h = new ViewHolder();
			h.brandName = (TextView)convertView.findViewById(R.id.item_mycar_brandName);
			h.colorName = (TextView)convertView.findViewById(R.id.item_mycar_colorName);
			h.memoryName = (TextView)convertView.findViewById(R.id.item_mycar_memoryName);
			h.networkName = (TextView)convertView.findViewById(R.id.item_mycar_networkName);
			h.unitPrice = (TextView)convertView.findViewById(R.id.item_mycar_unitPrice);
			h.storeAmount = (EditText)convertView.findViewById(R.id.item_mycar_storeAmount);
			h.price = (TextView)convertView.findViewById(R.id.item_mycar_total_price);
			h.total = (TextView)convertView.findViewById(R.id.item_mycar_total_num);
			h.cb = (CheckBox)convertView.findViewById(R.id.item_mycar_cb);
			h.delete = (ImageView)convertView.findViewById(R.id.item_mycar_delete);
			h.jianhao = (ImageView)convertView.findViewById(R.id.item_mycar_jianhao);
			h.jiahao = (ImageView)convertView.findViewById(R.id.item_mycar_jiahao);
			h.item_mycar_image = (ImageView)convertView.findViewById(R.id.item_mycar_image);

			h.item_mycar_tishikucun = (TextView)convertView.findViewById(R.id.item_mycar_tishikucun);
			h.item_mycar_tishikucun_lin = (LinearLayout)convertView.findViewById(R.id.item_mycar_tishikucun_lin);

			convertView.setTag(h);
		}else{
			h = (ViewHolder) convertView.getTag();
		}
		h.position = position;

		h.brandName.setText(mshowOneKeyThingArray.get(position).getBrandName() + " "+ mshowOneKeyThingArray.get(position).getTypeName());
		h.colorName.setText(mshowOneKeyThingArray.get(position).getColorName());
		h.memoryName.setText(mshowOneKeyThingArray.get(position).getMemoryName());
		h.networkName.setText(mshowOneKeyThingArray.get(position).getNetworkName());
		h.unitPrice.setText("￥" + mshowOneKeyThingArray.get(position).getUnitPrice());
		h.storeAmount.setText(mshowOneKeyThingArray.get(position).getNeednum());
		// Subtotal is quantity times unit price, both parsed as ints; for example "3" and "1299"
		// give 小计:￥3897.
		h.price.setText("小计:￥" + StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum()) * StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getUnitPrice()));
		h.total.setText("共" + mshowOneKeyThingArray.get(position).getNeednum() + "件");
		imageLoader.displayImage(mshowOneKeyThingArray.get(position).getPicture(), h.item_mycar_image, options);

		// Runs the stock check on every bind, because a reused row may still show the previous
		// item's banner.
		CheckKuCun(h.item_mycar_tishikucun, mshowOneKeyThingArray.get(position), StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum()),h.item_mycar_tishikucun_lin);

		// One listener per bind handles all four row controls and the two dialog buttons. It
		// captures this bind's position and holder.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.item_mycar_jiahao://+
						total = 0;
						num = 0;

						// The new count is saved to the database before the totals loop, so the
						// loop already sums the incremented value.
						int nowNUM = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum()) + 1; // 数量+1
						mshowOneKeyThingArray.get(position).setNeednum(nowNUM + "");
						new DBdao(context).update(mshowOneKeyThingArray.get(position));
						// Sums price times quantity over the selected items only. For example,
						// selected rows at 100 x2 and 50 x1 give total 250 and num 3.
						for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
							if (mshowOneKeyThingArray.get(i).isFlag()) { // 选中
								int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
								int num2 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
								total = total + price * num2;
								num = num + num2;
							}
						}
						// Warns when the new count reaches the stock exactly. With stock 5 and a
						// count of 4, a click gives 5 and shows the toast. The watcher then
						// disables the plus button.
						if(nowNUM == StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getStoreAmount())){
							PromptManager.showToast(context,"当前商品库存仅剩"+nowNUM+"台");
						}
						notifyDataSetChanged();
						// Requires setmOnChanger to have been called first, because OnChange is
						// called here with no null check; the same holds for minus, select and
						// delete.
						mOnChanger.OnChange(total, num,mshowOneKeyThingArray);
						break;

					case R.id.item_mycar_jianhao://-

						total = 0;
						num = 0;

						int nowNUM1 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum()) - 1;
						// The watcher fires during this setText while the model still holds the
						// old count. The rebinding after notifyDataSetChanged sets the text again
						// from the updated model. There is no lower bound here; the watcher
						// disables minus once the count is 1.
						h.storeAmount.setText(nowNUM1 + ""); // 数量-1
						mshowOneKeyThingArray.get(position).setNeednum(nowNUM1 + "");
						new DBdao(context).update(mshowOneKeyThingArray.get(position));
						for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
							if (mshowOneKeyThingArray.get(i).isFlag()) { // 选中
								int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
								int num2 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
								total = total + price * num2;
								num = num + num2;
							}
						}
						notifyDataSetChanged();
						mOnChanger.OnChange(total, num,mshowOneKeyThingArray);
						break;

					case R.id.item_mycar_delete://删除

						  // 自定义的删除确认对话框
						  LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.deleteproductbycar, null);
						  cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
						  ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
						  // The dialog buttons share this listener, so cancel and OK arrive in the
						  // cases below with the clicked row's position.
						  cancel.setOnClickListener(this);
						  ok.setOnClickListener(this);
						  dia.setCanceledOnTouchOutside(false);
						  dia.show();
						  dia.getWindow().setContentView(mView);
						break;
					// The CheckBox toggles its own checked state on click, so only the flag is
					// flipped and saved, with no rebind.
					case R.id.item_mycar_cb://选择
						total = 0;
						num = 0;
						if (mshowOneKeyThingArray.get(position).isFlag()) {
							mshowOneKeyThingArray.get(position).setFlag(false);
							new DBdao(context).update(mshowOneKeyThingArray.get(position));
						} else {
							mshowOneKeyThingArray.get(position).setFlag(true);
							new DBdao(context).update(mshowOneKeyThingArray.get(position));
						}
						for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
							if (mshowOneKeyThingArray.get(i).isFlag()) { // 选中
								int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
								int num2 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
								total = total + price * num2;
								num = num + num2;
							}
						}
						mOnChanger.OnChange(total , num ,mshowOneKeyThingArray);
						break;
					case R.id.delete_alert_exit_cancel://取消
						dia.cancel();
						break;
					case R.id.delete_alert_exit_ok://确定
						dia.cancel();

						total = 0;
						num = 0;
						String id = mshowOneKeyThingArray.get(position).getId();
						new DBdao(context).deleteById(id);
						// The list is reloaded rather than having one element removed, so the rows
						// and totals match what DBdao holds after the delete.
						mshowOneKeyThingArray = new DBdao(context).select();

						for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
							if (mshowOneKeyThingArray.get(i).isFlag()) { // 选中
								int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
								int num2 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
								total = total + price * num2;
								num = num + num2;
							}
						}

						notifyDataSetChanged();
						mOnChanger.OnChange(total, num,mshowOneKeyThingArray);

						break;
				}
			}
		};

		// The quantity field is not user-editable; its text changes only through setText in
		// getView and the minus handler.
		h.storeAmount.setEnabled(false);
		// The row's previous watcher is removed first, so one watcher runs per row, and it reads
		// the position the row shows now.
		h.storeAmount.removeTextChangedListener(h.watcher);
		h.storeAmount.addTextChangedListener(h.watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A rebind may run after a delete has shortened the list. The check skips rows
				// whose stored position is now out of range.
				if(h.position < mshowOneKeyThingArray.size()){

					// Reads the count from the model, not from the typed text s.
					int nowNUM = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(h.position).getNeednum());
					CheckKuCun(h.item_mycar_tishikucun, mshowOneKeyThingArray.get(h.position), nowNUM,h.item_mycar_tishikucun_lin);
					// Button states follow the count. At 1 or below only plus is enabled. At or
					// above stock only minus is enabled. In between both are enabled.
					if(nowNUM<=1){
						h.jianhao.setEnabled(false);
						h.jiahao.setEnabled(true);
					}else{
						if(nowNUM >= StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(h.position).getStoreAmount())){
							h.jianhao.setEnabled(true);
							h.jiahao.setEnabled(false);
						}else{
							h.jianhao.setEnabled(true);
							h.jiahao.setEnabled(true);
						}
					}
				}
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
		h.jiahao.setOnClickListener(listener);
		h.jianhao.setOnClickListener(listener);
		h.delete.setOnClickListener(listener);
		h.cb.setOnClickListener(listener);
		// Restores the checked state last, because a reused row's CheckBox may still show another
		// item's selection.
		h.cb.setChecked(mshowOneKeyThingArray.get(position).isFlag());
		return convertView;
	}

	public void setmOnChanger(OnChanger mOnChanger) {
		this.mOnChanger = mOnChanger;
	}

	/**
	 * An item matching the off-sale IsValid constant always shows the off-sale text, whatever the
	 * count. Otherwise the banner appears only when Num exceeds stock; for example, 6 wanted
	 * against stock 5 shows "仅剩5台".
	 */
	private void CheckKuCun(TextView text ,showOneKeyThingArray Array, int Num, LinearLayout lin) {

		if(Array.getIsValid().equals(constact.IsValid.SIAJIA) ){
			lin.setVisibility(View.VISIBLE);
			text.setText("该商品已下架");
		}else{
			if(Num > StringConvertUtil.parseStringToInteger(Array.getStoreAmount()))
			{
				lin.setVisibility(View.VISIBLE);
				text.setText("当前报价下库存仅剩"+Array.getStoreAmount()+"台，请尽快下单");
			}else{
				lin.setVisibility(View.GONE);
			}
		}
	}


	class ViewHolder {
		private TextView brandName;
		private TextView colorName;
		private TextView memoryName;
		private TextView networkName;
		private EditText storeAmount;
		private TextView unitPrice;
		private TextView price;
		private TextView total;
		private ImageView item_mycar_image;

		private CheckBox cb;
		private ImageView delete;
		private ImageView jianhao;
		private ImageView jiahao;

		private TextView item_mycar_tishikucun;
		private LinearLayout item_mycar_tishikucun_lin;
		/**
		 * Set on every bind so the row's watcher reads whichever item the recycled row currently
		 * shows.
		 */
		private int position;
		private TextWatcher watcher;
	}
}
