/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, inside a progress
 * web view with zoom, DOM storage and JavaScript turned on. setContentLayout must run before
 * dealLogicBeforeInitView, because it reads the extras and injects the webview field that the
 * second method configures and loads. Links open in the same view, and the back key steps through
 * its history before closing the screen. Resume and pause report the page and its time to the
 * analytics agent.
 */
package com.cysano.framework.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.bean.AC;
import com.cysano.framework.rewrite.ProgressWebView;
import com.cysano.framework.utils.StringUtils;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class PushWebView extends BaseActivity 
{
	@ViewInject(R.id.webview)
	private ProgressWebView webview;

	// 初始化抽象类
	private AC ac;
	private View view;
	private Activity activity;
	private Context context;
	// 数据段
	private String Url;
	// 頁面跳轉加載一個字段
	private Intent mIntent;
	private String isOpen;

	@Override
	public void setContentLayout() 
	{
		view = LayoutInflater.from(this).inflate(R.layout.pushwebview, null);
		setContentView(view);
		this.context = this;
		this.activity = this;

		// 2.添加抽象方法接口
		ac = new AC(this.context, this.activity, view);

		// 3.表示加入到List，方便finishList()
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);

		// 4.数据段获取传值，在注解之前
		this.mIntent = this.getIntent();
		// The intent must carry extras, or getExtras() returns null and this line throws.
		Url = mIntent.getExtras().getString("url");
		// isOpen serves two roles: it is the title text, and it is the flag that decides whether
		// the title bar is shown.
		isOpen = mIntent.getExtras().getString("isOpen");

		// 6.注解正式开始运行
		ViewUtils.inject(this);

	}

	@Override
	public void dealLogicBeforeInitView() {

		// 标题初始化
		TitleManager.setTitleHintLeftTextAndRight(this.view, this.isOpen, -1,
				R.drawable.back);
		// A null or empty isOpen hides the whole title bar, leaving only the page.
		if (StringUtils.isNullOrEmpty(isOpen)) {
			// 判断是否为空，为空才进行隐藏
			TitleManager.getAll_title_lin().setVisibility(View.GONE);
		}
		TitleManager.getLeft_image().setOnClickListener(this);

		WebSettings webSettings = this.webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		this.webview.requestFocusFromTouch();
		this.webview.requestFocus();

		this.webview.loadUrl(Url);
		this.webview.setWebViewClient(new mHelloWebViewClient());

	}

	@Override
	public void initView() {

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

		default:
			break;
		}
	}

	private class mHelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the address here and returning true keeps every clicked link inside this
			// view.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * The back key is always consumed, so it goes back one page while history exists and closes
	 * the screen otherwise; other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webview.canGoBack()) {
				this.webview.goBack();
			} else {
				UIManager.FinishNowPager(this);
			}
			flag = true;
		}

		return flag;
	}

	public void onResume() {
		super.onResume();
		// This name must match the one passed to onPageEnd in onPause, so the page view is counted
		// as a pair.
		MobclickAgent.onPageStart("PushWebView"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PushWebView"); // 统计页面结束
		MobclickAgent.onPause(this);
	}
}
