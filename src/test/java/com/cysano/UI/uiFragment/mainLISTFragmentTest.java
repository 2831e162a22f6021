/*
 * Checks the home list: banner pager, hot-brand grid and the ZrcListView of models, where adapter
 * position 0 is a header row so every count is 1 + models. One test publishes a new offer as the
 * supplier, pulls down to refresh, then opens a model's offer list and an offer's detail. The
 * other two shrink BaseApp.pagerSize to 4 to force several pages and restore it in finally,
 * because it is a static shared with the other tests. pull builds the touch sequence for a
 * pull-down.
 */
package com.cysano.UI.uiFragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.UI.uiLIST.mainLISTsku;
import com.cysano.UI.uiLIST.mianLISTskuDetail;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showThingArray;
import com.cysano.framework.refresh.ZrcListView;
import com.example.zngkdt.R;

import org.junit.Test;

import testsupport.ShopCase;

/** 首页：轮播图、热门品牌、机型列表，下拉刷新，上拉加载更多；机型打开报价列表，报价打开详情 */
public class mainLISTFragmentTest extends ShopCase {

	@Test
	public void bannersBrandsProductsRefreshAndOpenAnOffer() {
		main home = openHome();
		ZrcListView lv = (ZrcListView) home.findViewById(R.id.refresh_view);
		ViewPager banners = (ViewPager) home.findViewById(R.id.banner_viewpager);
		waitUntil(() -> banners.getAdapter() != null);
		assertEquals(3, banners.getAdapter().getCount());
		GridView brands = (GridView) home.findViewById(R.id.pinpaimain_gv);
		assertEquals(4, brands.getCount());
		// 在售的9个机型一页放得下，第一行是表头
		assertEquals(1 + 9, lv.getCount());
		// Rows are read from the adapter, not from laid-out views.
		assertEquals("小米 小米 5", row(lv, 6).getProductName());
		assertEquals("1799", row(lv, 6).getHighPrice());

		// 供货商上架了一个新报价，下拉刷新后价格区间跟着变
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// Once refreshed, the new 1999 offer shows as row 6's high price, while the count stays 1
		// + 9 because no new model appears.
		assertEquals("200", EngineFactory.getImpl(GongHuoShangAppEngine.class).publish(BaseApp.userId, "P40102", "5", "1999", "401"));
		pull(lv, 20, 300);
		waitUntil(() -> "1999".equals(row(lv, 6).getHighPrice()));
		assertEquals(1 + 9, lv.getCount());

		// Tapping row 1 opens that model's offers, whose header text reads 2; tapping offer row 1
		// opens its detail.
		tapRow(lv, 1);
		mainLISTsku offers = follow(mainLISTsku.class);
		ListView items = (ListView) offers.findViewById(R.id.xuanjijieguo_lv);
		waitUntil(() -> items.getAdapter() != null);
		assertEquals("2", ((TextView) offers.findViewById(R.id.xuanjijieguo_text)).getText().toString());
		tapRow(items, 1);
		mianLISTskuDetail detail = follow(mianLISTskuDetail.class);
		assertEquals("苹果 iPhone 6 深空灰 64G 全网通",
				((TextView) detail.findViewById(R.id.onething_details_brandName)).getText().toString());
		assertEquals("5088", ((TextView) detail.findViewById(R.id.onething_details_unitPrice)).getText().toString());
	}

	@Test
	public void loadMoreAppendsPagesUntilTheShopHasNoMore() {
		int pagerSize = BaseApp.pagerSize;
		// With pages of 4 the first load gives 4 models.
		BaseApp.pagerSize = 4;
		try {
			main home = openHome();
			ZrcListView lv = (ZrcListView) home.findViewById(R.id.refresh_view);
			assertEquals(1 + 4, lv.getCount());
			// 滑到底加载下一页：4 + 4 + 1，第四页没有了（402）
			for (int rows : new int[] { 8, 9 }) {
				// Each scroll to the end loads one more page: 4, then 8, then 9.
				lv.setSelection(lv.getCount() - 1);
				waitUntil(() -> lv.getCount() == 1 + rows);
			}
			assertEquals("vivo X6", row(lv, 9).getProductName());
			// After the last page no further load may happen: scrolling to the top and back to the
			// end must leave 1 + 9 rows.
			lv.setSelection(lv.getCount() - 1);
			idle(1000);
			// 没有更多以后不再加载
			lv.setSelection(0);
			idle(100);
			lv.setSelection(lv.getCount() - 1);
			idle(1000);
			assertEquals(1 + 9, lv.getCount());
		} finally {
			BaseApp.pagerSize = pagerSize;
		}
	}

	/**
	 * Position 0 is the header, so models start at position 1.
	 */
	private static showThingArray row(ZrcListView lv, int position) {
		return (showThingArray) lv.getAdapter().getItem(position);
	}

	/** A finger pressing at y from, moving down to y to, then lifting. */
	private static void pull(ZrcListView lv, int from, int to) {
		// Move events are sent every 10 pixels from from + 10 up to to, each stamped y ms after
		// the press, then an up event at to; with 20 and 300 that is a press at 20, moves at 30
		// through 300 and a lift at 300.
		long down = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int y = from + 10; y <= to; y += 10) {
			lv.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down + to + 10, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void aFailedRefreshOrLoadMoreKeepsTheProductsAndTheirPages() throws Exception {
		int pagerSize = BaseApp.pagerSize;
		BaseApp.pagerSize = 4;
		try {
			main home = openHome();
			ZrcListView lv = (ZrcListView) home.findViewById(R.id.refresh_view);
			// 下拉刷新没有网络：显示的机型还点得开
			failRequests(mainLISTFragment.class, 3, lv::refresh, null);
			// The refresh runs while requests fail; the models already shown must stay and still
			// open.
			idle(10);
			tapRow(lv, 1);
			follow(mainLISTsku.class);
			// 第二页没有网络：再滑到底还是要第二页
			failRequests(mainLISTFragment.class, 1, () -> {
				lv.setSelection(lv.getCount() - 1);
				idle(10);
			}, null);
			idle(10);
			lv.setSelection(0);
			idle(100);
			lv.setSelection(lv.getCount() - 1);
			waitUntil(() -> lv.getCount() == 1 + 8);
		} finally {
			BaseApp.pagerSize = pagerSize;
		}
	}
}
