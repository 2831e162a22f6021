package com.cysano.framework.addresslink;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies each wheel item as a View; cachedView may be handed back for reuse instead of building
 * a new one. Registering a DataSetObserver lets a wheel hear about data changes.
 */
public interface WheelViewAdapter {

	/**
	 * 获取项目计数
	 * 
	 * @return 滑轮项目的计数
	 */
	public int getItemsCount();

	/**
	 * 得到一个滑轮view项目
	 * 
	 * @param index
	 *            项目指标
	 * @param cachedView
	 *            一个旧项目视图
	 * @param parent
	 *            父视图
	 * @return 要显示的项目视图
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 得到一个空滑轮项目
	 * 
	 * @param cachedView
	 *            一个旧项目视图
	 * @param parent
	 *            父视图
	 * @return 空项目视图
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册数据集观察者
	 * 
	 * @param observer
	 *            The observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销数据集观察者
	 * 
	 * @param observer
	 *            The observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
