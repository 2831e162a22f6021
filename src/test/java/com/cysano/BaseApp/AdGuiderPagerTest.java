/*
 * Robolectric test that opens AdGuiderPager and checks its pager has three pages with the first
 * dot focused, then moves to page 2 and checks that dot 0 goes back to normal and dot 2 becomes
 * focused.
 */
package com.cysano.BaseApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.example.zngkdt.R;

import org.junit.Test;

import testsupport.ShopCase;

/** 引导页：翻页时对应的圆点变为选中 */
public class AdGuiderPagerTest extends ShopCase {

	@Test
	public void swipingMovesTheFocusedDot() {
		AdGuiderPager guide = open(AdGuiderPager.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.ad_guide_viewpager);
		// The dot views are children of the first child of dot_lin.
		ViewGroup dots = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.dot_lin)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.dot_focused, dot(dots, 0));
		pager.setCurrentItem(2);
		assertEquals(R.drawable.dot_normal, dot(dots, 0));
		assertEquals(R.drawable.dot_focused, dot(dots, 2));
	}

	/**
	 * Reads, through the Robolectric shadow, which drawable resource a dot's background was
	 * created from.
	 */
	private static int dot(ViewGroup dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}
}
