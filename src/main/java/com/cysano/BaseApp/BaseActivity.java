/*
 * Base class for every screen. onCreate adds the activity to BaseApp.unDestroyActivityList and
 * optionally makes the window full screen. It then calls four abstract hooks in a fixed order:
 * layout, logic before views, view setup, and logic after views. onDestroy removes the activity
 * from the list again. Any view that uses the activity as its click listener reaches onClickEvent.
 */
package com.cysano.BaseApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.cysano.framework.bean.AC;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Context context;
	protected Activity activity;
	protected View view;
	protected AC ac;
	//界面跳转用的Intent
	protected Intent mIntent = new Intent();
	//是否允许全屏
	protected boolean isAllowFullScreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保存未destroy的activity
		BaseApp.unDestroyActivityList.add(this);
		// The flag is read during onCreate, so a subclass must set it in a field initializer for
		// it to take effect.
		if (isAllowFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// initView runs after setContentLayout and dealLogicBeforeInitView, so it can use the
		// views and objects those two created.
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}

	/**
	 * 设置布局
	 */
	public abstract void setContentLayout();

	/**
	 * 初始化控件之前的逻辑处理
	 */
	public abstract void dealLogicBeforeInitView();

	/**
	 * 初始化控件
	 */
	public abstract void initView();

	/**
	 * 初始化控件之后的逻辑处理
	 */
	public abstract void dealLogicAfterInitView();

	/**
	 * 点击事件
	 */
	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除已destroy的activity
		BaseApp.unDestroyActivityList.remove(this);
	}
}
