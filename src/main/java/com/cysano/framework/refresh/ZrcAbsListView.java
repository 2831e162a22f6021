package com.cysano.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ZrcListView的父类：滚动监听回调中带出的是本列表
 */
public abstract class ZrcAbsListView extends ListView {

	/**
	 * 滚动监听，状态值与AbsListView的相同：0 停止，1 手指拖动，2 惯性滑动
	 */
	public interface OnScrollListener {
		public void onScrollStateChanged(ZrcAbsListView view, int scrollState);

		public void onScroll(ZrcAbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	private OnScrollListener mOnScrollListener;
	// 当前的滚动状态
	protected int mScrollState;

	public ZrcAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 列表自己的滚动监听一直挂着，先交给子类处理，再转给外面设置的监听
		super.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(ZrcAbsListView.this, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(ZrcAbsListView.this, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	/**
	 * 列表滚动或重新布局后调用（父类构造时也会调用一次，这时子类的字段还没有初始化）
	 */
	protected abstract void onListScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
}
