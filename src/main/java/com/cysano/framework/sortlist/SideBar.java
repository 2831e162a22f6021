/*
 * A vertical strip that draws the letters of b in equal-height slots and maps the touch position
 * to a slot. While a finger is down, each move into a different slot reports its letter to the
 * listener and shows it in mTextDialog. Lifting or cancelling clears the selection and hides the
 * dialog.
 */
package com.cysano.framework.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条：手指按下或滑过某个字母时回调，并在中间的TextView里放大显示该字母
 */
public class SideBar extends View {
	// 显示的字母
	private Object[] b = {};
	// 当前按着的字母
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 设置显示的字母
	 */
	public void setStringB(Object[] b) {
		this.b = b;
		invalidate();
	}

	/**
	 * 设置放大显示字母的TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (b.length == 0) {
			return;
		}
		// 每个字母平分高度
		float singleHeight = (float) getHeight() / b.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? 0xffcb1616 : 0xff666666);
			// The baseline is the slot center minus half of ascent+descent, which centers the
			// glyph. With height 520 and 26 letters each slot is 20px, and letter 3 is centered at
			// y=70.
			float y = singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(String.valueOf(b[i]), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot index from the touch height: y=75 on a 520px bar with 26 letters gives 3.75,
		// truncated to 3. Truncation is toward zero, so a touch slightly above the bar still maps
		// to 0; indexes past the end are ignored below.
		int c = (int) (event.getY() / getHeight() * b.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to -1 lets the next press on the same letter report it again.
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// Reporting only on a change means sliding within one slot fires once.
			if (c != choose && c >= 0 && c < b.length) {
				String letter = String.valueOf(b[c]);
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letter);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Consuming every event, including the down, keeps the following move and up events coming
		// to this view.
		return true;
	}

	/**
	 * 触摸的字母改变时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
