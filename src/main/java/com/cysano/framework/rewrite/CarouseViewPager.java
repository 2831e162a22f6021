/*
 * Turns a list of image URLs into ImageView pages of a ViewPager and advances one page every
 * INTERVAL ms through a Runnable that reposts itself. setImageString builds mViews, installs an
 * adapter that reads that same list, and restarts the timer. onAttachedToWindow restarts the timer
 * when pages exist and onDetachedFromWindow stops it, so the pages only turn while the view is in
 * a window.
 */
package com.cysano.framework.rewrite;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysano.framework.model.searchBannerJson;
import com.cysano.framework.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：按图片地址显示每一页，定时翻到下一页，最后一页之后回到第一页
 */
public class CarouseViewPager extends ViewPager {
	// 翻页间隔
	private static final long INTERVAL = 3000;

	/**
	 * Read by both the adapter and mNext; setImageString replaces it before installing the new
	 * adapter so both see the same pages.
	 */
	private List<ImageView> mViews = new ArrayList<ImageView>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Reposts itself at the end of each run, so a single post keeps the carousel turning until
	 * removeCallbacks. With three pages, page 2 wraps to (2+1)%3 = 0.
	 */
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// With zero or one page there is nothing to flip, but the runnable still reposts and
			// keeps checking.
			if (mViews.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % mViews.size());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public CarouseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}

	/**
	 * 设置图片并开始轮播，再次设置时从第一页重新开始。轮播图数据里目前只用到图片地址，即listImage
	 */
	public void setImageString(List<String> listImage, searchBannerJson msearchBannerJson) {
		mViews = new ArrayList<ImageView>();
		for (String url : listImage) {
			ImageView mImageView = new ImageView(getContext());
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(url, mImageView, options);
			mViews.add(mImageView);
		}
		setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page's ImageView is created only once; destroyItem removes it from the
				// container so it has no parent when the pager instantiates that position again.
				container.addView(mViews.get(position));
				return mViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Removing first keeps a single chain of mNext; two posted copies would each repost and
		// flip twice per interval.
		removeCallbacks(mNext);
		postDelayed(mNext, INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViews.size() > 0) {
			removeCallbacks(mNext);
			postDelayed(mNext, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 不在界面上时停止翻页
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
