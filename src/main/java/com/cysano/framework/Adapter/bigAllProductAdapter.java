/*
 * Backs a list of a seller's published products. getView binds each queryPublishListArray row and
 * wires two actions: one takes a listed item off the shelf, and the other opens a price-and-stock
 * dialog, which is also used to relist an item that is off the shelf. Each action shows a loading
 * dialog and starts a background thread that calls GongHuoShangAppEngine, maps the returned code
 * to a message number and sends it to mHandler. The handler updates the row in list, refreshes the
 * view, shows a toast or prompt and closes the loading dialog. Worker threads and the handler both
 * look rows up by position in the current list, so positions should stay stable while a request is
 * in flight.
 */
package com.cysano.framework.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.ImageLoadUtils;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class bigAllProductAdapter extends BaseAdapter {
	private Context context;
	private List<queryPublishListArray> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ViewHolder h;
	private GongHuoShangAppEngine mGongHuoShangAppEngine;
	private Handler mHandler;// 异步更新
	/**
	 * Price and stock from the last submitted dialog. Handler case 1 copies these fields into the
	 * row, not values from the message, so they are assigned before initUpdate starts the request.
	 */
	private String mstoreAmount, priceUpdate;
	private Activity activity;

	/**
	 * Replaces the backing list and redraws. Pending requests index into whichever list is current
	 * when their thread runs and when their reply arrives.
	 */
	public void setitem(List<queryPublishListArray> lists) {
		this.list = lists;
		this.notifyDataSetChanged();
	}

	public bigAllProductAdapter(List<queryPublishListArray> lists, final Context context, Activity activity) {
		this.list = lists;
		this.context = context;
		this.activity = activity;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
		mGongHuoShangAppEngine = EngineFactory.getImpl(GongHuoShangAppEngine.class);
		// Built without a Looper argument, so it binds to the Looper of the thread running the
		// constructor. The adapter must be created on the UI thread for this handler to update
		// views and show dialogs.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message numbers come from initUpdate and initDownSheft. Server code is20000
				// gives -1 and is601 gives -2. Any other code or a null reply gives 0. is200 gives
				// 1 after an update or 2 after a delist.
				switch (msg.what) {
				case -1:
					PromptManager.showOnewarning(context, new PromptManager.mS() {
						@Override
						public void onChanged() {
							// 退出友盟统计
							MobclickAgent.onKillProcess(context);
							// 程序退出
							int pid = android.os.Process.myPid();
							// Kills the current process once the prompt is confirmed, so nothing
							// after this runs in the app.
							android.os.Process.killProcess(pid);
						}
					}, "请退出更新应用", null, "提示");// 更新
					break;
				case -2:
					PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");
					ExitUtils.tokenHistory(context);
					break;
				case 0:
					PromptManager.showToast(context, "失败！");
					break;
				case 1:
					// 上架
					int listedIndex = Integer.valueOf("" + msg.obj);
					// Marks the row as listed and copies in the price and stock saved from the
					// dialog, since the success message carries only the index.
					list.get(listedIndex).setIsValid(constact.IsValid.SHANGJIA);
					list.get(listedIndex).setUnitPrice(priceUpdate);
					list.get(listedIndex).setStoreAmount(mstoreAmount);
					notifyDataSetChanged();
					PromptManager.showToast(context, "成功！");
					break;
				case 2:
					// 下架
					int delistedIndex = Integer.valueOf("" + msg.obj);
					list.get(delistedIndex).setIsValid(constact.IsValid.SIAJIA);
					notifyDataSetChanged();
					PromptManager.showToast(context, "下架成功！");
					break;
				}
				// Runs after every branch, including an unmatched what value, and closes the
				// loading dialog opened before the request.
				PromptManager.closeDialog();
			}
		};
	}

	@Override
	public int getCount() {
		// list must be non-null; setitem or the constructor supplies it.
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
		// Rows are inflated once and their views cached in a ViewHolder stored as the tag.
		// Recycled rows fetch the holder back, so every view below is reset on each call,
		// including icons and the enabled state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gonghuoshangpublishthingallinfo, null);
			h = new ViewHolder();
			h.item_gonghuoshangpublishthingallinfo_brandName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_brandName);
			h.item_gonghuoshangpublishthingallinfo_colorName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_colorName);
			h.item_gonghuoshangpublishthingallinfo_memoryName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_memoryName);
			h.item_gonghuoshangpublishthingallinfo_networkName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_networkName);
			h.item_gonghuoshangpublishthingallinfo_picture = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_picture);
			h.item_gonghuoshangpublishthingallinfo_storeAmount = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_storeAmount);
			h.item_gonghuoshangpublishthingallinfo_realStoreAmount = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_realStoreAmount);
			h.item_gonghuoshangpublishthingallinfo_typeName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_typeName);
			h.item_gonghuoshangpublishthingallinfo_unitPrice = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_unitPrice);

			h.item_gonghuoshangpublishthingallinfo_details = (RelativeLayout) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_details);
			h.item_gonghuoshangpublishthingallinfo_update = (RelativeLayout) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_update);

			h.item_gonghuoshangpublishthingallinfo_shangxiajia = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_shangxiajia);
			h.item_gonghuoshangpublishthingallinfo_shangxiajia_status = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_shangxiajia_status);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.item_gonghuoshangpublishthingallinfo_brandName.setText(list.get(position).getBrandName());
		h.item_gonghuoshangpublishthingallinfo_colorName.setText(list.get(position).getColorName());
		h.item_gonghuoshangpublishthingallinfo_memoryName.setText(list.get(position).getMemoryName());
		h.item_gonghuoshangpublishthingallinfo_networkName.setText(list.get(position).getNetworkName());
		h.item_gonghuoshangpublishthingallinfo_storeAmount.setText("库存:" + list.get(position).getStoreAmount());
		h.item_gonghuoshangpublishthingallinfo_typeName.setText(list.get(position).getTypeName());
		h.item_gonghuoshangpublishthingallinfo_unitPrice.setText("￥" + list.get(position).getUnitPrice());
		// The image loader fetches the picture asynchronously into the reused ImageView using the
		// shared display options.
		imageLoader.displayImage(list.get(position).getPicture(), h.item_gonghuoshangpublishthingallinfo_picture,
				options);

		// getIsValid must be non-null. A SHANGJIA row shows the delist icons and enables the edit
		// button. Any other value shows the listing icons and disables the button, so its click
		// handler only fires for listed rows.
		if (list.get(position).getIsValid().equals(constact.IsValid.SHANGJIA)) {
			h.item_gonghuoshangpublishthingallinfo_shangxiajia.setImageResource(R.drawable.xiajia);
			h.item_gonghuoshangpublishthingallinfo_shangxiajia_status.setImageResource(R.drawable.changeprice_xiajia);
			h.item_gonghuoshangpublishthingallinfo_update.setEnabled(true);
		} else {
			h.item_gonghuoshangpublishthingallinfo_shangxiajia.setImageResource(R.drawable.shangjia);
			h.item_gonghuoshangpublishthingallinfo_shangxiajia_status.setImageResource(R.drawable.changeprice_shangjia);
			h.item_gonghuoshangpublishthingallinfo_update.setEnabled(false);
		}

		// Listeners are reattached on every bind so the captured position matches the row's
		// current data.
		h.item_gonghuoshangpublishthingallinfo_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Status is rechecked at click time, because the handler may have changed it since
				// the row was bound.
				if (list.get(position).getIsValid().equals(constact.IsValid.SHANGJIA)) {
					// 下架
					PromptManager.createLoadingDialog(context, "下架中...");
					initDownSheft(position);
				} else {
					// 上架
					RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_dialog,
							null);
					final EditText unitPrice = (EditText) mView.findViewById(R.id.update_dialog_unitPrice);
					final EditText storeAmount = (EditText) mView.findViewById(R.id.update_dialog_storeAmount);
					Button update_submite = (Button) mView.findViewById(R.id.update_submite);
					ImageButton dialog_pre_entry_close = (ImageButton) mView.findViewById(R.id.dialog_pre_entry_close);
					// The relist path reuses the edit dialog. initUpdate sends SHANGJIA as the
					// status, so one submit both sets price and stock and lists the item.
					update_submite.setText("上架");
					initDialogContext(list.get(position), unitPrice, storeAmount);
					final AlertDialog dia = new AlertDialog.Builder(context).create();
					dia.setCanceledOnTouchOutside(false);// 设置点击外部不可取
					dia.show();
					// The custom layout is set after show(), replacing the AlertDialog's own
					// content view.
					dia.getWindow().setContentView(mView);
					// An AlertDialog window carries FLAG_ALT_FOCUSABLE_IM when it is built without
					// an editable view, which keeps the soft keyboard hidden. Clearing the flag
					// lets the EditTexts receive typed input.
					dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

					update_submite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dia.cancel();
							PromptManager.createLoadingDialog(context, "上架中...");
							// These fields are set before initUpdate runs so that handler case 1
							// can write them into the row on success.
							priceUpdate = unitPrice.getText().toString();
							mstoreAmount = storeAmount.getText().toString();
							initUpdate(position, unitPrice.getText().toString(), storeAmount.getText().toString());
						}
					});
					dialog_pre_entry_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hides the soft keyboard before dismissing, since the dialog's
							// EditTexts may have focus.
							InputMethodManagerWay.hintInputSoftAlways(activity);
							dia.dismiss();
						}
					});
				}
			}
		});

		h.item_gonghuoshangpublishthingallinfo_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_dialog,
						null);
				final EditText unitPrice = (EditText) mView.findViewById(R.id.update_dialog_unitPrice);
				final EditText storeAmount = (EditText) mView.findViewById(R.id.update_dialog_storeAmount);
				Button update_submite = (Button) mView.findViewById(R.id.update_submite);
				ImageButton dialog_pre_entry_close = (ImageButton) mView.findViewById(R.id.dialog_pre_entry_close);

				// Edits price and stock of an already listed item through the same request path as
				// relisting.
				update_submite.setText("确定");
				initDialogContext(list.get(position), unitPrice, storeAmount);
				final AlertDialog dia = new AlertDialog.Builder(context).create();
				dia.setCanceledOnTouchOutside(false);// 设置点击外部不可取
				dia.show();
				dia.getWindow().setContentView(mView);
				dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

				update_submite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dia.cancel();
						PromptManager.createLoadingDialog(context, "修改中...");
						priceUpdate = unitPrice.getText().toString();
						mstoreAmount = storeAmount.getText().toString();
						initUpdate(position, unitPrice.getText().toString(), storeAmount.getText().toString());
					}
				});

				dialog_pre_entry_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManagerWay.hintInputSoftAlways(activity);
						dia.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	private void initDialogContext(queryPublishListArray mqueryPublishListArray, final EditText unitPrice,
			final EditText storeAmount) {
		// The row's getUnitPrice and getStoreAmount must be non-null, because their lengths are
		// read to place the cursor after the prefilled text.
		unitPrice.setText(mqueryPublishListArray.getUnitPrice());
		storeAmount.setText(mqueryPublishListArray.getStoreAmount());
		unitPrice.setSelection(mqueryPublishListArray.getUnitPrice().length());// 将光标移到最后显示
		storeAmount.setSelection(mqueryPublishListArray.getStoreAmount().length());// 将光标移到最后显示
	}

	/**
	 * Runs the network call off the UI thread and reports back through mHandler. Ids are read from
	 * the row when the thread runs. Price and stock are the strings typed in the dialog, and the
	 * status sent is SHANGJIA.
	 */
	private void initUpdate(final int index, final String UnitPrice, final String StoreAmount) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String flag = mGongHuoShangAppEngine.updatePublishProduct(list.get(index).getId(),
						list.get(index).getSellerID(), list.get(index).getTypeID(), UnitPrice, StoreAmount,
						list.get(index).getProductNO(), constact.IsValid.SHANGJIA, list.get(index).getBrandID());
				Message message = null;
				// A null reply is checked first and maps to message 0, the same as an unrecognised
				// code.
				if (flag != null) {
					if (flag.equals(constact.code.is200)) {
						// 成功
						message = mHandler.obtainMessage(1, index);
					} else if (flag.equals(constact.code.is601)) {
						// 过期
						message = mHandler.obtainMessage(-2);
					} else if (flag.equals(constact.code.is20000)) {
						// 更新
						message = mHandler.obtainMessage(-1);
					} else {
						message = mHandler.obtainMessage(0);
					}
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Follows the same pattern as initUpdate for the delist call. On is200 it sends message 2 with
	 * the index, so the handler marks the row SIAJIA.
	 */
	private void initDownSheft(final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String flag = mGongHuoShangAppEngine.downShelf(list.get(index).getId(), list.get(index).getSellerID(),
						list.get(index).getTypeID(), list.get(index).getBrandID());
				Message message = null;
				if (flag != null) {
					if (flag.equals(constact.code.is200)) {
						// 成功
						message = mHandler.obtainMessage(2, index);
					} else if (flag.equals(constact.code.is601)) {
						// 过期
						message = mHandler.obtainMessage(-2);
					} else if (flag.equals(constact.code.is20000)) {
						// 更新
						message = mHandler.obtainMessage(-1);
					} else {
						message = mHandler.obtainMessage(0);
					}
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Holds the views found once per inflated row, reached again through the row's tag on later
	 * binds.
	 */
	class ViewHolder {
		// 品牌名称
		private TextView item_gonghuoshangpublishthingallinfo_brandName;
		// 成色
		private TextView item_gonghuoshangpublishthingallinfo_colorName;
		// 机身内存
		private TextView item_gonghuoshangpublishthingallinfo_memoryName;
		// 网络
		private TextView item_gonghuoshangpublishthingallinfo_networkName;
		// 图片
		private ImageView item_gonghuoshangpublishthingallinfo_picture;
		// 库存
		private TextView item_gonghuoshangpublishthingallinfo_storeAmount;
		// 实时库存
		private TextView item_gonghuoshangpublishthingallinfo_realStoreAmount;
		// 物品类型
		private TextView item_gonghuoshangpublishthingallinfo_typeName;
		// 单价
		private TextView item_gonghuoshangpublishthingallinfo_unitPrice;

		// 已发布商品详情
		private RelativeLayout item_gonghuoshangpublishthingallinfo_details;
		// 已上架商品更新
		private RelativeLayout item_gonghuoshangpublishthingallinfo_update;

		// 商品上下架状态
		private ImageView item_gonghuoshangpublishthingallinfo_shangxiajia;
		// 选中状态
		private ImageView item_gonghuoshangpublishthingallinfo_shangxiajia_status;
	}
}
