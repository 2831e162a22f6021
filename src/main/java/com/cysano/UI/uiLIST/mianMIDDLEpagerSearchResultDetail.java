/*
 * Shows one product picked from a search-result list and lets the user choose a quantity and add
 * it to the cart kept in a local database. setContentLayout reads the serialized result set and an
 * index from the launching Intent, sets up the image loader and fills the product fields;
 * dealLogicBeforeInitView then picks the guarantee block from the user id and brand; initView
 * wires clicks, the quantity watcher and the keyboard listener. The quantity lives only in the
 * EditText, and every stock check compares it, plus what the cart already holds for the same id,
 * against the product's store amount. The cart badge is recounted from the database on each resume
 * and after each successful insert.
 */
package com.cysano.UI.uiLIST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.keybord.LinearLayoutView;
import com.cysano.framework.model.ThingDetailJson;
import com.cysano.framework.model.searchThingArray;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.netengine.NetWorkCallBack;
import com.cysano.framework.netengine.NetworkOpen;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.StringConvertUtil;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class mianMIDDLEpagerSearchResultDetail extends BaseActivity{
	private Intent mIntent;//上一界面传过来的值
	private View mView;//界面view
	private AC ac;//上下文环境对象

	private Context context;
	/**
	 * Set to the current instance in setContentLayout, so code reaching it through the class sees
	 * the most recently created detail screen.
	 */
	public static Activity activity;
	private Handler mHandler;
	
	private searchThingJson msearchThingJson;//商品信息实体类
	/**
	 * The one product shown, picked out of msearchThingJson by index in initLastPagerVolue; every
	 * display and stock check reads it.
	 */
	private searchThingArray msearchThingArray;
	private ThingDetailJson mThingDetailJson;
	@ViewInject(R.id.onething_detail_jianhao)
	private ImageView onething_detail_jianhao;
	
	@ViewInject(R.id.onething_detail_jiahao)
	private ImageView onething_detail_jiahao;
	
	@ViewInject(R.id.onething_detail_num)
	private EditText onething_detail_num;
	
	@ViewInject(R.id.onething_details_next_colorName)
	private TextView onething_details_next_colorName;
	
	@ViewInject(R.id.onething_details_next_memoryName)
	private TextView onething_details_next_memoryName;
	
	@ViewInject(R.id.onething_details_next_networkName)
	private TextView onething_details_next_networkName;
	
	@ViewInject(R.id.onething_details_next_picture)
	private ImageView onething_details_next_picture;
	
	@ViewInject(R.id.onething_details_storeAmount)
	private TextView onething_details_storeAmount;
	
	@ViewInject(R.id.onething_details_unitPrice)
	private TextView onething_details_unitPrice;
	
	@ViewInject(R.id.onething_details_brandName)
	private TextView onething_details_brandName;
	
	@ViewInject(R.id.onething_detail_lin)
	private LinearLayoutView onething_detail_lin;
	
	@ViewInject(R.id.onething_details_next_pic_view)
	private RelativeLayout onething_details_next_pic_view;
	
	@ViewInject(R.id.onething_detail_tishi_num)
    private TextView onething_detail_tishi_num;//购物车的数量
	
	@ViewInject(R.id.select_phone_lin)
	private LinearLayout select_phone_lin;
	
	@ViewInject(R.id.mycar_lin)
	private LinearLayout mycar_lin;
	
	@ViewInject(R.id.onething_detail_tishikucun)
	private TextView onething_detail_tishikucun;
	
	@ViewInject(R.id.onething_detail_joincar)
	private LinearLayout onething_detail_joincar;
	
	
	@ViewInject(R.id.onething_details_company_name)//商户名称
	private TextView onething_details_company_name;
	
	@ViewInject(R.id.onething_details_company_logo)
	private ImageView	onething_details_company_logo;

	@ViewInject(R.id.onething_details_company_new)   //品质保障
	private TextView	onething_details_company_new;
	
	@ViewInject(R.id.one_thing_detail_apple)   
	private LinearLayout	one_thing_detail_apple;
	
	@ViewInject(R.id.onething_details_afterSell_show)   
	private TextView onething_details_afterSell_show;
	
	/**
	 * Built in initImageLoad and used by initContext, so both must be set before the product
	 * picture is requested.
	 */
	private DisplayImageOptions  options;
	private ImageLoader  imageLoader;
	

	@Override
	public void setContentLayout() {
		//加载界面
		mView = LayoutInflater.from(this).inflate(R.layout.onething_detail, null);
		setContentView(mView);
		context = this;
		activity = this;
		ac = new AC(context, activity, mView);
		// Must run after setContentView so the @ViewInject fields find their views in the inflated
		// layout, and before initContext writes to them.
		ViewUtils.inject(this);//注入viewutils
		
		// Registers this screen in the three activity lists kept in BaseApp.
		BaseApp.MyCarActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		// Order matters: initContext reads msearchThingArray from initLastPagerVolue and the
		// loader and options from initImageLoad.
		initLastPagerVolue();
		initImageLoad();
		initContext();
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();//初始化title
		// Relies on msearchThingArray already set by setContentLayout in the else branch; a single
		// hard-coded user id gets the merchant logo and after-sale text, every other user gets the
		// generic guarantee block.
		if(BaseApp.userId.equals("25046008")){
			onething_details_company_new.setVisibility(View.VISIBLE);
			onething_details_company_logo.setImageResource(R.drawable.company_logo);
			onething_details_company_name.setText("样例数码商行");
			one_thing_detail_apple.setVisibility(View.VISIBLE);
			onething_details_afterSell_show.setText("在哪购为样例数码商行提供配送服务，样例数码商行对所售商品执行售后保障服务。");
		}else{
			onething_details_company_new.setVisibility(View.GONE);
			onething_details_company_logo.setImageResource(R.drawable.baozhangicon);
			onething_details_company_name.setText("开店通服务保障");
			// The length check keeps substring(0, 2) from throwing; e.g. a brand of "苹果手机" starts
			// with "苹果" and shows the note, while a one-character brand just hides it.
			if(msearchThingArray.getBrandName().length()>=2){
				if(msearchThingArray.getBrandName().substring(0, 2).equals("苹果")){
					one_thing_detail_apple.setVisibility(View.VISIBLE);
					onething_details_afterSell_show.setText("开店通所售苹果产品均为正品、原厂、原封机，我公司暂不提供苹果产品售后服务。");
				}else{
					one_thing_detail_apple.setVisibility(View.GONE);
				}
			}else{
				one_thing_detail_apple.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void initView() {
		initListener(); //初始化监听
		initEditTextListener();//初始化edittext监听
		initKeyBordListener();//初始化键盘监听。
	}

	@Override
	public void dealLogicAfterInitView() {
		// Puts the cursor after the existing quantity, e.g. at 1 for "1", so typing appends.
		onething_detail_num.setSelection(onething_detail_num.getText().length());
	}


	@Override
	public void onClickEvent(View view) {

		// Both the title back arrow and select_phone_lin just close this screen; the quantity
		// field is also registered as a click target but falls to default and does nothing.
		switch (view.getId()) {
		case R.id.left_image:
			//返回
			UIManager.FinishNowPager(this);
			break;
		case R.id.select_phone_lin:
			//返回
			UIManager.FinishNowPager(this);
			break;
		case R.id.onething_detail_jianhao:
			//判断商品数量是否大于1，大于1就减1，否则不减。
			jianhao();
			break;
		case R.id.onething_detail_jiahao:
			//判断商品数量是否小于商品库存，小于就加1，否则给出提示
			jiahao();
			break;
		case R.id.mycar_lin:
			//跳到购物车界面
			setIntent(mainLISTskuDetailCar.class);
			break;
		case R.id.onething_detail_joincar:
			//加入购物车，存入sqlite
			joinSqliteWay();
			break;
		default:
			break;
		}

	}
	

	/**
	 * 显示商品信息
	 */
	private void initContext() {
		// Builds one spaced line from brand, type, color, memory and network, e.g. brand, type,
		// color, "64G", "4G" joined by single spaces.
		onething_details_brandName.setText(msearchThingArray.getBrandName()+" "+msearchThingArray.getTypeName()+" "+msearchThingArray.getColorName()+" "+msearchThingArray.getMemoryName()+" "+msearchThingArray.getNetworkName());
		onething_details_unitPrice.setText(msearchThingArray.getUnitPrice());
		onething_details_storeAmount.setText("库存："+msearchThingArray.getStoreAmount()+"台");
		onething_details_next_colorName.setText(msearchThingArray.getColorName());
		// A memory name of "无" hides the memory label instead of showing that text.
		if(!msearchThingArray.getMemoryName().equals("无")){
			onething_details_next_memoryName.setVisibility(View.VISIBLE);
			onething_details_next_memoryName.setText(msearchThingArray.getMemoryName());
		}else{
			onething_details_next_memoryName.setVisibility(View.GONE);
		}
		
		onething_details_next_networkName.setText(msearchThingArray.getNetworkName());
		//图片加载
		imageLoader.displayImage(msearchThingArray.getPicture(), onething_details_next_picture, options);
		
	}
	
	/**
	 * 初始化imgeload
	 */
	private void initImageLoad() {
		imageLoader = ImageLoader.getInstance();
		// LIFO makes the most recently requested image load first, only one size per image URI is
		// kept in memory, and disk cache files are named by an MD5 hash of the URI.
		ImageLoaderConfiguration  config=  
   		 new ImageLoaderConfiguration.Builder(this)  
            .threadPriority( Thread.NORM_PRIORITY )  
            .denyCacheImageMultipleSizesInMemory()  
            .discCacheFileNameGenerator( new Md5FileNameGenerator())  
            .tasksProcessingOrder(QueueProcessingType.LIFO)  
            .writeDebugLogs()   
            .build();  
		imageLoader.init(config);  
		
		// The same placeholder covers loading, an empty URI and a failed load; loaded images fade
		// in over 100 ms.
		options= new DisplayImageOptions.Builder()  
		      .showImageOnLoading(R.drawable.noimgbgbig)  //加载图片时的图片  
		      .showImageForEmptyUri(R.drawable.noimgbgbig) //没有图片资源时的默认图片  
		      .showImageOnFail(R.drawable.noimgbgbig)  //加载失败时的图片  
		      .cacheInMemory( true )  //启用内存缓存  
		      .cacheOnDisc( true )  //启用外存缓存  
		      .displayer( new FadeInBitmapDisplayer( 100 )) //淡入动画的时间 
		      .build();  
	}
	
	/**
	 *  计算购物车的数量。
	 */
	private void initMyCarNum() {
		 // Recounts from the database each time rather than keeping a running total, so the badge
		 // matches whatever the cart screen changed.
		 DBdao mydb = new DBdao(this);
		int Carnum =0;
		List<showOneKeyThingArray> list = mydb.select();
		// Sums the stored quantity of every cart row, not the number of rows.
		for(int i = 0;i<list.size();i++){
			Carnum +=  StringConvertUtil.parseStringToInteger(list.get(i).getNeednum());
		}
		// Zero hides the badge, 1 to 99 show the number and anything larger shows "99+"; e.g. rows
		// of 60 and 50 give 110, shown as "99+".
		if(Carnum ==0){
			  onething_detail_tishi_num.setVisibility(View.GONE);
		}else{
			 onething_detail_tishi_num.setVisibility(View.VISIBLE);
		     if(Carnum<=99){
				 onething_detail_tishi_num.setText("" + Carnum);
			 }else{
				 onething_detail_tishi_num.setText("99+");
			 }
		}	
	}
	
	
	/**
	 * 初始化上一个界面传来的值。
	 */
	private void initLastPagerVolue() {
		mIntent = getIntent();
		//接收传值
		//商品信息实体类
		msearchThingJson = (searchThingJson)mIntent.getExtras().getSerializable("detailInfo");//接收传递过来的商品信息
		//商品ID，图片，价格，品牌，配置
		msearchThingArray = msearchThingJson.getData().getArray().get(mIntent.getExtras().getInt("detail"));//接收传递过来的商品信息
	}
	
	/**
	 * 初始化title
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "商品详情", -1,R.drawable.back);
	}
	
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		onething_detail_jianhao.setOnClickListener(this);
		onething_detail_jiahao.setOnClickListener(this);
		onething_detail_num.setOnClickListener(this);
		onething_detail_joincar.setOnClickListener(this);
		mycar_lin.setOnClickListener(this);
		select_phone_lin.setOnClickListener(this);
		
	}
	
	private void initEditTextListener(){
		onething_detail_num.addTextChangedListener(new TextWatcher() {
			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit: e.g. with stock "5", typing "8" shows the stock warning and
				// deleting back to "3" hides it; the value itself is never clamped here.
				int  num = StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());
				if(num >StringConvertUtil.parseStringToInteger(msearchThingArray.getStoreAmount())){
					onething_detail_tishikucun.setVisibility(View.VISIBLE);
					onething_detail_tishikucun.setText("当前报价下库存仅剩"+msearchThingArray.getStoreAmount()+"台，请尽快下单");
				}else{
					onething_detail_tishikucun.setVisibility(View.GONE);
				}	
            }
            
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}



			@Override
			public void afterTextChanged(Editable s){
				
			}
        });   
	}
	
	
	/**
	 * 加入购物车，存入sqlite
	 */
	private void joinSqlite(final searchThingArray msearchThingArray) {
		
		// OnExecutive builds and inserts the cart row, and OnSuccess then shows the toast and
		// refreshes the badge so it includes the new quantity.
		NetworkOpen.startNet(new NetWorkCallBack() {
			@Override
			public void OnSuccess(Object obj) {
				PromptManager.showToast(mianMIDDLEpagerSearchResultDetail.this, "加入购物车成功！");
				initMyCarNum();
			}
			@Override
			public Object OnExecutive() {
				showOneKeyThingArray msShowOneKeyThingArray = new showOneKeyThingArray();
				
				msShowOneKeyThingArray.setColorName(msearchThingArray.getColorName());
				msShowOneKeyThingArray.setUpdateTime(msearchThingArray.getUpdateTime());
				msShowOneKeyThingArray.setCategoryID(msearchThingArray.getCategoryID());
				msShowOneKeyThingArray.setUnitPrice(msearchThingArray.getUnitPrice());
				msShowOneKeyThingArray.setBrandName(msearchThingArray.getBrandName());
				msShowOneKeyThingArray.setId(msearchThingArray.getId());
				msShowOneKeyThingArray.setBrandID(msearchThingArray.getBrandID());
				msShowOneKeyThingArray.setTypeName(msearchThingArray.getTypeName());
				msShowOneKeyThingArray.setPicture(msearchThingArray.getPicture());
				msShowOneKeyThingArray.setCategoryName(msearchThingArray.getCatetoryName());
				msShowOneKeyThingArray.setStoreAmount(msearchThingArray.getStoreAmount());
				msShowOneKeyThingArray.setSellerID(msearchThingArray.getSellerID());
				msShowOneKeyThingArray.setMemoryName(msearchThingArray.getMemoryName());
				msShowOneKeyThingArray.setNetworkName(msearchThingArray.getNetworkName());
				msShowOneKeyThingArray.setProductName(msearchThingArray.getProductName());
				msShowOneKeyThingArray.setTypeID(msearchThingArray.getTypeID());
				msShowOneKeyThingArray.setProductNO(msearchThingArray.getProductNO());
				// New rows start with sold amount "0", the SHANGJIA validity value and flag true.
				msShowOneKeyThingArray.setSoldAmount("0");
				msShowOneKeyThingArray.setIsValid(constact.IsValid.SHANGJIA);
				// The quantity is read from the field when OnExecutive runs, not when the button
				// was pressed.
				msShowOneKeyThingArray.setNeednum(onething_detail_num.getText().toString());
				msShowOneKeyThingArray.setFlag(true);
				
				DBdao mydb = new DBdao(mianMIDDLEpagerSearchResultDetail.this);
				mydb.insert(msShowOneKeyThingArray);
				
				return null;
			}
		});
	}
	
	/**
	 * 校验库存后加入购物车
	 */
	private void joinSqliteWay() {
		DBdao mydao = new DBdao(this);
		// Quantity the cart already holds for this product id, so repeated adds are checked
		// together.
		int neednum  = mydao.selectNeedNumBy(msearchThingArray.getId());
		// E.g. stock "10" with 7 in the cart: a field value of 4 gives 11 and only shows the
		// toast, while 3 gives exactly 10 and is inserted.
		if(neednum +  StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString())  <= StringConvertUtil.parseStringToInteger(msearchThingArray.getStoreAmount()) ){
			  joinSqlite(msearchThingArray);
		  }else{
			  PromptManager.showToast(this, "当前报价下库存仅剩"+msearchThingArray.getStoreAmount()+"台，请尽快下单");
		  }
	}
	
	private void jianhao() {
		int  num = StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());
		// Keeps the quantity at least 1; at "1" the press does nothing.
		if(num>1){
			onething_detail_num.setText((num-1)+"");
		}
	}

	private void jiahao() {
		int  num = StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());
		// Increments only while below stock; e.g. at "5" with stock "5" the warning is shown
		// instead. Each setText also fires the text watcher, which repeats the same stock check.
		if(num <StringConvertUtil.parseStringToInteger(msearchThingArray.getStoreAmount())){
			onething_detail_num.setText((num+1)+"");
		}else{
			onething_detail_tishikucun.setVisibility(View.VISIBLE);
			onething_detail_tishikucun.setText("当前报价下库存仅剩"+msearchThingArray.getStoreAmount()+"台，请尽快下单");
		}
	}
	
	/**
	 * 跳转到购物车界面
	 */
	private void setIntent(Class c) {
		
		// Opens the target screen with no extras.
		Intent mIntent = new Intent(this, c);
		
		startActivity(mIntent);
		// Applies the two slide animations to this transition.
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	
	}
	
	/**
	 * 初始化键盘隐藏的事件监听
	 */
	private void initKeyBordListener() {
		onething_detail_lin.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {
			
			@Override
			public void stateChange(int state) {
				// State 0 shows the picture panel and state 1 hides it while the keyboard is up;
				// other states change nothing.
				switch (state) {
				case 0://键盘初始状态
					onething_details_next_pic_view.setVisibility(View.VISIBLE);//显示
					break;
				case 1://键盘弹出
					onething_details_next_pic_view.setVisibility(View.GONE);//隐藏
					break;
				default:
					break;
				}
				
			}
		});
	}
	
	@Override
	public void onPause() {
	super.onPause();
    // The page name must match the one passed to onPageStart in onResume so the analytics agent
    // can pair them.
    MobclickAgent.onPageEnd("SelectPhoneSearchDetailActivity");   
    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectPhoneSearchDetailActivity");   
	    MobclickAgent.onResume(this);
	    // Refreshes the badge on every resume, e.g. after returning from the cart screen where
	    // quantities may have changed.
	    initMyCarNum();
	}
}
