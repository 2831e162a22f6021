/*
 * Self-drawn vertical picker. It paints rows from a WheelAdapter around currentItem and marks the
 * centered row with two lines. A drag changes currentItem by whole rows, while offset shifts the
 * drawing by the remaining fraction. A tap jumps to the row under the finger. Every change through
 * setCurrentItem notifies the registered listeners, but setAdapter resets the position without
 * notifying.
 */
package com.cysano.framework.addresslink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 滑轮：上下拖动选择一项，点击某一项直接选中它。中间两条线之间的是当前项。
 * 当前项改变时（拖动中或setCurrentItem）通知OnWheelChangedListener。
 */
public class WheelView extends View {
	// 可见的项数
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Set to 40dp in the constructor (80px at density 2). Row spacing, the measured height and the
	 * drag step all derive from it.
	 */
	private int itemHeight;
	// 拖动中当前项偏离中间的距离
	private float offset;
	private float downY;
	private int downItem;
	private boolean moved;
	/**
	 * Movement within this distance of the down point still counts as a tap, not a drag.
	 */
	private int touchSlop;
	private Paint paint;
	private Paint linePaint;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(0xffcccccc);
		linePaint.setStrokeWidth(density);
	}

	/**
	 * 换一组数据，当前项回到第一项（不通知监听）
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Does nothing without an adapter or with an empty one.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamps to a valid index. With 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		// Listeners fire only on an actual change, with the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows of height. resolveSize keeps that unless the parent's spec is exact
		// or smaller.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// half is 5/2+1 = 3, so seven rows are drawn. That is one extra on each side of the five
		// visible rows, so rows sliding in during a drag are already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			// With center 200, itemHeight 80, the row below current and offset -20, y = 200 + 80 -
			// 20 = 260.
			float y = center + (i - currentItem) * itemHeight + offset;
			paint.setColor(i == currentItem ? 0xff333333 : 0xffaaaaaa);
			// Subtracting the mean of ascent (negative) and descent puts the text's vertical
			// middle on y, not its baseline.
			canvas.drawText(adapter.getItem(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// The drag target is computed from the row under the finger at touch-down, not from
			// the row that is current mid-drag.
			downItem = currentItem;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// Small moves are ignored until they exceed touchSlop. After that, moved stays true
			// for the rest of the gesture.
			if (!moved && Math.abs(dy) <= touchSlop) {
				break;
			}
			moved = true;
			// 手指往下拉，上面的项移到中间
			setCurrentItem(downItem - Math.round(dy / itemHeight));
			// The leftover shift is 130 + (-2 × 80) = -30. It is then limited to ±40 so the
			// drawing never moves more than half a row.
			offset = dy + (currentItem - downItem) * itemHeight;
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// 点击：选中点到的那一项
				setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
			}
			// Any partial shift is dropped on release, so the current row snaps to the center.
			offset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
