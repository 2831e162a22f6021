package com.cysano.framework.updatewidget;

/**
 * progress is reported with max so listeners can compute the fraction.
 */
public interface OnProgressBarListener {
	/**
	 * 进度变化时的回调
	 * 
	 * @param progress
	 * @param max
	 */
	public void onProgressChange(int progress, int max);
}
