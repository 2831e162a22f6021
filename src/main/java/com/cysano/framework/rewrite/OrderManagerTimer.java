/*
 * Compound view, inflated from order_manager_timer_lin, that shows either a payment countdown or
 * the order number for one order. setMsearchOrderListOrders binds an order together with a
 * TimerOver callback and counts down from the order's timer value, refreshing the time text every
 * second. setMsearchOrderListOrdersNoTimer shows the order number instead. Each bind, and leaving
 * the window, stops any running countdown. When a countdown ends, the callback receives the order
 * that was bound at that moment.
 */
package com.cysano.framework.rewrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.utils.StringConvertUtil;

@SuppressLint("NewApi") public class OrderManagerTimer extends LinearLayout{
	private LinearLayout layout;
	private TextView left,center,right;
	private searchOrderListOrders msearchOrderListOrders;
	private MyCountDownTimer mMyCountDownTimer;
	/**
	 * Replaced only by setMsearchOrderListOrders; binding without a timer keeps the previous
	 * callback.
	 */
	private TimerOver mTimerOver;
	public OrderManagerTimer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		layout=(LinearLayout) View.inflate(context, R.layout.order_manager_timer_lin, this);
		init();
		// All three texts stay hidden until one of the bind methods chooses which to show.
		initHideAll();
	}
	public OrderManagerTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout=(LinearLayout) View.inflate(context, R.layout.order_manager_timer_lin, this);
		init();
		initHideAll();
	}
	public OrderManagerTimer(Context context) {
		super(context);
		layout=(LinearLayout) View.inflate(context, R.layout.order_manager_timer_lin, this);
		init();
		initHideAll();
	}
	
	private void init() {
		left=(TextView) layout.findViewById(R.id.item_all_orderfragment_orderNOTag);//标签
		center=(TextView) layout.findViewById(R.id.item_all_orderfragment_orderNO);//时间
		right=(TextView) layout.findViewById(R.id.item_all_orderfragment_orderNOnottimer);//订单号
	}
	private void initHideAll() {
		left.setVisibility(View.GONE);
		center.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
	}
	public searchOrderListOrders getMsearchOrderListOrders() {
		return msearchOrderListOrders;
	}
	public synchronized void setMsearchOrderListOrders(searchOrderListOrders msearchOrderListOrders,TimerOver mTimerOver) {
		this.msearchOrderListOrders = msearchOrderListOrders;
		this.mTimerOver = mTimerOver;
		// A reused view must stop its previous countdown. Otherwise the old timer keeps writing to
		// center and reports NoTiF for the old order.
		if(mMyCountDownTimer!=null){
			mMyCountDownTimer.cancel();
		}
		initContent();
	}
	public synchronized void setMsearchOrderListOrdersNoTimer(searchOrderListOrders msearchOrderListOrders) {
		this.msearchOrderListOrders = msearchOrderListOrders;
		// Stopping the countdown here means it can no longer call NoTiF after the view switches to
		// showing the order number.
		if(mMyCountDownTimer!=null){
			mMyCountDownTimer.cancel();
		}
		initContentNoTimer();
	}
	private void initContent() {
		left.setVisibility(View.VISIBLE);
		center.setVisibility(View.VISIBLE);
		right.setVisibility(View.GONE);
		left.setText("付款剩余时间：");
		// The timer string is parsed to a long and used as the remaining milliseconds, with one
		// tick per second.
		mMyCountDownTimer=new MyCountDownTimer(StringConvertUtil.parseStringToLong(msearchOrderListOrders.getTimer()),1000);
		mMyCountDownTimer.start();  
	}
	private void initContentNoTimer() {
		left.setVisibility(View.VISIBLE);
		center.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		left.setText("订单号：");
		right.setText(msearchOrderListOrders.getOrderNO());
	}
	public static String changeTimerFormat(long millis)
	  {
	    // For 5,400,000 ms: days 0 and hours 1, so the result is "1小时".
	    long days = millis / 86400000L;
	    long hours = millis % 86400000L / 3600000L;
	    long minutes = millis % 3600000L / 60000L;
	    String formatted;
	    // Whole hours are shown only when under one day. With a day or more, or under an hour, it
	    // shows minutes and seconds; days and hours are dropped. For example, 125,000 ms gives
	    // "02分05秒".
	    if ((days == 0L) && (hours > 0L))
	    	formatted=hours+"小时";
	    else{
	    	long seconds = millis % 60000L / 1000L;
	    	 String minutesText = String.valueOf(minutes);
	         String secondsText = String.valueOf(seconds);
	         // Pads minutes and seconds to two digits, so 5 becomes "05".
	         if (minutes < 10L)
	             minutesText = "0" + minutes;
	         if (seconds < 10L)
	             secondsText = "0" + seconds;
	    	formatted=minutesText+"分"+secondsText+"秒";
	    }
	    return formatted;
	  }
	// A row that leaves the window stops its countdown, which would otherwise hold the view and
	// its activity until it ends.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mMyCountDownTimer!=null){
			mMyCountDownTimer.cancel();
		}
	}
	public interface TimerOver{
		public void NoTiF(searchOrderListOrders msearchOrderListOrders);
	}
	class MyCountDownTimer extends CountDownTimer{
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// No callback is called if none was supplied.
			if(mTimerOver!=null){
				// Reports which order's countdown ended so the owner can update that item.
				mTimerOver.NoTiF(msearchOrderListOrders);
			}
		}
		@Override
		public void onTick(long millisUntilFinished) {
			String strTimer=changeTimerFormat(millisUntilFinished);
			// The countdown is written to center each second; it is the view made visible by
			// initContent.
			center.setText(strTimer);
		}
		
	}

}
