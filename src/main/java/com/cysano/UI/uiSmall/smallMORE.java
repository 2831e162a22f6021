/*
 * Shows the "more" settings screen: rows that open the address, password and contact screens, a
 * back arrow, and an exit button that logs out after confirmation. dealLogicBeforeInitView sets
 * the title and shows the address row only when BaseApp.roleName equals
 * constact.pager.isLingShouShang. Each row opens its screen with the same slide animation. Exit
 * asks PromptManager.showwarning for confirmation, and only its callback finishes the screen and
 * calls ExitUtils.exitLogin.
 */
package com.cysano.UI.uiSmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mianSmallOrderCreateUpdateAddress;
import com.cysano.framework.bean.AC;
import com.cysano.framework.config.constact;
import com.cysano.framework.utils.ExitUtils;
import com.cysano.framework.utils.PromptManager;
import com.cysano.framework.utils.TitleManager;
import com.cysano.framework.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class smallMORE extends BaseActivity {

	private static Activity activity;
	private Context context;
	private AC ac;
	private View view;
	@ViewInject(R.id.minewindian_exit)
	private Button minewindian_exit;
	private TextView cancel;
	private TextView ok;
	private AlertDialog dia;
	@ViewInject(R.id.mineweidian_more_xiugaimima)
	private LinearLayout mineweidian_more_xiugaimimap;
	@ViewInject(R.id.minewindian_more_address)
	private LinearLayout minewindian_more_address;
	@ViewInject(R.id.minewindian_more_lianxiour)
	private LinearLayout minewindian_more_lianxiour;
	@ViewInject(R.id.minewindian_more_help)
	private LinearLayout minewindian_more_help;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.minewindian_more, null);
		setContentView(view);
		context = this;
		activity = this;
		ac = new AC(context, activity, view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		dia=new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "更多", Color.WHITE, R.drawable.back);
		 // equals is called on BaseApp.roleName, so it must be set, as a successful login does,
		 // before this screen opens.
		 if(BaseApp.roleName.equals(constact.pager.isLingShouShang)){
		 minewindian_more_address.setVisibility(View.VISIBLE);
		 }else{
		 minewindian_more_address.setVisibility(View.GONE);
		 }
	}

	@Override
	public void initView() {
		// Every view here uses the activity itself as its listener, and onClickEvent tells them
		// apart by id.
		TitleManager.getLeft_image().setOnClickListener(this);
		minewindian_exit.setOnClickListener(this);
		mineweidian_more_xiugaimimap.setOnClickListener(this);
		minewindian_more_lianxiour.setOnClickListener(this);
		minewindian_more_help.setOnClickListener(this);
		minewindian_more_address.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		// One local intent serves all branches; each navigation case builds it for its target and
		// applies the same out_to_right/out_to_left transition.
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.minewindian_more_address:
			 mIntent = new Intent(this,
 					mianSmallOrderCreateUpdateAddress.class);
 					startActivity(mIntent);
 					overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		case R.id.mineweidian_more_xiugaimima:
			mIntent = new Intent(this,
					smallMOREresetPW.class);
					startActivity(mIntent);
					overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
		break;
		case R.id.minewindian_more_lianxiour:
			mIntent = new Intent(this,
			smallMOREcallUS.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
		break;
		case R.id.minewindian_exit:
			// The callback runs only when the warning is confirmed: the screen finishes first,
			// then ExitUtils.exitLogin is called with it.
			PromptManager.showwarning(this, new PromptManager.mS() {
				@Override
				public void onChanged() {
					smallMORE.this.finish();
					ExitUtils.exitLogin(smallMORE.this);
				}
				
			}, "确认退出");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same page name is used in onPause and onResume so MobclickAgent pairs the page end
		// with its start.
		MobclickAgent.onPageEnd("MineWeiDianMoreActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianMoreActivity");
		MobclickAgent.onResume(this);
	}
}
