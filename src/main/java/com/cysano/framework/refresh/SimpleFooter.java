package com.cysano.framework.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 加载更多的底部：一行文字，加载中时前面画一个圆圈。
 * 由ZrcListView画在最后一项的下面。
 */
public class SimpleFooter {
	private Paint mTextPaint;
	private Paint mCirclePaint;
	private int mHeight;
	private float mRadius;

	public SimpleFooter(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (50 * density);
		mRadius = 6 * density;
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(14 * density);
		mTextPaint.setColor(0xff666666);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(2 * density);
		mCirclePaint.setColor(0xff666666);
	}

	public void setCircleColor(int color) {
		mCirclePaint.setColor(color);
	}

	int getHeight() {
		return mHeight;
	}

	void draw(Canvas canvas, int left, int top, int right, boolean loading) {
		String text = loading ? "加载中..." : "上拉加载更多";
		float centerY = top + mHeight / 2f;
		float textWidth = mTextPaint.measureText(text);
		float textX = (left + right - textWidth) / 2f + mRadius * 1.5f;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText(text, textX, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
		if (loading) {
			canvas.drawCircle(textX - mRadius * 2.5f, centerY, mRadius, mCirclePaint);
		}
	}
}
