/*
 * ListView that lays out all its items at full height instead of clipping to the space its parent
 * offers.
 */
package com.cysano.framework.rewrite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ImageListView extends ListView {

	public ImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageListView(Context context) {
		super(context);
	}

	// 让高度随内容展开，便于嵌套在滚动容器中
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits. AT_MOST lets the list grow to its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
