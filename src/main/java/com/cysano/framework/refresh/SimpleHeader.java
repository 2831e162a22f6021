package com.cysano.framework.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 下拉刷新的头部：一行文字，前面一个圆圈。
 * 由ZrcListView画在列表顶部空出来的位置上，下拉时圆圈随拉动的距离画满。
 */
public class SimpleHeader {
	// 下拉中，还没到刷新的距离
	static final int STATE_PULL = 0;
	// 已拉过刷新的距离，松手即刷新
	static final int STATE_RELEASE = 1;
	// 正在刷新
	static final int STATE_REFRESHING = 2;
	// 刷新结束，显示成功或失败的提示
	static final int STATE_DONE = 3;

	private Paint mTextPaint;
	private Paint mCirclePaint;
	private int mHeight;
	private float mRadius;
	private int mState;
	private String mMsg;
	private RectF mOval = new RectF();

	public SimpleHeader(Context context) {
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

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
	}

	public void setCircleColor(int color) {
		mCirclePaint.setColor(color);
	}

	/**
	 * 头部一行的高度，也是松手刷新要拉到的距离
	 */
	int getHeight() {
		return mHeight;
	}

	/**
	 * @param msg 只在STATE_DONE时显示
	 */
	void setState(int state, String msg) {
		mState = state;
		mMsg = msg;
	}

	/**
	 * 在top到bottom之间画；空出的高度不到一行时，这一行贴着下边，随列表一起被拉出来
	 */
	void draw(Canvas canvas, int left, int top, int right, int bottom) {
		String text;
		switch (mState) {
		case STATE_RELEASE:
			text = "松开刷新";
			break;
		case STATE_REFRESHING:
			text = "正在刷新...";
			break;
		case STATE_DONE:
			text = mMsg == null ? "" : mMsg;
			break;
		default:
			text = "下拉刷新";
			break;
		}
		float centerY = bottom - mHeight / 2f;
		float textWidth = mTextPaint.measureText(text);
		float textX = (left + right - textWidth) / 2f + mRadius * 1.5f;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText(text, textX, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
		if (mState != STATE_DONE) {
			// 下拉时按拉动的比例画圆弧，刷新时画整圆
			float sweep = 360f;
			if (mState == STATE_PULL) {
				sweep = 360f * (bottom - top) / mHeight;
			}
			float cx = textX - mRadius * 2.5f;
			mOval.set(cx - mRadius, centerY - mRadius, cx + mRadius, centerY + mRadius);
			canvas.drawArc(mOval, -90, sweep, false, mCirclePaint);
		}
	}
}
