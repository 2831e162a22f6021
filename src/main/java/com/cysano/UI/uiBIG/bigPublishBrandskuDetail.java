/*
 * Lets a supplier publish a phone listing by choosing a color, memory and network option and
 * entering a price and a quantity. setContentLayout reads the product name, type id and brand from
 * the intent and starts an empty selection. dealLogicAfterInitView builds mHandler, then
 * doNetContext fetches the templates on a worker thread, preselects the first template row's
 * options and posts a message that fills the three option grids. The grids' callbacks rewrite
 * mSelectDetailsInfo, and ChangeInfo maps that selection back to one template row when the user
 * sends. doPublish posts the server's result code to the handler. mqueryPhoneTemplateJson,
 * mSelectDetailsInfo and publishResult are written on worker threads and read on the handler's
 * thread after the message is sent.
 */
package com.cysano.UI.uiBIG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.Adapter.ColorAdapter;
import com.cysano.framework.Adapter.MemoryAdapter;
import com.cysano.framework.Adapter.NetworkAdapter;
import com.cysano.framework.bean.AC;
import com.cysano.framework.bean.SelectDetailsInfo;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.ThingDetailColorArray;
import com.cysano.framework.model.ThingDetailMemoryArray;
import com.cysano.framework.model.ThingDetailNetworkArray;
import com.cysano.framework.model.queryPhoneTemplateArray;
import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.framework.rewrite.ImageGridView;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.InputMethodManagerWay;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class bigPublishBrandskuDetail extends BaseActivity
{
	
//----------------------------布局元素-------------------------------------------------------------------------
	
	/**
	 * 商品名称
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_name)
	private TextView gonghuoshangpublishproductthing_name;
	
	/**
	 * 颜色选择
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_color)
	private ImageGridView gonghuoshangpublishproductthing_color;
	/**
	 * 颜色适配器
	 */
	private ColorAdapter colorAdapter;
	
	/**
	 * 内存选择
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_memory)
	private ImageGridView gonghuoshangpublishproductthing_memory;
	/**
	 * 内存适配器
	 */
	private MemoryAdapter memoryAdapter;
	
	/**
	 * 制式选择
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_network)
	private ImageGridView gonghuoshangpublishproductthing_network;
	/**
	 * 制式适配器
	 */
	private NetworkAdapter netWorkAdapter;
	
	//-----------------------------------------input-------------------------------
	/**
	 * 商品价格
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_price)
	private EditText gonghuoshangpublishproductthing_price;

	/**
	 * 商品数量
	 */
	@ViewInject(R.id.gonghuoshangpublishproductthing_num)
	private EditText gonghuoshangpublishproductthing_num;
	
	// ----------------------------
	
		/**
		 * 自己view
		 */
		private View view;
		/**
		 * 自己context
		 */
		private Context context;
		/**
		 * 自己的界面
		 */
		private static Activity activity;
		private AC ac;
	
	//--------------------------------数据实体区域---------------------------------------------------
		/***
		 * 商品模板
		 * 到时需要从这里面获取所要使用的参数
		 * 网络接口：queryPhoneTemplate
		 */
		private queryPhoneTemplateJson mqueryPhoneTemplateJson;
		
		/**
		 * 接受前一个页面界面传过来的数据
		 */
		private String name;
		/**
		 * Passed to queryPhoneTemplate to choose which templates the server returns.
		 */
		private String typeId;
		/**
		 * Shown before name in the product title.
		 */
		private String BrandName;
		
		/**
		 * 手机选择数据实体
		 */
		private SelectDetailsInfo mSelectDetailsInfo;
	
	//---------------------------------引擎区域-----------------------------------------------------------
	private BaseAppEngine mBaseAppEngine;
	/**
	 * Runs queryPhoneTemplate and publish, always from a worker thread in this class.
	 */
	private GongHuoShangAppEngine mGongHuoShangAppEngine;
	
	//-----------------------------对话框------------------------------------------
	private AlertDialog dia;		
	
	
	/**
	 * 跳转
	 */
	private Intent mIntent;
// ---------------------------------------handler区域--------------------------------------------------------------
	/**
	 * 消息处理管道
	 */
	private Handler mHandler;
	/**
	 * Message codes for mHandler; doNetContext posts UpdateColorView, LostData or TokenTimeOut,
	 * and doPublish posts only LoadPublish.
	 */
	protected static final int UpdateColorView = 1;
	protected static final int LoadPublish = 2;
	protected static final int LostData = 0;
	protected static final int TokenTimeOut = -2;	
	
	
	//-----------------------------------网络请求返回-------------------------------------------------
	
	private String publishResult;
	
	//-------------------------------------
	
	/**
	 * 提示
	 */
	private StringBuffer mTishi;
	
	//-----------------------------------------------对话框------------------------------------------

	/**
	 * 提交对话框的元素
	 */
	private TextView publishdialog_backUpdate;
	/**
	 * Looked up again each time the confirm dialog is shown, so they refer to the latest inflated
	 * layout.
	 */
	private TextView publishdialog_publish_ok;
	private TextView publishdialog_num;
	private TextView publishdialog_numprice;
	private TextView publishdialog_name;
	
	
	/**
	 * 发布成功  选择继续发布的对话框元素
	 */
	private TextView publishokgoon_backUpdate;
	/**
	 * Buttons of the success dialog: one only closes it, the other leaves for the product list.
	 */
	private TextView publishokgoon_publish_ok;
	
	@Override
	public void setContentLayout() 
	{
		// Inflated into a field so TitleManager and AC can work on the same root view.
		view = LayoutInflater.from(this).inflate(R.layout.gonghuoshangpublishproductthing, null);
		setContentView(view);
		
		//started  UI注入
		this.context = this;
		// A static field, so it holds whichever instance of this screen ran setContentLayout last.
		activity = this;
		ac = new AC(context,activity,view);
		// Must follow setContentView, because the @ViewInject fields are looked up in the layout
		// that is already set.
		ViewUtils.inject(this);
		//ended
		
		//用户发送界面添加
		BaseApp.PublishActivity.add(this);
		//全部界面添加
		BaseApp.AllActivity.add(this);
		
		//started 引擎注入
		this.mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		//供货商
		this.mGongHuoShangAppEngine = EngineFactory.getImpl(GongHuoShangAppEngine.class);
		//ended
		
		//获取传过来的参数
		mIntent = getIntent();
		// The caller must supply these extras; getExtras() returns null when the intent has none,
		// and this line would then throw.
		this.name = mIntent.getExtras().getString("name");
		this.typeId =mIntent.getExtras().getString("typeId");
		// The key is "Brandname", with a lowercase n, unlike the field.
		this.BrandName = mIntent.getExtras().getString("Brandname");
		
		//选择分装
		mSelectDetailsInfo = new SelectDetailsInfo("","","");
		
		// One dialog is reused for both the confirm step and the success step; its content is
		// swapped each time it is shown.
		dia = new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		//设置导航
		TitleManager.setTitleHintLeftTextAndRightText(view, "发布产品", -1 , R.drawable.back, R.drawable.sendico);
		
		// For example, brand "X" and name "Y" show as "X Y".
		gonghuoshangpublishproductthing_name.setText(BrandName+" "+name);
	}

	@Override
	public void initView() 
	{
		//设置点击事件
		TitleManager.getLeft_image().setOnClickListener(this);
		// Both title images use this activity as listener, so their taps reach onClickEvent as
		// left_image and right_image.
		TitleManager.getRight_image().setOnClickListener(this);
		
	}

	@Override
	public void dealLogicAfterInitView() 
	{
		// A no-argument Handler runs handleMessage on the looper of the thread that creates it,
		// which is how worker results get back to the views.
		this.mHandler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				super.handleMessage(msg);
				switch(msg.what)
				{
				case UpdateColorView:
				
						
					//设置颜色适配器
					colorAdapter = new ColorAdapter(bigPublishBrandskuDetail.this, mqueryPhoneTemplateJson.getData().getColor().getArray());
					gonghuoshangpublishproductthing_color.setAdapter(colorAdapter);
					
					colorAdapter.setmOnDetailChange(new ColorAdapter.OnDetailChange()
					{
						@Override
						public void OnChange(List<ThingDetailColorArray> colorArrays) 
						{
							// All entries are scanned, so if several are flagged the last one
							// wins; if none is flagged, the color set earlier stays unchanged.
							for(int i=0;i<colorArrays.size();i++)
							{
								ThingDetailColorArray mThingDetailColorArray = colorArrays.get(i);
								if(mThingDetailColorArray.isFlag())
								{
									mSelectDetailsInfo.setColor(mThingDetailColorArray.getName());
								}
							}
						}
					});
					
					//设置内存适配器
					memoryAdapter = new MemoryAdapter(bigPublishBrandskuDetail.this, mqueryPhoneTemplateJson.getData().getMemory().getArray());
					gonghuoshangpublishproductthing_memory.setAdapter(memoryAdapter);
					
					memoryAdapter.setmOnDetailChange(new MemoryAdapter.OnDetailChangeMemoryAdapter()
					{
						@Override
						public void OnChange(List<ThingDetailMemoryArray> arrays) {
							
							// Same rule as for color: the last flagged memory name becomes the
							// selection.
							for(int i=0;i<arrays.size();i++)
							{
								ThingDetailMemoryArray mThingDetailMemoryArray = arrays.get(i);
								if(mThingDetailMemoryArray.isFlag())
								{
									mSelectDetailsInfo.setMemory(mThingDetailMemoryArray.getName());
								}
							}
						}
						
					});
					
					//设置制式适配器
					netWorkAdapter = new NetworkAdapter(bigPublishBrandskuDetail.this, mqueryPhoneTemplateJson.getData().getNetwork().getArray());
					gonghuoshangpublishproductthing_network.setAdapter(netWorkAdapter);
					
					netWorkAdapter.setmOnDetailChange(new NetworkAdapter.OnDetailChangeNetworkAdapter() {
						
						@Override
						public void OnChange(List<ThingDetailNetworkArray> medtworkArrays) {
							// Same rule for network: the last flagged name wins, and none flagged
							// leaves the earlier value.
							for(int i=0;i<medtworkArrays.size();i++)
							{
								ThingDetailNetworkArray mThingDetailNetworkArray = medtworkArrays.get(i);
								if(mThingDetailNetworkArray.isFlag())
								{
									mSelectDetailsInfo.setNetwork(mThingDetailNetworkArray.getName());
								}
							}
						}
					});
					
					break;
					
				case LoadPublish:
					
					// publishResult was set by doPublish before it sent this message, so it holds
					// the code for this publish.
					if(publishResult.equals(constact.code.is200))
					{
						//此时说明发布成功
						LinearLayout mview = (LinearLayout) LayoutInflater.from(bigPublishBrandskuDetail.this).inflate(R.layout.publishokgoonpublish, null);
						dia.setCanceledOnTouchOutside(false);
						// show() comes before the content view is set, so the custom layout
						// replaces the dialog's default content rather than being replaced by it.
						dia.show();
						dia.getWindow().setContentView(mview);
						
						publishokgoon_backUpdate = (TextView) mview.findViewById(R.id.publishokgoon_backUpdate);
						publishokgoon_publish_ok = (TextView) mview.findViewById(R.id.publishokgoon_publish_ok);
						
						publishokgoon_backUpdate.setOnClickListener(bigPublishBrandskuDetail.this);
						publishokgoon_publish_ok.setOnClickListener(bigPublishBrandskuDetail.this);
						
					}else if(publishResult.equals(constact.code.is300)){
						
						// is300 means the listing was already published; the user stays on this
						// screen.
						PromptManager.showToast(bigPublishBrandskuDetail.this,"您已经发布！");
					}else if(publishResult.equals(constact.code.is601)){
						
						// is601 is handled the same way as a TokenTimeOut message.
						ExitUtils.tokenHistory(bigPublishBrandskuDetail.this);
					}else if(publishResult.equals(constact.code.is3001)){
						
						PromptManager.showToast(bigPublishBrandskuDetail.this,"模板选择失败,请重新选择！");
					}else if(publishResult.equals(constact.code.is404)){
						
						PromptManager.showToast(bigPublishBrandskuDetail.this,"发布失败！");
					}else if(publishResult.equals(constact.code.is20000)){
						
						// is20000 shows a one-button warning asking the user to exit and update;
						// confirming ends the app's own process.
						PromptManager.showOnewarning(bigPublishBrandskuDetail.this, new PromptManager.mS(){

							@Override
							public void onChanged() {
								// Called before killProcess so the analytics library can finish
								// its work before the process dies.
								MobclickAgent.onKillProcess(bigPublishBrandskuDetail.this);
				    			int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
								
							}
							
						}, "请退出更新应用" , null, "提示");
					}
					break;
				/**
				 * 加载网络失败
				 */
				case LostData:
					// Nothing is drawn, so the option grids stay empty; the loading dialog still
					// closes below.
					break;
					
				case TokenTimeOut:
					
					ExitUtils.tokenHistory(bigPublishBrandskuDetail.this);
					
					break;
				}
				
				// Runs after every message, closing the loading dialog that was opened before
				// doNetContext or doPublish. A code not matched above only closes this dialog.
				PromptManager.closeDialog();
			};
		};
		
		//加载中状态
		PromptManager.createLoadingDialog(this, "加载中...");
		//网络请求
		doNetContext();
		
	}

	@Override
	public void onClickEvent(View v) 
	{
		// Handles the title images and the buttons of both dialogs, which all register this
		// activity as listener.
		switch(v.getId())
		{
		case R.id.left_image:
			
			UIManager.FinishNowPager(bigPublishBrandskuDetail.this);
			break;
			
		case R.id.right_image:
			
			// Hides the soft keyboard before any toast or dialog appears.
			InputMethodManagerWay.onClickhintInputSoftAlways(bigPublishBrandskuDetail.this);
			
			// CheckData also refills mTishi, which supplies the toast text when the check fails.
			boolean flag = CheckData();
			
			if(flag)
			{
				// null here means the current color, memory and network mix has no template row,
				// or the templates never loaded.
				queryPhoneTemplateArray mqueryPhoneTemplateArray = ChangeInfo();
				
				if(mqueryPhoneTemplateArray!=null)
				{
					LinearLayout mview = (LinearLayout) LayoutInflater.from(bigPublishBrandskuDetail.this).inflate(R.layout.publishdialog, null);
					dia.setCanceledOnTouchOutside(false);
					dia.show();
					dia.getWindow().setContentView(mview);
					
					publishdialog_backUpdate = (TextView) mview.findViewById(R.id.publishdialog_backUpdate);
					publishdialog_publish_ok = (TextView) mview.findViewById(R.id.publishdialog_publish_ok);
					publishdialog_num = (TextView) mview.findViewById(R.id.publishdialog_num);
					publishdialog_numprice = (TextView) mview.findViewById(R.id.publishdialog_numprice);
					publishdialog_name = (TextView) mview.findViewById(R.id.publishdialog_name);
					
					publishdialog_backUpdate.setOnClickListener(this);
					publishdialog_publish_ok.setOnClickListener(this);
					
					// The raw text is shown as typed; CheckData only makes sure it is not blank.
					String textnum = gonghuoshangpublishproductthing_num.getText().toString();
					String textnumprice = gonghuoshangpublishproductthing_price.getText().toString();
					
					publishdialog_num.setText(textnum);
					publishdialog_numprice.setText("￥"+textnumprice);
					publishdialog_name.setText(mqueryPhoneTemplateArray.getName());
					
				}else{
					
					PromptManager.showToast(bigPublishBrandskuDetail.this, "暂无模板，不可发布！");
				}
				
				

			}else{
				
				PromptManager.showToast(bigPublishBrandskuDetail.this,mTishi.toString());
			}
			
			break;
			
		case R.id.publishdialog_backUpdate:
			
			// Only closes the confirm dialog, so the user can change the entries.
			dia.cancel();
			
			break;
			
		case R.id.publishdialog_publish_ok:
			
			dia.cancel();
			//加载中状态
			PromptManager.createLoadingDialog(bigPublishBrandskuDetail.this, "发布中...");
			// doPublish calls ChangeInfo again on its own thread, so it uses the selection as it
			// stands at that moment.
			doPublish();
			break;
			
			
		case R.id.publishokgoon_backUpdate:
			
			dia.cancel();
			
			break;
			
		case R.id.publishokgoon_publish_ok:
			//这时跳到产品列表界面
			dia.cancel();
			
			//退出发布界面的交互
			BaseApp.quitTToPublishActivity();
			
			//跳到产品列表界面
			Intent mIntent = new Intent(bigPublishBrandskuDetail.this, bigAllProduct.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right,R.anim.out_to_left);
			
			break;
		}
	}
	
	/**
	 * 网络接口：queryPhoneTemplate
	 * 获取所有的商品模板
	 */
	private void doNetContext() 
	{
		// The network call runs off the handler's thread; its only result is the message sent at
		// the end.
		new Thread(new Runnable() 
		{	
			@Override
			public void run()
			{			
				//获取手机模板
				mqueryPhoneTemplateJson = mGongHuoShangAppEngine.queryPhoneTemplate(typeId);
				
				Message message;
				if(mqueryPhoneTemplateJson != null)
				{
					if(mqueryPhoneTemplateJson.getCode().equals(constact.code.is601))
					{
						//此时token超时
						message = mHandler.obtainMessage(TokenTimeOut);
					}else if(!mqueryPhoneTemplateJson.getCode().equals(constact.code.is200))
					{
						// Any other code comes without data.
						message = mHandler.obtainMessage(LostData);
					}else
					{
						//此时成功
						message = mHandler.obtainMessage(UpdateColorView);
						
						//默认第一款
						if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().size()>0)
						{
							// Seeds the selection from row 0 even when its names are missing from
							// the option lists; the loops below then flag the matching options.
							mSelectDetailsInfo.setColor(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName());
							mSelectDetailsInfo.setMemory(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName());
							mSelectDetailsInfo.setNetwork(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard());
							
							// Every color entry whose name equals row 0's color is flagged; for
							// example, with row 0 color "B" and colors [A, B], only index 1 is
							// flagged.
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getColor().getArray().size();i++)
							{
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName().equals(mqueryPhoneTemplateJson.getData().getColor().getArray().get(i).getName()))
								{
									mqueryPhoneTemplateJson.getData().getColor().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setColor(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getColorName());
								}
							}
							
							// The same matching for memory, flagging each entry equal to row 0's
							// memory name.
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getMemory().getArray().size();i++)
							{
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName().equals(mqueryPhoneTemplateJson.getData().getMemory().getArray().get(i).getName()))
								{
									mqueryPhoneTemplateJson.getData().getMemory().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setMemory(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getMemoryName());
								}
							}
							
							// The same matching for network, comparing with row 0's network
							// standard.
							for(int i=0;i<mqueryPhoneTemplateJson.getData().getNetwork().getArray().size();i++)
							{
								if(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard().equals(mqueryPhoneTemplateJson.getData().getNetwork().getArray().get(i).getName()))
								{
									mqueryPhoneTemplateJson.getData().getNetwork().getArray().get(i).setFlag(true);
									mSelectDetailsInfo.setNetwork(mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(0).getNetworkStandard());
								}
							}
							
						}
						
					}
					
				}else
				{
					//此时消息失败
					message = mHandler.obtainMessage(LostData);
				}
				
				//发送消息
				bigPublishBrandskuDetail.this.mHandler.sendMessage(message);
			}
		}).start();
	}
	
	
	/**
	 * 网络接口：publish
	 * 发布商品到手机库存
	 */
	private void doPublish() 
	{
		// Runs on a worker thread and reads the two input fields and ChangeInfo from there.
		new Thread(new Runnable() 
		{	
			@Override
			public void run()
			{			
				//发布商品到手机库存
		publishResult = 	mGongHuoShangAppEngine.publish(BaseApp.userId, ChangeInfo().getProductNO(), gonghuoshangpublishproductthing_num.getText().toString(), gonghuoshangpublishproductthing_price.getText().toString(),ChangeInfo().getTypeID());
				// publishResult is assigned before the message is sent, so the handler reads the
				// code from this call.
				Message message;
				
				message = mHandler.obtainMessage(LoadPublish);
				
				//发送消息
				bigPublishBrandskuDetail.this.mHandler.sendMessage(message);
			}
		}).start();
	}
	
	
	
	/**
	 * 效验数据
	 */
	private boolean CheckData() 
	{
		// Price is checked before quantity, so only the first blank field is reported; for
		// example, with both blank the hint says only that the price is empty.
		boolean flag = false;
		
		this.mTishi = new StringBuffer();
		if(StringUtils.isBlank(gonghuoshangpublishproductthing_price.getText().toString().trim()))
		{
			mTishi.append("价格为空！");
			
		}else if(StringUtils.isBlank(gonghuoshangpublishproductthing_num.getText().toString().trim()))
		{
			// Text that is not a number still passes; only blank input fails.
			mTishi.append(" 数量为空！");
		}else{
			
			flag = true;
		}
		return flag;
	}
	
	

	/**
	 * 更改实体分装
	 */
	private queryPhoneTemplateArray ChangeInfo() 
	{
		// This returns the first template row whose color, memory and network names all equal the
		// current selection exactly. It returns null when there is no response, when the response
		// code is not is200, or when no row matches.
		if(mqueryPhoneTemplateJson!=null&&mqueryPhoneTemplateJson.getCode().equals(constact.code.is200))
		{
			for(int i=0;i<mqueryPhoneTemplateJson.getData().getTemplate().getArray().size();i++)
			{
				queryPhoneTemplateArray mqueryPhoneTemplateArray =mqueryPhoneTemplateJson.getData().getTemplate().getArray().get(i);
				
				// Each name is compared exactly with equals; for example, a selection of color
				// "A", memory "M" and network "N" matches only a row with those three exact names.
				// The selection starts as three empty strings, so its getters are not null before
				// the grids change it.
				if(mSelectDetailsInfo.getColor().equals(mqueryPhoneTemplateArray.getColorName())&&mSelectDetailsInfo.getMemory().equals(mqueryPhoneTemplateArray.getMemoryName())&&mSelectDetailsInfo.getNetwork().equals(mqueryPhoneTemplateArray.getNetworkStandard()))
				{
					return mqueryPhoneTemplateArray;
				}
			}
				
		}
		
		return null;
	}
	
	
	//====================================友盟统计=======================================================================
	@Override
	public void onResume() {
		// The page name matches the one in onPause, so each start is paired with its end.
		super.onResume();
		MobclickAgent.onPageStart("GongHuoShangPublishProductThing"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume for the same page name.
		MobclickAgent.onPageEnd("GongHuoShangPublishProductThing");
		MobclickAgent.onPause(this);
	}

}
