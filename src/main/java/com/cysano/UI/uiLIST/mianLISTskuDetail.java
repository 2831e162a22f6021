/*
 * Shows the detail page for one product variant picked from a list and lets the user add a chosen
 * quantity of it to the local cart. setContentLayout inflates the layout, reads the serialized
 * list and the index from the launching Intent, and sets up the image loader. The later hooks fill
 * the views from that selected item and wire the clicks, the quantity watcher and the layout-state
 * listener. The minus and plus buttons, the text watcher and the add action all check the quantity
 * against the item's stock count. Adding writes the item into the local database through DBdao and
 * then refreshes the cart-count badge.
 */
package com.cysano.UI.uiLIST;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.keybord.LinearLayoutView;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.framework.netengine.NetWorkCallBack;
import com.cysano.framework.netengine.NetworkOpen;
import com.cysano.framework.utils.CarNumUtils;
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

public class mianLISTskuDetail extends BaseActivity {
	/**
	 * The fields set in setContentLayout (the Intent, the parsed list and the selected item, the
	 * loader, its options and the context) are read by every later step. Those steps therefore
	 * need setContentLayout to have run first.
	 */
	private Intent mIntent;
	private showOneKeyThingJson mshowOneKeyThingJson;
	private showOneKeyThingArray mshowOneKeyThingArray;	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;	
	private Context context;
	@ViewInject(R.id.onething_details_brandName)private TextView onething_details_brandName;		
	@ViewInject(R.id.onething_details_unitPrice)private TextView onething_details_unitPrice;
	@ViewInject(R.id.onething_details_storeAmount)private TextView onething_details_storeAmount;
	@ViewInject(R.id.onething_details_next_colorName)private TextView onething_details_next_colorName;
	@ViewInject(R.id.onething_details_next_memoryName)private TextView onething_details_next_memoryName;
	@ViewInject(R.id.onething_details_next_networkName)private TextView onething_details_next_networkName;
	@ViewInject(R.id.onething_detail_jianhao)private ImageView onething_detail_jianhao;
	@ViewInject(R.id.onething_detail_jiahao)private ImageView onething_detail_jiahao;
	@ViewInject(R.id.onething_detail_num)private EditText onething_detail_num;
	@ViewInject(R.id.onething_detail_lin)private LinearLayoutView onething_detail_lin;
	@ViewInject(R.id.onething_details_next_picture)private ImageView onething_details_next_picture;	
	@ViewInject(R.id.onething_details_next_pic_view)private RelativeLayout onething_details_next_pic_view;
	@ViewInject(R.id.mycar_lin)private LinearLayout mycar_lin;
	@ViewInject(R.id.onething_detail_joincar)private LinearLayout onething_detail_joincar;	
	@ViewInject(R.id.onething_detail_tishi_num)private TextView onething_detail_tishi_num;
	@ViewInject(R.id.onething_detail_tishikucun)private TextView onething_detail_tishikucun;
	@ViewInject(R.id.onething_details_company_logo)private ImageView onething_details_company_logo;
	@ViewInject(R.id.onething_details_company_new)private TextView onething_details_company_new;
	@ViewInject(R.id.onething_details_company_name)private TextView onething_details_company_name;
	@ViewInject(R.id.select_phone_lin)private LinearLayout select_phone_lin;
	@ViewInject(R.id.one_thing_detail_apple)private LinearLayout one_thing_detail_apple;//关于苹果售后框
	@ViewInject(R.id.onething_details_afterSell_show)private TextView onething_details_afterSell_show;//关于显示的信息
	
	private AC ac;
	/**
	 * Static reference to the most recently created instance of this page. setContentLayout
	 * overwrites it on each creation.
	 */
	public static Activity activity;
	private View pagerview;
	
