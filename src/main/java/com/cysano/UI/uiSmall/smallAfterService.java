/*
 * Shows the after-sales screen: a title bar with a back arrow, a view that dials a fixed service
 * number, and a view that opens an after-sales rules web page in PushWebView. setContentLayout
 * inflates the layout and fills the annotated view fields through ViewUtils.inject. inititleInfo
 * and initListener both use those fields, so they must run after it.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.bean.AC;
import com.cysano.framework.utils.UIIntentUtils;
import com.cysano.framework.utils.UIManager;
import com.cysano.framework.webview.PushWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class smallAfterService extends BaseActivity{

	private static Activity activity;
	private Context context;
	private  AC ac;
	private View view;
	@ViewInject(R.id.mineweidianshouhoumanager_text)
	private TextView mineweidianshouhoumanager_text;
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.look_service)
	private TextView look_service;
	@Override
	public void setContentLayout() {
		view=LayoutInflater.from(this).inflate(R.layout.mineweidianshouhoumanager, null);
		setContentView(view);
		context=this;
		// activity is static, so it holds the most recently created instance of this screen rather
		// than one per instance.
		activity=this;
		ac=new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		inititleInfo();
	}

	@Override
	public void initView() {
		initListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.mineweidianshouhoumanager_text:
			 // The CALL action places the call directly instead of opening the dialer, so the app
			 // needs the phone-call permission or startActivity throws a SecurityException.
			 Intent phoneIntent = new Intent("android.intent.action.CALL", 
				Uri.parse("tel:4000000000"));
			 startActivity(phoneIntent);
			 break;
		case R.id.look_service:
			Intent mIntent=new Intent(this,PushWebView.class);
			// The page address and a title string go as the string extras "url" and "isOpen"; the
			// slide animation is applied right after startActivity so it covers this transition.
			mIntent.putExtra("url", "http://mp.weixin.qq.com/s?__biz=MzA5NTM3NjU3Ng==&mid=207336194&idx=1&sn=9956ddedce55552e0fd38ae8eef81373#rd");
			mIntent.putExtra("isOpen", "售后细则");
			startActivity(mIntent);
			UIIntentUtils.IntentAnimaRightToLeft(this);
			break;
		default:
			break;
		}
	}
	
	private void initListener() {
      mineweidianshouhoumanager_text.setOnClickListener(this);
      left_image.setOnClickListener(this);
      look_service.setOnClickListener(this);
	}

	private void inititleInfo() {
		// Hides the left text slot so only the back image shows there, and gives the centre title
		// white text.
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setVisibility(View.VISIBLE);
		center_text.setText("售后管理");
		center_text.setTextColor(Color.WHITE);
	}

}
