/*
 * Runs the launch splash: startapp_image fades from half to full opacity over WATE_TIMER (3000
 * ms). When the fade starts, a single-thread executor fetches hot brands and the first page of
 * showThing. It caches both under "SelectPhoneFragment" only if both are non-null and both codes
 * equal is200. When the fade ends, the executor is shut down and the launching intent is reused to
 * open DisClaimerActivity if DISCLAIMER_MARK is unset, or main if it is set. The activity also
 * sets BaseApp.isComing, reports resume and pause to JPush, and finishes on pause.
 */
package com.cysano.BaseApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.example.zngkdt.R;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.bean.AC;
import com.cysano.framework.cache.CacheImpl;
import com.cysano.framework.config.constact;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.HotPinpaiJson;
import com.cysano.framework.model.showThingJson;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.sp.ToolsPreferencesParent;
import com.cysano.framework.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartAppActivity extends BaseActivity {
    private View view;
    private  Context context;
    private static Activity activity;
    private  AC ac; 
    /**
     * Used as the fade duration, so it also sets how long the splash stays before navigation.
     */
    private final int WATE_TIMER = 3000; // 三秒后进入系统  
    private  Animation anima;
    @ViewInject(R.id.startapp_image)
    private ImageView startapp_image;
    /**
     * Runs at most one preload task. Once onAnimationEnd shuts it down, no further task is
     * accepted.
     */
    private   ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(); 
    private BaseAppEngine mBaseAppEngine;
    private HotPinpaiJson mHotPinpaiJson;
    private showThingJson mshowThingJson;
    private       Intent  mIntent;
    @Override
public void setContentLayout() {
        view=LayoutInflater.from(this).inflate(R.layout.startapp, null);
        setContentView(view);
        context=this;
        activity=this;
        ac=new AC(context,activity,view);
        ViewUtils.inject(this);
        BaseApp.isComing=true;
       mBaseAppEngine=EngineFactory.getImpl(BaseAppEngine.class);
        // The launch intent is kept and later retargeted with setClass, so any extras it carries
        // reach the next screen.
        mIntent=getIntent();
	}
    
	@Override
	public void dealLogicBeforeInitView() {
		   // 透明度渐变动画  
	       anima=new AlphaAnimation(0.5f, 1f);  
	       anima.setDuration(WATE_TIMER);
	}

	@Override
	public void initView() {
		startapp_image.setAnimation(anima);
	}

	@Override
	public void dealLogicAfterInitView() {  
		// This listener drives the whole flow: the fade's start triggers the preload and its end
		// triggers navigation.
		anima.setAnimationListener(new Animation.AnimationListener() {  
            @Override  
            public void onAnimationStart(Animation animation) {
            	iLoadMainPager();
            } 
            @Override  
            public void onAnimationRepeat(Animation animation) {  
            } 
            @Override  
            public void onAnimationEnd(Animation animation) {  
            	if(!singleThreadExecutor.isShutdown()){
            		// shutdownNow interrupts a preload still running when the fade ends, so
            		// navigation never waits for the network calls.
            		singleThreadExecutor.shutdownNow();
            	}
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			// setFlags replaces any earlier flags, so the intent ends with NEW_TASK and
    			// CLEAR_TOP together.
    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			
    			// The preference defaults to false, so a first launch always goes to the
    			// disclaimer screen.
    			if(!ToolsPreferencesImpl.getInstanse(ac).getPreferences(ToolsPreferencesParent.DISCLAIMER_MARK, false)){
    				mIntent.setClass(StartAppActivity.this, DisClaimerActivity.class);
    			}else{
    			  	mIntent.setClass(StartAppActivity.this,main.class);
    			}
    			
    			startActivity(mIntent);
    			UIIntentUtils.IntentAnimaRightToLeft(StartAppActivity.this);
            }  
        });  
	}

	@Override
	public void onClickEvent(View v) {

	}
	
	 private  void iLoadMainPager() {
		 singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
			mHotPinpaiJson= mBaseAppEngine.hotPinpai();
			// Requests page "1" with page size "10" (BaseApp.pagerSize) and the flag "0"
			// (BaseApp.NotAll).
			mshowThingJson= mBaseAppEngine.showThing("1",BaseApp.pagerSize+"",BaseApp.NotAll+"");
			if((mHotPinpaiJson!=null)&&(mshowThingJson!=null)){
				// Both responses must succeed, or nothing is cached, so the cache never holds just
				// one of the pair.
				if((mshowThingJson.getCode().equals(constact.code.is200))&&(mHotPinpaiJson.getCode().equals(constact.code.is200))){
	    		    Map<String, Object> map = new HashMap<String,Object>();
		            map.put("mHotPinpaiJson", mHotPinpaiJson);
		            map.put("mshowThingJson", mshowThingJson);
		    		CacheImpl.getInstance().innnerData("SelectPhoneFragment", map);
		    	}
			}
	    	}
		});
		}

	    @Override
	     protected void onResume() {
	        super.onResume();
	        //极光统计页面
	        JPushInterface.onResume(this);
	    }

	    @Override
	     protected void onPause() {
	        super.onPause();
	        //极光统计页面
	        JPushInterface.onPause(this);
	        // Finishing on pause ends the splash once the next screen covers it, so Back does not
	        // return to it.
	        finish();
	    }
}
