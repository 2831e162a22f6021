package com.cysano.framework.addresslink;

/**
 * Wheel scrolled listener interface.
 * <p>
 * 滚动开始时调用 onScrollingStarted()，
 * 滚动停止时调用 onScrollingFinished()
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时的回调方法。
     * @param wheel 滚动的滑轮视图
     */
    void onScrollingStarted(WheelView wheel);
	
    /**
     * 滚动结束时的回调方法。
     * @param wheel 滚动的滑轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
