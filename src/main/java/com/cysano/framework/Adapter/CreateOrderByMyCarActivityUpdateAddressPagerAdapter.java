/*
 * Shows a user's delivery addresses as rows with the contact name, formatted phone, full address,
 * a default checkbox and delete/edit actions. Setting a default or deleting first asks for
 * confirmation, then runs the OrderAppEngine call on a new thread. The worker stores the result
 * code in code_2 or Deletecode and posts a Message carrying the row index to mHandler, which
 * applies the change on the adapter's own thread. A successful default change marks that row "1"
 * and the others "0" and moves it to the front; a successful delete removes the row and calls the
 * registered DeleteList. Editing opens mainSmallOrderCreateUpdateAddressUpdate with the row's
 * item.
 */
package com.cysano.framework.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainSmallOrderCreateUpdateAddressUpdate;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.mymsearchAddressArray;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderByMyCarActivityUpdateAddressPagerAdapter extends BaseAdapter{
	private Context context;
	private List<mymsearchAddressArray> list;
	/**
	 * The most recently built confirmation dialog; each click on a row builds a new one and
	 * replaces this, along with ok, cancel and contentCon.
	 */
	private AlertDialog mdia;
	private TextView ok, cancel,contentCon;
	private String code_2;//修改默认地址的code值
	/**
	 * Result code of the last delete call, written by the worker thread before it posts what 3 and
	 * read by the handler.
	 */
	private String Deletecode;
	private Activity activity;
	private OrderAppEngine 				mOrderAppEngine;
	private Handler mHandler;
	/**
	 * Must be set through setmDeleteList before any delete succeeds, because case 3 calls onDelete
	 * on it without a null check.
	 */
	public DeleteList mDeleteList;
	public CreateOrderByMyCarActivityUpdateAddressPagerAdapter(Context context,Activity activity,List<mymsearchAddressArray> lists) {
		this.context = context;
		this.activity = activity;
		list = lists;
		mOrderAppEngine = EngineFactory
				.getImpl(OrderAppEngine.class);
		// A Handler built without a Looper binds to the constructing thread's looper, so the
		// adapter must be created on a thread that has one. All list changes and
		// notifyDataSetChanged calls then run there, not on the workers.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// what 0 is posted when either engine call returns null; refreshing redraws the
				// checkbox from the data after onClick forced it unchecked.
				case 0:
					notifyDataSetChanged();
					PromptManager.showToast(context, "网络异常");
					break;
				case 1:
					List<mymsearchAddressArray> mlist = new ArrayList<mymsearchAddressArray>();
					//修改默认地址成功之后，手动插入第一行
					if(code_2.equals(constact.code.is200)){
						// Worked example: with rows [A, B, C] and index 2, C gets "1" and A and B
						// get "0". mlist starts as [C], C is removed, then A and B are appended,
						// giving [C, A, B], which replaces list.
						int	index = (Integer) msg.obj;
						for(int i=0;i<list.size();i++){
							if(i==index){
								list.get(i).setIsDefault("1");
							}else{
								list.get(i).setIsDefault("0");
							}
						}
						mlist.add(list.get(index));
						list.remove(index);
						for(int i=0;i<list.size();i++){
							mlist.add(list.get(i));
						}
						list = mlist;
						notifyDataSetChanged();
					}else if(code_2.equals(constact.code.is601)){
						// For this code the handler calls ExitUtils.tokenHistory and does not
						// refresh the rows.
						ExitUtils.tokenHistory(context);
					}else if(code_2.equals(constact.code.is500)){
						// For the 500 and 401 codes the rows are refreshed so the checkbox returns
						// to its stored state.
						PromptManager.showToastTest(context, "服务器异常");
						notifyDataSetChanged();
					}else if(code_2.equals(constact.code.is401)){
						PromptManager.showToastTest(context, "操作失败");
						notifyDataSetChanged();
					}
					break;
				case 3:
					if(Deletecode.equals(constact.code.is200)){
						// On success the row at the posted index is removed, and the listener is
						// told before the list is redrawn.
						int	index	=	(Integer)msg.obj;
						list.remove(index);
						mDeleteList.onDelete();
						notifyDataSetChanged();
					}else if(Deletecode.equals(constact.code.is601)){
						ExitUtils.tokenHistory(context);
					}else if(Deletecode.equals(constact.code.is500)){
						PromptManager.showToastTest(context, "服务器异常");
					}else if(Deletecode.equals(constact.code.is401)){
						PromptManager.showToastTest(context, "操作失败");
					}
					break;
				}
				// Runs after every message, closing the loading dialog that was opened before the
				// worker thread started.
				PromptManager.closeDialog();
			}

		};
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
		// Each row's listeners use that row's own holder.
		final ViewHolder h;
		// A new row inflates the layout and caches its child views in a holder; a recycled row
		// takes the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_createorderbymycaractivityupdateaddresspager,
					null);
			h = new ViewHolder();
			h.delete	=	(TextView)convertView.findViewById(R.id.item_createorderbymycaractivityupdateactivity_delete);
			h.update	=	(TextView)convertView.findViewById(R.id.item_createorderbymycaractivityupdateactivity_update);
			h.name 	= 	(TextView) convertView
					.findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_name);
			h.telephone = (TextView) convertView
					.findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_telephone);
			h.address = (TextView) convertView
					.findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_address);
			h.cb = (CheckBox) convertView
					.findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_cb);
			h.address_text = (TextView) convertView
					.findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_text);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.name.setText(list.get(position).getContactName());
		h.telephone.setText(StringUtils.getPassPhone(list.get(position).getContactMobile()));
		// The four address parts are joined with no separator.
		h.address.setText(list.get(position).getProvince()
				+ list.get(position).getCity()
				+ list.get(position).getCounty()
				+ list.get(position).getAddress());
		// getIsDefault must not be null here. The default row has its checkbox and label disabled
		// and checked, so only non-default rows can start a change. The else branch resets all
		// three states because a recycled row may still carry the default row's state.
		if (list.get(position).getIsDefault().equals("1")) {
			h.cb.setEnabled(false);
			h.address_text.setEnabled(false);
			h.cb.setChecked(true);
		} else {
			h.cb.setEnabled(true);
			h.address_text.setEnabled(true);
			h.cb.setChecked(false);
		}
		
		// Tapping the label and tapping the checkbox open the same confirmation dialog. Its OK
		// shows a loading dialog and calls initUpdate with this row's position.
		h.address_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mdia = new AlertDialog.Builder(context).create();
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						context).inflate(
						R.layout.mineweidianmore_alert_exit, null);
				cancel = (TextView) mView
						.findViewById(R.id.mineweidianaore_alert_exit_cancel);
				ok = (TextView) mView
						.findViewById(R.id.mineweidianaore_alert_exit_ok);
				contentCon = (TextView)mView.findViewById(R.id.mycontent_text);
				contentCon.setText("确认设置");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mdia.cancel();
						// Refreshing on cancel redraws the checkbox, which the checkbox's click
						// handler had unchecked.
						notifyDataSetChanged();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mdia.cancel();
						PromptManager.createLoadingDialog(context,
								"请稍后...");
						initUpdate(position);
					}
				});
				mdia.setCanceledOnTouchOutside(false);
				mdia.show();
				// The custom layout is set after show(), because show() installs the dialog's own
				// content first.
				mdia.getWindow().setContentView(mView);
			}
		});
		
		h.cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A click toggles the box, so it is unchecked at once. It only shows as checked
				// after a successful update rebinds the row with isDefault "1".
				h.cb.setChecked(false);
				mdia = new AlertDialog.Builder(context).create();
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						context).inflate(
						R.layout.mineweidianmore_alert_exit, null);
				cancel = (TextView) mView
						.findViewById(R.id.mineweidianaore_alert_exit_cancel);
				ok = (TextView) mView
						.findViewById(R.id.mineweidianaore_alert_exit_ok);
				contentCon = (TextView)mView.findViewById(R.id.mycontent_text);
				contentCon.setText("确认设置");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mdia.cancel();
						notifyDataSetChanged();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mdia.cancel();
						PromptManager.createLoadingDialog(context,
								"请稍后...");
						initUpdate(position);
					}
				});
				mdia.setCanceledOnTouchOutside(false);
				mdia.show();
				mdia.getWindow().setContentView(mView);
			}
		});
		
		h.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The delete confirmation goes through PromptManager.showwarning, whose onChanged
				// callback opens the loading dialog and starts initDelete.
				PromptManager.showwarning(context, new PromptManager.mS() {
					@Override
					public void onChanged() {
						PromptManager.createLoadingDialog(context,"请稍后...");
						initDelete(position);
					}
				}, "确认删除");
			}
		});
		
		h.update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(context,mainSmallOrderCreateUpdateAddressUpdate.class);
				// The whole item is passed as the extra "mymsearchAddressArray" so the edit screen
				// can fill in its fields.
				mIntent.putExtra("mymsearchAddressArray", list.get(position));
				context.startActivity(mIntent);
				// overridePendingTransition needs an Activity, so the activity is kept alongside
				// the context.
				activity.overridePendingTransition(
						R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
		return convertView;
	}
	class ViewHolder {
		private TextView name, telephone, address, address_text,delete,update;
		private CheckBox cb;
	}
	
	/**
	 * Runs the blocking default-address call on a new thread. code_2 is assigned before the
	 * message is posted, so the handler reads this call's result. A null result posts what 0
	 * instead of 1.
	 */
	private void initUpdate(final int index){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				code_2 = mOrderAppEngine.myupdateDefaultAddress(list.get(index).getId(), BaseApp.userId);
				if(code_2!=null){
					Message message = mHandler.obtainMessage(1, index);
					mHandler.sendMessage(message);
				}else{
					Message message = mHandler.obtainMessage(0, index);
					mHandler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * Runs the delete call on a new thread. A non-null code posts what 3 with the row index; a
	 * null code posts what 0 with no index.
	 */
	private void initDelete(final int index){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Deletecode = mOrderAppEngine.mydeleteAddress(BaseApp.userId, list.get(index).getId());
				if(Deletecode!=null){
					Message message = mHandler.obtainMessage(3, index);
					mHandler.sendMessage(message);
				}else{
					Message message = mHandler.obtainMessage(0);
					mHandler.sendMessage(message);
				}
			}
		}).start();
	}
	
	public void setmDeleteList(DeleteList mDeleteList) {
		this.mDeleteList = mDeleteList;
	}
	public interface DeleteList{
		public void onDelete();
	}
}
