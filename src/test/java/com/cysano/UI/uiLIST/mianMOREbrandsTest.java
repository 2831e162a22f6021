/*
 * Drives the brand browsing screens from the home page and checks what the shop data yields at
 * each step: the brand list order, one brand's models, and one model's offers. Before each list is
 * read, the test waits for its adapter to be set, because the rows are not there the moment the
 * screen opens.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cysano.framework.sortlist.SortModel;
import com.example.zngkdt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import testsupport.ShopCase;

/** 品牌与机型：首页“查看全部”打开全部品牌（按拼音首字母排），品牌打开它在售的机型，机型打开报价列表 */
public class mianMOREbrandsTest extends ShopCase {

	@Test
	public void moreOpensBrandsThenTheirModelsThenTheOffers() {
		main home = openHome();
		home.findViewById(R.id.more_all).performClick();
		mianMOREbrands brands = follow(mianMOREbrands.class);
		ListView lv = (ListView) brands.findViewById(R.id.country_lvcountry);
		waitUntil(() -> lv.getAdapter() != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			names.add(((SortModel) lv.getItemAtPosition(i)).getName());
		}
		// Chinese and Latin names are sorted together by their initial letter: H, O, P, S, V, X.
		assertEquals(Arrays.asList("华为", "OPPO", "苹果", "三星", "vivo", "小米"), names);

		// Position 5 is 小米, the last name in the list checked above.
		tapRow(lv, 5);
		mianGRIDmodel models = follow(mianGRIDmodel.class);
		ListView mv = (ListView) models.findViewById(R.id.brandsku_lv);
		waitUntil(() -> mv.getAdapter() != null);
		assertEquals("小米", text(models.findViewById(R.id.center_text)));
		// The brand's count label must read 2, and the second row, at position 1, is the model
		// tapped next.
		assertEquals("2", text(models.findViewById(R.id.brandsku_num)));
		assertEquals("红米 Note 3", text(mv.getChildAt(1).findViewById(R.id.item_brandskuactivity_name)));

		tapRow(mv, 1);
		mainLISTsku offers = follow(mainLISTsku.class);
		ListView items = (ListView) offers.findViewById(R.id.xuanjijieguo_lv);
		waitUntil(() -> items.getAdapter() != null);
		assertEquals("红米 Note 3", text(offers.findViewById(R.id.center_text)));
		// The count label of the offers screen reads 1, and the single row shows memory, network
		// and colour separated by double spaces.
		assertEquals("1", text(offers.findViewById(R.id.xuanjijieguo_text)));
		assertEquals("16G  全网通  银色", text(items.getChildAt(0).findViewById(R.id.item_onekeyThing_memoryName)));
	}

	@Test
	public void aBrandStartingWithADigitIsListedLast() {
		// A name that begins with a digit has no letter initial, so it goes after the six brands
		// above: 7 rows in all, with this one at position 6.
		shop.addBrand("7", "360");
		mianMOREbrands brands = open(mianMOREbrands.class);
		ListView lv = (ListView) brands.findViewById(R.id.country_lvcountry);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(7, lv.getCount());
		assertEquals("360", ((SortModel) lv.getItemAtPosition(6)).getName());
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
