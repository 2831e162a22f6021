/*
 * Drives the supplier's product-management screen, bigAllProduct, and checks its ZrcListView
 * against answers fetched straight from the engines through EngineFactory. Most tests log in as
 * the supplier before opening the screen. The last test does too, but then puts back a token that
 * a second login has made stale. The tests cover paging, keyword search and its stored history,
 * the price/stock dialog, taking an item off shelf and putting it back, a stale session, and a
 * search or refresh that meets an unfinished page load. The static helpers search and text are
 * also used by bigPublishBrandskuDetailTest, and onSale reads the buyer-side catalogue so that
 * supplier edits can be checked from the buyer's view.
 */
package com.cysano.UI.uiBIG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.dbapp.GongSearchHistroyDBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.refresh.ZrcListView;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 供货商产品管理：发布列表分页加载，关键字搜索并记入搜索历史，改价改库存，下架 */
public class bigAllProductTest extends ShopCase {

	/**
	 * The screen is reached through the home page's mine tab and its order-manager entry rather
	 * than opened directly, so that navigation path is exercised too.
	 */
	@Test
	public void listSearchWithHistoryChangePriceAndTakeOffShelf() {
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		main home = open(main.class);
		home.findViewById(R.id.selectphone_mine).performClick();
		idle(10);
		home.findViewById(R.id.gonghuoshang_publish_ordermanager).performClick();
		bigAllProduct products = follow(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		// The total is fetched in one request of up to 100 rows, so the test assumes the supplier
		// has at most 100 published items; the first page must hold exactly BaseApp.pagerSize rows
		// and the scroll to the last row must load the rest up to that total.
		int all = EngineFactory.getImpl(GongHuoShangAppEngine.class).queryPublishList("1", "100", BaseApp.userId)
				.getData().getArray().size();
		waitUntil(() -> lv.getCount() == BaseApp.pagerSize);
		// 滑到底加载下一页
		lv.setSelection(lv.getCount() - 1);
		waitUntil(() -> lv.getCount() == all);

		search(products, "华为");
		// The 3 is the number of this supplier's items matching the keyword in the shop data;
		// checking the brand on row 0 confirms the list was replaced by results rather than still
		// showing the full list.
		waitUntil(() -> lv.getCount() == 3 && "华为".equals(text(lv, 0, R.id.item_gonghuoshangpublishthingallinfo_brandName)));
		// The keyword must be written to the local search history and also appear first in the
		// search box's autocomplete adapter.
		assertTrue(new GongSearchHistroyDBdao(products).select().contains("华为"));
		AutoCompleteTextView box = (AutoCompleteTextView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_search);
		assertEquals("华为", box.getAdapter().getItem(0));

		// 改价改库存：买家目录里跟着变
		queryPublishListArray first = EngineFactory.getImpl(GongHuoShangAppEngine.class)
				.queryBySellerID("华为", BaseApp.userId, "1", "10").getData().getArray().get(0);
		// Type id and item id come from the engine's own search for the same keyword, which
		// assumes it returns rows in the order the list shows them, so that row 0 on screen and
		// this first element are the same item.
		String typeID = first.getTypeID(), id = first.getId();
		lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).performClick();
		Dialog change = ShadowDialog.getLatestDialog();
		((EditText) change.findViewById(R.id.update_dialog_unitPrice)).setText("3099");
		((EditText) change.findViewById(R.id.update_dialog_storeAmount)).setText("7");
		change.findViewById(R.id.update_submite).performClick();
		// Idling after the toast lets the list redraw with the new values before row 0 is read;
		// the buyer catalogue must then show the same price and stock.
		waitUntil(() -> "成功！".equals(ShadowToast.getTextOfLatestToast()));
		idle(10);
		assertEquals("￥3099", text(lv, 0, R.id.item_gonghuoshangpublishthingallinfo_unitPrice));
		assertEquals("库存:7", text(lv, 0, R.id.item_gonghuoshangpublishthingallinfo_storeAmount));
		showOneKeyThingArray onSale = onSale(typeID, id);
		assertEquals("3099", onSale.getUnitPrice());
		assertEquals("7", onSale.getStoreAmount());

		// 下架：不再卖给买家，改价入口关闭
		lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		// For an item on sale the details button takes it off shelf at once; afterwards the row's
		// update button is disabled and onSale returns null because the buyer catalogue no longer
		// lists it.
		waitUntil(() -> "下架成功！".equals(ShadowToast.getTextOfLatestToast()));
		idle(10);
		assertFalse(lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		assertNull(onSale(typeID, id));
	}

	@Test
	public void noMatchShowsNothingImageAndEmptyKeywordListsAllAgain() {
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		bigAllProduct products = open(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		View nothing = products.findViewById(R.id.searchpublish_nothing_image);
		waitUntil(() -> lv.getCount() == BaseApp.pagerSize);

		search(products, "诺基亚");
		waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());
		// 空关键字回到全部商品，也记入历史
		search(products, "");
		// The history check uses containsAll, so both the no-match keyword and the empty string
		// must have been stored, and the nothing image must be hidden again once the full list is
		// back.
		waitUntil(() -> lv.getCount() == BaseApp.pagerSize);
		assertEquals(View.GONE, nothing.getVisibility());
		assertTrue(new GongSearchHistroyDBdao(products).select().containsAll(java.util.Arrays.asList("诺基亚", "")));
	}

	@Test
	public void itemOffShelfIsListedAgainThroughThePriceDialog() {
		// The first item is taken off shelf through the engine before the screen opens, so the
		// list loads it already in its off-shelf state.
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		queryPublishListArray first = EngineFactory.getImpl(GongHuoShangAppEngine.class)
				.queryPublishList("1", "1", BaseApp.userId).getData().getArray().get(0);
		EngineFactory.getImpl(GongHuoShangAppEngine.class).downShelf(first.getId(), first.getSellerID(), first.getTypeID(),
				first.getBrandID());
		bigAllProduct products = open(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		// Waiting on getChildCount rather than getCount makes sure rows are laid out as views,
		// since the test then reads child views.
		waitUntil(() -> lv.getChildCount() > 0);
		assertFalse(lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());

		// On an off-shelf row the details button opens the price dialog with its submit button
		// labelled for putting the item back on shelf; submitting with stock 3 re-lists it and
		// re-enables the update button.
		lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		Dialog relist = ShadowDialog.getLatestDialog();
		assertEquals("上架", ((TextView) relist.findViewById(R.id.update_submite)).getText().toString());
		((EditText) relist.findViewById(R.id.update_dialog_storeAmount)).setText("3");
		relist.findViewById(R.id.update_submite).performClick();
		waitUntil(() -> "成功！".equals(ShadowToast.getTextOfLatestToast()));
		idle(10);
		assertTrue(lv.getChildAt(0).findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		assertEquals("3", onSale(first.getTypeID(), first.getId()).getStoreAmount());
	}

	@Test
	public void loginElsewhereEndsTheSession() {
		// The first login's token is kept and a second login for the same account makes it stale;
		// putting it back into BaseApp.token and calling HttpClientUtil.StartHeader makes the
		// screen's requests carry it.
		String stale = logIn(SUPPLIER, SUPPLIER_PASSWORD).getData().getToken();
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		BaseApp.token = stale;
		HttpClientUtil.StartHeader();
		open(bigAllProduct.class);
		// The screen's first load must be refused: the token is cleared to an empty string, the
		// expired-session toast appears and BaseApp.isPager is set to "3".
		waitUntil(() -> "".equals(BaseApp.token));
		assertEquals("账号过期或在其它地方登录，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("3", BaseApp.isPager);
	}

	@Test
	public void aSearchDropsTheNextPageStillLoadingForTheListBefore() {
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		bigAllProduct products = open(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		waitUntil(() -> lv.getCount() == BaseApp.pagerSize);
		// The scroll and the search both run while shop.lock() is held, so the search is started
		// before the next page has come back; the list must end with only the 3 matches and no
		// rows from the late page.
		synchronized (shop.lock()) {
			// 下一页还没回来就搜索
			lv.setSelection(lv.getCount() - 1);
			idle(10);
			search(products, "华为");
		}
		// An enabled search button is the sign that loading has finished.
		waitUntil(() -> products.findViewById(R.id.publishsearchBtn).isEnabled());
		idle(10);
		assertEquals(3, lv.getCount());
		assertEquals("华为", text(lv, 0, R.id.item_gonghuoshangpublishthingallinfo_brandName));
	}

	@Test
	public void aPullRefreshThatFindsNothingStopsSpinning() {
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		bigAllProduct products = open(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		waitUntil(() -> lv.getCount() == BaseApp.pagerSize);
		// The long idle lets the list settle so the recorded top padding is its resting value.
		idle(1000);
		int top = lv.getPaddingTop();
		search(products, "诺基亚");
		waitUntil(() -> products.findViewById(R.id.publishsearchBtn).isEnabled());
		// 下拉刷新：头部展开，没有数据也要收回
		lv.refresh();
		// A refresh opens the header, which shows as a larger top padding; even though the search
		// left no results, the header must collapse back to the recorded padding.
		assertTrue(lv.getPaddingTop() > top);
		waitUntil(() -> lv.getPaddingTop() == top);
	}

	/**
	 * Types the keyword into the search box and taps the search button; an empty keyword is passed
	 * through unchanged.
	 */
	static void search(bigAllProduct products, String keyword) {
		((TextView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_search)).setText(keyword);
		products.findViewById(R.id.publishsearchBtn).performClick();
	}

	static String text(ZrcListView lv, int row, int id) {
		// Rows are addressed by adapter position and mapped to a child index by subtracting the
		// first visible position, e.g. with position 5 first on screen, row 7 is child 2; a row
		// not laid out gives a null child and the method returns null.
		View child = lv.getChildAt(row - lv.getFirstVisiblePosition());
		return child == null ? null : ((TextView) child.findViewById(id)).getText().toString();
	}

	/** 买家看到的这一条（按型号查在售商品），不在售时为null */
	private static showOneKeyThingArray onSale(String typeID, String id) {
		showOneKeyThingJson json = EngineFactory.getImpl(BaseAppEngine.class).showOneKeyThing(typeID);
		// A response without a data block counts as not on sale; otherwise every offer for the
		// type is scanned and matched on item id.
		if (json.getData() != null) {
			for (showOneKeyThingArray a : json.getData().getArray()) {
				if (a.getId().equals(id)) {
					return a;
				}
			}
		}
		return null;
	}
}
