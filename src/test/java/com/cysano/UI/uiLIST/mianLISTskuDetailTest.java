/*
 * Adds offers to the cart from the detail screen mianLISTskuDetail. It checks the badge, the
 * quantity stored in the local cart (DBdao), the stock limit, and that the cart screen
 * mainLISTskuDetailCar reprices items from the shop. offer() opens a model's offer list,
 * mainLISTsku, with "typeId" and "name" extras and taps one row. Repeated adds add to one cart
 * row, and a quantity beyond the offer's stock is refused.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.GongHuoShangAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.example.zngkdt.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 商品详情加入购物车：选好颜色、内存、制式（一条报价）和数量加入，购物车角标和购物车合计跟着变 */
public class mianLISTskuDetailTest extends ShopCase {

	@Test
	public void addAnOfferAndTheBadgeAndCartTotalsFollow() {
		// Row 1 of model 101 is the 深空灰 64G 全网通 offer, product P10102.
		mianLISTskuDetail detail = offer("101", "iPhone 6", 1);
		assertEquals("深空灰", text(detail, R.id.onething_details_next_colorName));
		assertEquals("64G", text(detail, R.id.onething_details_next_memoryName));
		assertEquals("全网通", text(detail, R.id.onething_details_next_networkName));
		detail.findViewById(R.id.onething_detail_jiahao).performClick();
		// Two taps on plus raise the quantity from 1 to 3.
		detail.findViewById(R.id.onething_detail_jiahao).performClick();
		assertEquals("3", text(detail, R.id.onething_detail_num));
		detail.findViewById(R.id.onething_detail_joincar).performClick();
		waitUntil(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
		TextView badge = (TextView) detail.findViewById(R.id.onething_detail_tishi_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		List<showOneKeyThingArray> cart = new DBdao(detail).select();
		assertEquals(1, cart.size());
		assertEquals("P10102", cart.get(0).getProductNO());
		assertEquals("3", cart.get(0).getNeednum());

		// 供货商降了价：打开购物车时按店里的价格刷新
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// As supplier, the offer is repriced to 4988. The call answers "200" on success.
		assertEquals("200", EngineFactory.getImpl(GongHuoShangAppEngine.class).updatePublishProduct(cart.get(0).getId(),
				BaseApp.userId, "101", "4988", "12", "P10102", "1", "1"));
		detail.findViewById(R.id.mycar_lin).performClick();
		mainLISTskuDetailCar car = follow(mainLISTskuDetailCar.class);
		// 3 × 4988 = 14964. Opening the cart fetched the new price and also wrote it back to the
		// stored row.
		waitUntil(() -> "￥14964".equals(text(car, R.id.mycar_total_price)));
		assertEquals("共3件", text(car, R.id.mycar_numjian));
		assertEquals("单笔订单满10台包邮", text(car, R.id.mactivity_bar));
		assertEquals("4988", new DBdao(car).select().get(0).getUnitPrice());
	}

	@Test
	public void repeatedAddsAddUpButNeverBeyondTheStock() {
		// iPhone 6 Plus 金色 64G，库存8台
		mianLISTskuDetail detail = offer("102", "iPhone 6 Plus", 0);
		EditText num = (EditText) detail.findViewById(R.id.onething_detail_num);
		num.setText("5");
		detail.findViewById(R.id.onething_detail_joincar).performClick();
		// The badge shows the stored quantity, first 5, then 5 + 3 = 8.
		waitUntil(() -> "5".equals(text(detail, R.id.onething_detail_tishi_num)));
		num.setText("3");
		detail.findViewById(R.id.onething_detail_joincar).performClick();
		waitUntil(() -> "8".equals(text(detail, R.id.onething_detail_tishi_num)));
		assertEquals("8", needed(detail));
		num.setText("1");
		detail.findViewById(R.id.onething_detail_joincar).performClick();
		// One more would make 9, above the stock of 8, so the add is refused with a toast.
		assertEquals("当前报价下库存仅剩8台，请尽快下单", ShadowToast.getTextOfLatestToast());
		idle(100);
		// After the idle the stored quantity is still 8, so the refused add changed nothing.
		assertEquals("8", needed(detail));
	}

	/** The offer at row position of a model's offer list, opened. */
	private static mianLISTskuDetail offer(String typeId, String name, int position) {
		mainLISTsku offers = open(mainLISTsku.class, new Intent(RuntimeEnvironment.getApplication(), mainLISTsku.class)
				.putExtra("typeId", typeId).putExtra("name", name));
		ListView items = (ListView) offers.findViewById(R.id.xuanjijieguo_lv);
		// The adapter is set only once the offers have arrived, so tapping earlier would find no
		// rows.
		waitUntil(() -> items.getAdapter() != null);
		tapRow(items, position);
		return follow(mianLISTskuDetail.class);
	}

	private static String needed(mianLISTskuDetail detail) {
		List<showOneKeyThingArray> cart = new DBdao(detail).select();
		// This returns null for an empty cart. Each test adds only one offer, so row 0 is that
		// offer.
		return cart.isEmpty() ? null : cart.get(0).getNeednum();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