	@Override
	public void setContentLayout() {
		// Inflating into pagerview, rather than passing a layout id, keeps a reference that the AC
		// helper and TitleManager need to find the title views.
		pagerview=LayoutInflater.from(this).inflate(R.layout.onething_detail, null);
		setContentView(pagerview);
		context=this;
		activity=this;
		ac=new AC(context,activity,pagerview);
		ViewUtils.inject(this);
		// Registers this activity in three app-wide lists held by BaseApp; code outside this class
		// uses those lists.
		BaseApp.MyCarActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		// Must run before initImageLoad and before the later hooks, because
		// dealLogicBeforeInitView and initContext dereference mshowOneKeyThingArray.
		getLastPagerData();
		initImageLoad();
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(pagerview, "商品详情", -1, R.drawable.back);
		
		//指定商家显示其自有的售后信息
		if(mshowOneKeyThingArray.getSellerID().equals("25046008")){

			onething_details_company_new.setVisibility(View.VISIBLE);
			onething_details_company_logo.setImageResource(R.drawable.company_logo);
			onething_details_company_name.setText("华信数码");
			one_thing_detail_apple.setVisibility(View.VISIBLE);
			onething_details_afterSell_show.setText("乐享商城为华信数码提供配送服务，华信数码对所售商品执行售后保障服务。");
		}else{
			onething_details_company_new.setVisibility(View.GONE);
			onething_details_company_logo.setImageResource(R.drawable.baozhangicon);
			onething_details_company_name.setText("优店宝服务保障");
			// The length check guards substring(0, 2), which would throw
			// StringIndexOutOfBoundsException on a brand name shorter than two characters.
			if(mshowOneKeyThingArray.getBrandName().length()>=2){
			if(mshowOneKeyThingArray.getBrandName().substring(0, 2).equals("苹果")){		
				one_thing_detail_apple.setVisibility(View.VISIBLE);
				onething_details_afterSell_show.setText("优店宝所售苹果产品均为正品、原厂、原封机，我公司暂不提供苹果产品售后服务。");					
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
		initContext();
		initListener();
		initEditTextListener();
		initKeyBordListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		// Puts the cursor after the existing quantity text, so typing appends rather than inserts
		// at position 0.
		onething_detail_num.setSelection(onething_detail_num.getText().length());
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;	
		case R.id.select_phone_lin:
			UIManager.FinishNowPager(this);
			break;	
		// Only the buttons change the quantity in steps. Text typed into the field is checked by
		// the watcher and again when the item is added.
		case R.id.onething_detail_jianhao:
			jianhao();
			break;	
		case R.id.onething_detail_jiahao:
			jiahao();
			break;	
		case R.id.mycar_lin:
			setIntent(mainLISTskuDetailCar.class);
			break;	
		case R.id.onething_detail_joincar:
			joinSliteWay();
			break;		
		default:
			break;
		}
	}	
	
	private void initContext(){
		// The title joins brand, type, colour, memory and network with single spaces. It shows the
		// memory name even when initContext hides the separate memory label for the value 无.
		onething_details_brandName.setText(mshowOneKeyThingArray.getBrandName()+" "+mshowOneKeyThingArray.getTypeName()+" "+mshowOneKeyThingArray.getColorName()+" "+mshowOneKeyThingArray.getMemoryName()+" "+mshowOneKeyThingArray.getNetworkName());
		onething_details_unitPrice.setText(mshowOneKeyThingArray.getUnitPrice());
		onething_details_storeAmount.setText("库存："+mshowOneKeyThingArray.getStoreAmount()+"台");
		onething_details_next_colorName.setText(mshowOneKeyThingArray.getColorName());
		// The literal 无 marks a variant with no memory option, so the separate memory label is
		// hidden instead of showing that word.
		if(!mshowOneKeyThingArray.getMemoryName().equals("无")){
			onething_details_next_memoryName.setVisibility(View.VISIBLE);
		onething_details_next_memoryName.setText(mshowOneKeyThingArray.getMemoryName());
		}else{
			onething_details_next_memoryName.setVisibility(View.GONE);
		}
		onething_details_next_networkName.setText(mshowOneKeyThingArray.getNetworkName());		
		// The loading, empty-URI and failure placeholders all come from the options built in
		// initImageLoad, so this needs initImageLoad to have run.
		imageLoader.displayImage(mshowOneKeyThingArray.getPicture(), onething_details_next_picture, options);
		
	}
	private void initImageLoad(){
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with this configuration: LIFO queue (newest
		// request first), MD5-named disc cache files, one cached size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		imageLoader.init(config);
		// Each image is cached in both memory and disc and fades in over 100 ms. Loading,
		// empty-URI and failure states all show the same placeholder drawable.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimgbgbig)
				.showImageForEmptyUri(R.drawable.noimgbgbig)
				.showImageOnFail(R.drawable.noimgbgbig).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(100))
				.build();
	}
	 @Override
	    public void onPause() {
	        super.onPause();
	        // The analytics page name is passed as a literal, so the same string must be used in
	        // onResume for the page to be paired.
	        MobclickAgent.onPageEnd("SelectPhoneDetailActivity"); // 保证 onPageEnd 在onPause 之前调用
	        MobclickAgent.onPause(this);
	    }
	 @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onPageStart("SelectPhoneDetailActivity"); //统计页面
	        MobclickAgent.onResume(this);
	        // Re-reads the cart count each time the page returns to the front, so the badge
	        // reflects items added or removed on the cart page.
	        CarNumUtils.callFactory(this).showCarNum(onething_detail_tishi_num);
	    }
	private void getLastPagerData(){
		mIntent =getIntent();
		mshowOneKeyThingJson=(showOneKeyThingJson)mIntent.getExtras().getSerializable("detailInfo");		
		// The position arrives as a string extra and is parsed to an int. An index outside the
		// array makes get() throw, which ends creation of this page.
		int index=StringConvertUtil.parseStringToInteger(mIntent.getExtras().getString("detail"));
		mshowOneKeyThingArray=mshowOneKeyThingJson.getData().getArray().get(index);	

	}
	private void initEditTextListener(){
		onething_detail_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-parses the whole field on each change and shows the stock warning whenever it
				// exceeds stock. For example, with stock "5", typing 7 shows it and editing back
				// to 4 hides it.
				int num=StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());				
					if(num>StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.getStoreAmount())){
						onething_detail_tishikucun.setVisibility(View.VISIBLE);
						onething_detail_tishikucun.setText("当前报价下库存仅剩"+mshowOneKeyThingArray.getStoreAmount()+"台，请尽快下单");
					}else{
						onething_detail_tishikucun.setVisibility(View.GONE);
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
	}
	private void initListener(){
		TitleManager.getLeft_image().setOnClickListener(this);
		onething_detail_jianhao.setOnClickListener(this);
		onething_detail_jiahao.setOnClickListener(this);
		// The quantity field is given this listener too, but onClickEvent has no case for its id,
		// so a click on it falls to default.
		onething_detail_num.setOnClickListener(this);
		mycar_lin.setOnClickListener(this);
		onething_detail_joincar.setOnClickListener(this);
		select_phone_lin.setOnClickListener(this);
	}
	private void joinSliteWay(){
		// A quantity of 0 is rejected with a prompt. The buttons never go below 1, so 0 can only
		// come from typed text.
		if(StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString())!=0){
			int neednum=new DBdao(this).selectNeedNumBy(mshowOneKeyThingArray.getId());
			// The quantity already stored in the cart for this id counts against stock. With stock
			// 10, 7 already stored and 4 requested, 11 > 10, so the stock toast is shown and
			// nothing is written.
			if((StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString())+neednum)<=StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.getStoreAmount())){
				joinSqlite(mshowOneKeyThingArray);
			}else{
				PromptManager.showToast(this, "当前报价下库存仅剩"+mshowOneKeyThingArray.getStoreAmount()+"台，请尽快下单");
			}
			
		}else{
			PromptManager.showToast(this, "请输入需要数量");
		}
		
		
	}
	/**
	 * The parameter has the same name as the field and hides it; the caller passes that same field
	 * object.
	 */
	private void joinSqlite(final showOneKeyThingArray mshowOneKeyThingArray){
		NetworkOpen.startNet(new NetWorkCallBack() {
			@Override
			public void OnSuccess(Object obj) {
				PromptManager.showToast(mianLISTskuDetail.this, "加入购物车成功！");
				CarNumUtils.callFactory(mianLISTskuDetail.this).showCarNum(onething_detail_tishi_num);
			}
			
			@Override
			public Object OnExecutive() {
				// The quantity is read from the field when OnExecutive runs, not when the button
				// was pressed. It is stored as a string on the item together with flag true before
				// insertion.
				mshowOneKeyThingArray.setNeednum(onething_detail_num.getText().toString());
				mshowOneKeyThingArray.setFlag(true);
				new DBdao(mianLISTskuDetail.this).insert(mshowOneKeyThingArray);
				return null;
			}
		});
	}
	/**
	 * Overloads Activity.setIntent with a Class parameter. It starts the given activity with a
	 * fixed slide transition and does not finish this page.
	 */
	private void setIntent(Class c) {
		Intent mIntent = new Intent(this, c);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}
	private void jianhao(){		
		int number=StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());
		// The lower bound is 1: at 3 a press gives 2, and at 1 nothing happens.
		if(number>1){
			number--;
			onething_detail_num.setText(number+"");}
	}
	private void jiahao(){
		int number=StringConvertUtil.parseStringToInteger(onething_detail_num.getText().toString());
		// The upper bound is the stock count. With stock 5, a press at 4 gives 5, and a press at 5
		// leaves the number and shows the stock warning.
		if(number<StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.getStoreAmount())){
			number++;
			onething_detail_num.setText(number+"");
		}else{
			onething_detail_tishikucun.setVisibility(View.VISIBLE);
			onething_detail_tishikucun.setText("当前报价下库存仅剩"+mshowOneKeyThingArray.getStoreAmount()+"台，请尽快下单");
		}
	}
	@SuppressLint("NewApi") 
	private void initKeyBordListener(){
		onething_detail_lin.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {
			
			@Override
			public void stateChange(int state) {
				// State 0 shows the picture area and state 1 hides it; any other value leaves it
				// unchanged.
				switch (state) {
				case 0:					
					onething_details_next_pic_view.setVisibility(View.VISIBLE);
					break;

				case 1:					
					onething_details_next_pic_view.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
	}

}
