/*
 * Custom view that draws a pill-shaped label with a thin outline and centered text, used as a
 * search-history entry. Pressing it swaps the background and text colors. A release within 500 ms
 * saves the text to search history, capped at eight rows, and opens the search result screen with
 * that text. setText must be called before the first draw, because drawing reads text and its
 * measured bounds.
 */
package com.cysano.framework.rewrite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.mainMIDDLEpagerSearchResult;
import com.cysano.framework.dbapp.SearchHistroyDBdao;

import java.util.List;

public class HistoryTextView extends View {
	/**
	 * Recomputed on every draw from the view size, so values passed through the setters are
	 * overwritten at the next draw.
	 */
	private float mwidth, mheight;
	private int ColorValue = Color.WHITE;
	private int TextColorValue = Color.GRAY;
	private Paint paint;
	private String text;
	private Rect mRect;
	private SearchHistroyDBdao db;
	private CountDownTimer CountDownTimer;
	private boolean areClick = true;
	public HistoryTextView(Context context) {
		super(context);
		this.initPaint();
	}

	public HistoryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint();
	}

	public HistoryTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
	}

	private void initPaint() {
		if (paint == null) {
			paint = new Paint();
			// Base size 35 is scaled by the app's screen ratio. The font size never changes later,
			// so bounds measured once in setText stay valid.
			paint.setTextSize(35 * BaseApp.mAppInfo.getScreenRat());
			paint.setAntiAlias(true);
			// Inside the null guard, so the DAO is created only once per view, even if initPaint
			// were called again.
			db = new SearchHistroyDBdao(getContext());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		this.drawBackground(canvas);
	}

	private void drawBackground(Canvas canvas) {
		this.mwidth = this.getWidth();
		this.mheight = this.getHeight();
		// Inset of 10 scaled units. For example, a 200 px wide view with ratio 1.0 draws within
		// 190 px.
		this.mwidth = this.mwidth - 10 * BaseApp.mAppInfo.getScreenRat();
		this.mheight = this.mheight - 10 * BaseApp.mAppInfo.getScreenRat();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(Color.BLACK);
		this.paint.setAlpha(50);
		this.paint.setStrokeWidth(0.5f);// 设置描边宽度
		RectF oval3 = new RectF(0, 0, this.mwidth, this.mheight);// 设置个新的长方形
		// A corner radius of half the height gives the pill its fully rounded ends. The outline is
		// drawn first in translucent black (alpha 50).
		canvas.drawRoundRect(oval3, this.mheight / 2, this.mheight / 2,
				this.paint);// 第二个参数是x半径，第三个参数是y半径
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(this.ColorValue);
		// The fill starts 1 px lower and ends 1 px narrower, with a radius 1 smaller, so the
		// outline stays visible on the top and right.
		RectF oval4 = new RectF(0, 1, this.mwidth - 1, this.mheight);// 设置个新的长方形
		canvas.drawRoundRect(oval4, this.mheight / 2 - 1, this.mheight / 2 - 1,
				this.paint);// 第二个参数是x半径，第三个参数是y半径
		this.paint.setColor(this.TextColorValue);
		// Centers the text in the inset area. With mheight 60 and text height 20, the baseline is
		// at (60 + 20 - 2) / 2 = 39.
		canvas.drawText(this.text, (this.mwidth - this.mRect.width()) / 2,
				(this.mheight + this.mRect.height() - 2) / 2, this.paint);
	}

	public String getmText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		this.mRect = this.getTextBounds();
		this.invalidate();
	}

	public Rect getTextBounds() {
		Rect r = new Rect();
		this.paint.getTextBounds(this.text, 0, this.text.length(), r);
		return r;
	}

	public float getMwidth() {
		return mwidth;
	}

	public void setMwidth(float mwidth) {
		this.mwidth = mwidth;
	}

	public float getMheight() {
		return mheight;
	}

	public void setMheight(float mheight) {
		this.mheight = mheight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.ColorValue = Color.GRAY;
			this.TextColorValue = Color.WHITE;
			this.areClick = true;
			// A press counts as a click only if released within 500 ms. After that the timer
			// clears areClick; an earlier press's timer is stopped first.
			if (this.CountDownTimer != null) {
				this.CountDownTimer.cancel();
			}
			this.CountDownTimer = new CountDownTimer(500, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				
				}
				@Override
				public void onFinish() {
					HistoryTextView.this.areClick = false;
				}
			}.start();
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
		// Cancel follows the same path as release, so a gesture cancelled within 500 ms also runs
		// the search.
		case MotionEvent.ACTION_CANCEL:
			this.ColorValue = Color.WHITE;
			this.TextColorValue = Color.GRAY;
			this.invalidate();
			if (this.areClick) {
				List<String> mList = this.db.select();
				// Under eight rows, the text is just inserted. Otherwise the last row returned by
				// select() is deleted first, keeping the count at eight.
				if (mList.size() < 8) {
					this.db.insert(this.text);
				} else {
					this.db.deleteById(mList.get(mList.size() - 1));
					this.db.insert(this.text);
				}
				Intent mIntent = new Intent(this.getContext(),
						mainMIDDLEpagerSearchResult.class);
				mIntent.putExtra("search", this.text);
				this.getContext().startActivity(mIntent);
			}
			break;
		}
		// Consuming every event, including DOWN, keeps the UP/CANCEL events coming to this view.
		return true;
	}

}
