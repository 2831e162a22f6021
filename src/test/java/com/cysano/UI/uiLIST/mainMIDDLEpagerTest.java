/*
 * Walks through the search screens in Robolectric. The home title box opens mainMIDDLEpager, which
 * loads its hot words asynchronously. A search word is saved through SearchHistroyDBdao before
 * mainMIDDLEpagerSearchResult opens, and a result row opens the detail screen. The result-list
 * tests skip the search page: results() starts the result screen directly with the word as its
 * "search" extra. Some tests change shared ShopCase state, namely the logged-in user and
 * constact.api.base.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.SearchHistroyDBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.rewrite.HistoryTextView;
import com.example.zngkdt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 搜索：热词和本地搜索历史，搜索词记入历史并打开搜索结果，结果打开详情；空的搜索词不搜 */
public class mainMIDDLEpagerTest extends ShopCase {

	@Test
	public void searchShowsHotWordsKeepsTheWordAndOpensAResult() {
		main home = openHome();
		home.findViewById(R.id.titlemanage_edittext).performClick();
		mainMIDDLEpager search = follow(mainMIDDLEpager.class);
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.myHistory_Lin);
		// The hot words arrive asynchronously, so the test polls until all six HistoryTextView
		// entries are laid out before it compares them in on-screen order.
		waitUntil(() -> hotWords(hot).size() == 6);
		assertEquals(Arrays.asList("iPhone 6", "Mate 8", "小米", "全网通", "Galaxy", "64G"), hotWords(hot));
		// With no stored history yet, the delete-all control stays hidden.
		assertEquals(View.GONE, search.findViewById(R.id.delete_all).getVisibility());

		((EditText) search.findViewById(R.id.center_search_editText)).setText("64G");
		search.findViewById(R.id.right_search_button).performClick();
		// The word is written to history by the click itself, before the results screen is even
		// followed, so select() already holds exactly this one entry.
		assertEquals(Arrays.asList("64G"), new SearchHistroyDBdao(search).select());
		mainMIDDLEpagerSearchResult results = follow(mainMIDDLEpagerSearchResult.class);
		ZrcListView lv = (ZrcListView) results.findViewById(R.id.selectphonesearch_result_lv);
		waitUntil(() -> lv.getCount() == 4);
		// Row index 2 of the four results for "64G" is the Mate 8 offer checked on the detail
		// screen below.
		tapRow(lv, 2);
		mianMIDDLEpagerSearchResultDetail detail = follow(mianMIDDLEpagerSearchResultDetail.class);
		assertEquals("华为 Mate 8 月光银 64G 全网通", text(detail.findViewById(R.id.onething_details_brandName)));

		// 再进搜索页，历史里有这个词
		ListView history = (ListView) open(mainMIDDLEpager.class).findViewById(R.id.search_pager_history_gv);
		// The history list reads the same database, so its only row is the word searched above.
		assertEquals(1, history.getCount());
		assertEquals("64G", history.getItemAtPosition(0));
	}

	@Test
	public void anEmptySearchWordIsRefused() {
		mainMIDDLEpager search = open(mainMIDDLEpager.class);
		EditText box = (EditText) search.findViewById(R.id.center_search_editText);
		TextView button = (TextView) search.findViewById(R.id.right_search_button);
		// 只有空格：提示内容为空，不搜也不记历史
		box.setText("   ");
		// The button's label follows the box. Whitespace-only text shows 搜索 and is refused with a
		// toast. An empty box shows 取消, and clicking it closes the page.
		assertEquals("搜索", text(button));
		button.performClick();
		assertEquals("内容为空!", ShadowToast.getTextOfLatestToast());
		// No started activity is queued, so the refused search opened no results screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(new SearchHistroyDBdao(search).select().isEmpty());
		assertFalse(search.isFinishing());
		// 什么都没输入：按钮是“取消”，关闭搜索页
		box.setText("");
		assertEquals("取消", text(button));
		button.performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void twoRefreshesAtOnceListTheResultsOnce() {
		// While the lock is held, the refresh started on opening is still unanswered when the
		// broadcast asks for a second one, so both are in flight together.
		synchronized (shop.lock()) {
			mainMIDDLEpagerSearchResult results = results("64G");
			// 回到页面时的刷新还没回来，又收到刷新的广播
			results.sendBroadcast(new Intent("data.broadcast.refreshskuaction"));
			idle(10);
		}
		// The list is reached through the static mainMIDDLEpagerSearchResult.activity field
		// because the local results variable belongs to the synchronized block.
		ZrcListView lv = (ZrcListView) mainMIDDLEpagerSearchResult.activity.findViewById(R.id.selectphonesearch_result_lv);
		waitUntil(() -> lv.getCount() >= 4);
		// The extra idle gives a late second answer time to add its rows. Exactly 4 means the two
		// refreshes did not both append the same rows, which would give 8.
		idle(100);
		assertEquals(4, lv.getCount());
	}

	@Test
	public void aPullRefreshWithoutNetworkStopsSpinning() {
		ZrcListView lv = (ZrcListView) results("64G").findViewById(R.id.selectphonesearch_result_lv);
		waitUntil(() -> lv.getCount() == 4);
		// Idling first lets the first load's pull header settle, so top is the list's resting
		// padding.
		idle(1000);
		int top = lv.getPaddingTop();
		// This points the API at a local port that the request cannot reach, so the refresh below
		// fails.
		constact.api.base = "http://127.0.0.1:1";
		lv.refresh();
		// Padding grows while the refresh header spins. The wait then passes only after the
		// failure has brought the header back to rest.
		assertTrue(lv.getPaddingTop() > top);
		waitUntil(() -> lv.getPaddingTop() == top);
	}

	@Test
	public void aRefreshThatFindsNothingNoLongerListsTheOldRows() {
		mainMIDDLEpagerSearchResult results = results("红米");
		ZrcListView lv = (ZrcListView) results.findViewById(R.id.selectphonesearch_result_lv);
		waitUntil(() -> lv.getCount() == 1);
		// 供货商下架了这一条，再刷新就没有了：旧的一行不能再点
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// Only the logged-in supplier can take its own offer down. Page "1" of size "10" for 红米
		// holds the single offer listed above.
		queryPublishListArray item = EngineFactory.getImpl(GongHuoShangAppEngine.class)
				.queryBySellerID("红米", BaseApp.userId, "1", "10").getData().getArray().get(0);
		EngineFactory.getImpl(GongHuoShangAppEngine.class).downShelf(item.getId(), item.getSellerID(), item.getTypeID(),
				item.getBrandID());
		lv.refresh();
		// The empty-result image appears when a refresh finds nothing. A count of 0 shows the old
		// row was removed rather than left tappable.
		waitUntil(() -> results.findViewById(R.id.selectphonesearch_result_image).getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());
	}

	/**
	 * This opens the result screen for a word without going through the search page.
	 */
	private static mainMIDDLEpagerSearchResult results(String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), mainMIDDLEpagerSearchResult.class);
		intent.putExtra("search", word);
		return open(mainMIDDLEpagerSearchResult.class, intent);
	}

	/**
	 * Each child of rows is one row ViewGroup whose children are HistoryTextView entries. Reading
	 * them row by row, left to right, keeps screen order.
	 */
	private static List<String> hotWords(ViewGroup rows) {
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				words.add(((HistoryTextView) row.getChildAt(j)).getmText());
			}
		}
		return words;
	}

	/**
	 * The parameter is an Object, so findViewById results can be passed straight in. Anything that
	 * is not a TextView fails with ClassCastException.
	 */
	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
