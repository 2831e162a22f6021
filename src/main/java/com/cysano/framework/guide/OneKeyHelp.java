/*
 * Static help screen. It inflates the onekeyhelp layout, sets the title with a back image and
 * registers itself in BaseApp.AllActivity. The only interaction is the back image, which closes
 * the screen through UIManager.FinishNowPager. It loads no data.
 */
package com.cysano.framework.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.bean.AC;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;

/**
 * 一键寻源说明页：只显示一段使用说明，点标题栏返回图片关闭
 */
public class OneKeyHelp extends BaseActivity {
	private static Activity activity;
	private Context context;
	private View view;
	private AC ac;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.onekeyhelp, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		// This list is separate from the unDestroyActivityList that BaseActivity maintains, so the
		// screen ends up in both.
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "一键寻源", -1,
				R.drawable.back);
	}

	@Override
	public void initView() {
		// The activity itself is the listener, and BaseActivity.onClick forwards the click to
		// onClickEvent.
		TitleManager.getLeft_image().setOnClickListener(this);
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
		}
	}

}
