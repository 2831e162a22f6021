/*
 * Draws a horizontal progress bar as a filled segment, a percentage label and an empty segment in
 * one row. incrementProgressBy advances mCurrentProgress up to mMax and redraws. onMeasure sets
 * the height to the label's font plus padding, and onDraw splits the width left after the label
 * between the two segments.
 */
package com.cysano.framework.updatewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的进度条：已完成的一段、百分比文字、未完成的一段排成一行
 */
public class NumberProgressBar extends View {
	private int mMax = 100;
	private int mCurrentProgress = 0;
	private Paint mReachedPaint;
	private Paint mUnreachedPaint;
	private Paint mTextPaint;
	private float mBarHeight;
	private float mTextOffset;
	private OnProgressBarListener mListener;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mBarHeight = 2 * density;
		mTextOffset = 3 * density;
		mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mReachedPaint.setColor(0xffcb1616);
		mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mUnreachedPaint.setColor(0xffcccccc);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(0xffcb1616);
		mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		mListener = listener;
	}

	public int getProgress() {
		return mCurrentProgress;
	}

	/**
	 * 进度增加by，超过最大值时停在最大值
	 */
	public void incrementProgressBy(int by) {
		// Non-positive steps change nothing, yet the listener is still told the current value. 95
		// plus 10 stops at 100.
		if (by > 0) {
			mCurrentProgress = Math.min(mMax, mCurrentProgress + by);
			invalidate();
		}
		if (mListener != null) {
			mListener.onProgressChange(mCurrentProgress, mMax);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// The height fits one line of label text between top and bottom padding; resolveSize still
		// lets an exact or smaller parent size win.
		int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer percent: progress 37 of 100 gives 37%.
		String text = mCurrentProgress * 100 / mMax + "%";
		float textWidth = mTextPaint.measureText(text);
		float left = getPaddingLeft();
		// The width shared by both segments is what remains after the padding, the label and a gap
		// on each side of it. A view 300px wide with no padding, a 30px label and an offset of 6
		// leaves 258.
		float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - mTextOffset * 2;
		float centerY = getHeight() / 2f;
		// At progress 50 that gives reachedEnd 129, the label at 135 and the empty segment from
		// 171 to 300. At 100 the empty segment would start at 300, so it is skipped.
		float reachedEnd = left + width * mCurrentProgress / mMax;
		if (mCurrentProgress > 0) {
			canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
		}
		float textStart = reachedEnd + mTextOffset;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
		float unreachedStart = textStart + textWidth + mTextOffset;
		if (unreachedStart < getWidth() - getPaddingRight()) {
			canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, getWidth() - getPaddingRight(),
					centerY + mBarHeight / 2, mUnreachedPaint);
		}
	}
}
