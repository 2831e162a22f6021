/*
 * Shows the SKU list of one brand, whose id and display name arrive as the Intent extras "brandID"
 * and "name". After the views are set up, a loading dialog opens and a worker thread calls
 * BaseAppEngine.PinpaiSKU. The result is kept in mPinpaiSKUJson, and a Handler message returns
 * handling to the main thread, which fills the count and the list. Tapping a row opens mainLISTsku
 * with that row's id and name.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.Adapter.BrandSKUAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class mianGRIDmodel extends BaseActivity {

	private View view;
	private AC ac;
	public static Activity activity;
	private Context context;

	private BaseAppEngine mBaseAppEngine;
	
	private Handler mHandler;
	
	private PinpaiSKUJson mPinpaiSKUJson;
	
	//接收用
	private Intent mIntent;
	private String brandID;
	private String name;//品牌名字
	
	@ViewInject(R.id.brandsku_lv)
	private ListView brandsku_lv;
	@ViewInject(R.id.brandsku_lin_tishi)
	private LinearLayout brandsku_lin_tishi;
	@ViewInject(R.id.brandsku_num)
	private TextView brandsku_num;
	
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.brandskuactivity,
				null);
		this.setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		// The activity is added to two shared lists in BaseApp; nothing here removes it.
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		
		mBaseAppEngine=EngineFactory.getImpl(BaseAppEngine.class);//Impl具体实现类
		
		mIntent=getIntent();
		brandID=mIntent.getExtras().getString("brandID");
		name=mIntent.getExtras().getString("name");
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager
				.setTitleHintLeftTextAndRight(view, name, -1, R.drawable.back);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		brandsku_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mIntent=new Intent(mianGRIDmodel.this, mainLISTsku.class);
				// Rows index the same array the adapter was built from. The adapter is set only
				// after an is200 response, so position always matches this array.
				mIntent.putExtra("typeId", mPinpaiSKUJson.getData().getArray().get(position).getId());
				mIntent.putExtra("name", mPinpaiSKUJson.getData().getArray().get(position).getName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				// 0 means PinpaiSKU returned null; 1 means a response object arrived and its code
				// decides the display.
				case 0:
					PromptManager.showToast(mianGRIDmodel.this, "网络异常");
					break;
				case 1://访问成功
					if(mPinpaiSKUJson.getCode().equals(constact.code.is200))
					{   
				        brandsku_lin_tishi.setVisibility(View.VISIBLE);
						brandsku_num.setText(mPinpaiSKUJson.getData().getArray().size()+"");
						brandsku_lv.setAdapter(new BrandSKUAdapter(mPinpaiSKUJson.getData().getArray(), mianGRIDmodel.this));
					}else if(mPinpaiSKUJson.getCode().equals(constact.code.is601))
					{
						//登录过期
						ExitUtils.tokenHistory(mianGRIDmodel.this);
					}else if(mPinpaiSKUJson.getCode().equals(constact.code.is402))
					{
						// For is402 the hint shows a count of 0 and no adapter is set, so the list
						// stays empty.
						brandsku_lin_tishi.setVisibility(View.VISIBLE);
						brandsku_num.setText("0");
					}
					break;
				}
				//关闭对话框
				PromptManager.closeDialog();
			}
			
		};
		
		// The dialog opens before the request starts and is closed in handleMessage after every
		// message, success or failure.
		PromptManager.createLoadingDialog(mianGRIDmodel.this, "加载中...",false);
		doNetSliding(brandID);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			//返回
			finish();
			// Custom animations replace the default transition when this page closes.
			overridePendingTransition(R.anim.finsh_out_to_right,R.anim.finsh_out_to_left);
			break;
		default:
			break;
		}
	}

	
	private void doNetSliding(final String brandID){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// mPinpaiSKUJson is written on this worker thread and read by the handler only
				// after the message below arrives.
				mPinpaiSKUJson=mBaseAppEngine.PinpaiSKU(brandID, "0");
				Message mMessage=null;
				if(mPinpaiSKUJson!=null)
				{
					mMessage= mHandler.obtainMessage(1);
				}else{
					mMessage=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(mMessage);
			}
		}).start();
	}
}
