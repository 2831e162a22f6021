/*
 * Shows the disclaimer screen. Agreeing stores DISCLAIMER_MARK as true and opens main. Declining
 * shows a confirmation dialog with a custom layout, where confirming closes this activity and
 * cancelling returns to it. A single click handler serves both the screen buttons and the dialog
 * buttons, switching on the view id. The activity finishes itself whenever it is paused.
 */
package com.cysano.BaseApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.UI.uiLIST.main;
import com.cysano.framework.bean.AC;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.sp.ToolsPreferencesParent;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DisClaimerActivity extends BaseActivity {
   private View view;
   private Context context;
   private static Activity activity;
   private AC ac;
   private AlertDialog dia;
   private TextView cancel;
   private TextView ok;
   @ViewInject(R.id.i_green) 
   private TextView i_green;
   @ViewInject(R.id.disgreen) 
   private TextView disgreen;
   @Override
public void setContentLayout() {
	   view=LayoutInflater.from(this).inflate(R.layout.disclaimer, null);
	   setContentView(view);
	   context=this;
	   activity=this;
	   ac=new AC(context,activity,view);
	   ViewUtils.inject(this);
	   // One dialog is created here and reused. Its custom content is set again each time the
	   // decline button is tapped.
	   dia=new AlertDialog.Builder(this).create();
   }
	
	@Override
	public void dealLogicBeforeInitView() {
		i_green.setOnClickListener(this);
		disgreen.setOnClickListener(this);
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.i_green:
			// StartAppActivity reads this mark, so once it is set, later launches go straight to
			// main instead of this screen.
			ToolsPreferencesImpl.getInstanse(ac).setPreferences(ToolsPreferencesParent.DISCLAIMER_MARK, true);
			Intent mIntent=new Intent(this,main.class);
			startActivity(mIntent);
			UIIntentUtils.IntentAnimaRightToLeft(this);
			break;
		case  R.id.disgreen:
		// The dialog layout is inflated fresh on each decline, and cancel and ok are rebound to
		// the new views so their clicks reach onClickEvent.
		LinearLayout mView=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.disclamerexit, null);
		cancel=(TextView) mView.findViewById(R.id.disclamer_quxiao);
		ok=(TextView) mView.findViewById(R.id.disclamer_queren);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		// 设置自定义的布局
		dia.getWindow().setContentView(mView);
		break;
		case R.id.disclamer_quxiao:
			dia.cancel();
			break;
		case R.id.disclamer_queren:
			dia.cancel();
			// Confirming the exit closes the dialog and then ends this screen.
			finish();
		break;
		}	
	}
	
   @Override
protected void onPause() {
     super.onPause();
     // Finishing on pause means that whenever the screen leaves the foreground, including right
     // after main is started, it ends, so Back does not return to it.
     finish();
}
}
