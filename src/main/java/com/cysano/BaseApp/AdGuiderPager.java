/*
 * Shows a horizontally swipeable strip of AD_NUM (3) ad pages that all use the same image, with a
 * row of dots below in which the dot for the visible page is highlighted. setContentLayout
 * inflates the layout, fills the @ViewInject fields and builds the dots into dot_lin.
 * dealLogicBeforeInitView fills viewList and attaches the adapter. dealLogicAfterInitView
 * highlights the first dot and moves the highlight on each page change. Both lists are sized by
 * AD_NUM, so a page position can be used directly as a dot index. The activity also watches
 * touches on the pager, recording where each press starts, and returns false so the pager still
 * scrolls.
 */
package com.cysano.BaseApp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.framework.bean.AC;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AdGuiderPager extends BaseActivity implements View.OnTouchListener{
	  private View view;
      private Context context;
      private static Activity activity;
      private AC ac;
      private  View mview;
      private  ViewPagerAdapter adapter;
      @ViewInject(R.id.ad_guide_viewpager)
      private ViewPager ad_guide_viewpager;
      /**
       * The pages the adapter serves, in page order. Its size is the page count. instantiateItem
       * and destroyItem add and remove these same instances rather than building new ones.
       */
      private List<View> viewList=new ArrayList<View>();
      @ViewInject(R.id.dot_lin)
      private LinearLayout dot_lin;
      /**
       * Indicator images in page order, so dots.get(i) belongs to page i. Filled in
       * setContentLayout, so it must exist before dealLogicAfterInitView indexes it.
       */
      private ArrayList<ImageView> dots;
      /**
       * Set on every page change and read by onTouch to tell whether the last page
       * (viewList.size()-1) is showing.
       */
      private int currentItem;//当前页面
      //热点下标
	  private int oldPosition = 0;
	  //定义final常量3表示图片的数量
      private final int AD_NUM=3;
      @Override
	public void setContentLayout() {
    	  view=LayoutInflater.from(this).inflate(R.layout.ad_guide, null);
		  setContentView(view);
		  context=this;
		  activity=this;
		  ac=new AC(context,activity,view);
		  // Injection must follow setContentView, because it looks the @ViewInject fields up in
		  // the content view. dot_lin, used below, is null until this runs.
		  ViewUtils.inject(this);
		  
		  dots=new ArrayList<ImageView>();
			// All dots go into one horizontal wrap-content row, and that single row is then added
			// to dot_lin.
			LinearLayout lLayout =new LinearLayout(this);
			lLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lLayoutlayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lLayout.setLayoutParams(lLayoutlayoutParams);
			for(int i=0;i<AD_NUM;i++){
				ImageView iv  =new ImageView(this);
				// Each dot is 10x10 pixels with 2-pixel side margins. Setting the margins after
				// setLayoutParams still takes effect, because the view keeps this same params
				// object.
				LinearLayout.LayoutParams layoutParams_txt=new LinearLayout.LayoutParams(10,10);
				iv.setLayoutParams(layoutParams_txt);
				layoutParams_txt.setMargins(2, 0, 2, 0);
				//设置imageView的背景
				iv.setBackgroundResource(R.drawable.dot_normal);
				dots.add(iv);
				lLayout.addView(iv);
			}
			dot_lin.addView(lLayout);
		}
            
		@Override
		public void dealLogicBeforeInitView() {
	    	//循环加载图片到viewList中,这些视图能够填充到viewPager中
	        for(int i=0;i<AD_NUM;i++){
	            // A fresh view is inflated for each page, so viewList ends with three distinct
	            // views. One view added to the pager twice would throw, since a view can have only
	            // one parent.
	            mview=LayoutInflater.from(this).inflate(R.layout.viewpager_item1, null);
	            ((ImageView)mview.findViewById(R.id.viewpager_item)).setImageResource(R.drawable.test_ad);
	            viewList.add(mview);
	        }
	        //创建一个适配器
	        adapter=new ViewPagerAdapter();
	        //设置适配器
	        ad_guide_viewpager.setAdapter(adapter);
		}

		@Override
		public void initView() {
		    ad_guide_viewpager.setOnTouchListener(this);

		}

		@Override
		public void dealLogicAfterInitView() {
			// Page 0 is shown first and no page-change event fires for it, so its dot is
			// highlighted here by hand.
			dots.get(0).setBackgroundResource(R.drawable.dot_focused);
	        //页面改变事件监听器
	        ad_guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int position) {
	                //更新热点状态
	                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				    dots.get(position).setBackgroundResource(R.drawable.dot_focused);
				    oldPosition = position;
	                currentItem=position;
	            }
	            
	            @Override
	            public void onPageScrolled(int arg0, float arg1, int arg2) {
	            }
	            
	            @Override
	            public void onPageScrollStateChanged(int arg0) {
	            }
	        });
		}

		@Override
		public void onClickEvent(View v) {
			
		}
		
		//创建一个ViewPagerAdapter的内部类
	    private class ViewPagerAdapter extends PagerAdapter{
	        //获得当前数据的大小
	        @Override
	        public int getCount() {
	            // Gives 3 once dealLogicBeforeInitView has filled the list, and 0 before that.
	            return viewList.size();
	        }
	        
	        //判断view和object的对应关系

	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            // instantiateItem returns the page view itself as its key, so an identity check is
	            // enough to match a view to its key.
	            return view==object;
	        }

	        /**
	         * 将当前position的视图从container中移除
	         */
	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            ((ViewPager)container).removeView(viewList.get(position));
	        }
	        /**
	         * 将当前的position添加到container中
	         * 是的，这里需要返回值
	         */
	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {
	            ((ViewPager)container).addView(viewList.get(position));
	            // The view doubles as the key object that isViewFromObject later compares against.
	            return viewList.get(position);
	        }

	    }
			//按下时的横坐标
	        private int lastX=0;
	        
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
		        {
		            case MotionEvent.ACTION_DOWN:
		                lastX=(int) event.getX();
		                break;
		         
		            case MotionEvent.ACTION_MOVE:
		                // Checks for a leftward drag of more than 100 pixels since the press.
		                // Example: a press at x=400 moved to x=250 gives 150, which passes.
		                if(lastX-event.getX()>100){
		                    if(currentItem==viewList.size()-1){	                
		                    }
		                }
		                break;
		        }  
				// Returning false leaves the event unconsumed, so the ViewPager still receives it
				// and performs the swipe.
				return false;
			}
	        
}
