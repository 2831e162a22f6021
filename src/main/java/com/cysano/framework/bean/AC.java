/*
 * Immutable holder that passes a screen's context, activity and root view around together as one
 * object.
 */
package com.cysano.framework.bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 界面上下文：Context、Activity 和 View 一起传递
 */
public class AC {

	private Context context;

	private Activity activity;

	private View view;

	public AC(Context context, Activity activity, View view) {
		this.context = context;
		this.activity = activity;
		this.view = view;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}
}
