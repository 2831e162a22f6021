/*
 * Walks the supplier's publishing flow from the home tab through the brand list, the model list
 * and the spec detail screen, then checks the new offer both in product management and in the
 * buyer catalogue. A second test opens the detail screen directly with a hand-built intent and
 * checks each refusal in turn: missing price, missing count, no template for the chosen spec, and
 * a spec the supplier already sells. The choose helper taps a spec-grid cell by its label and
 * fails the test when no cell carries that label.
 */
package com.cysano.UI.uiBIG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.UI.uiFragment.mainBigFragment;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.sortlist.SortModel;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 供货商发布：品牌 -> 型号 -> 选规格填价格数量发布，发布后在产品管理和买家目录里都能看到 */
public class bigPublishBrandskuDetailTest extends ShopCase {

	@Test
	public void publishFromSupplierTabShowsInProductsAndCatalogue() {
		// The home screen is opened before login, so the supplier tab only appears after the
		// broadcast sent on supplier login; the fragment check confirms main switched to
		// mainBigFragment.
		main home = open(main.class);
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// 供货商登录成功后登录页发出的广播
		home.sendBroadcast(new Intent("data.broadcast.gonghuoshangaction"));
		idle(10);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.selectphone_viewgroup_fragment) instanceof mainBigFragment);
		home.findViewById(R.id.gonghuoshang_publish_price).performClick();

		bigPublishBrands brands = follow(bigPublishBrands.class);
		ListView brandList = (ListView) brands.findViewById(R.id.country_lvcountry);
		waitUntil(() -> brandList.getCount() > 0);
		// The brand is found by name because its position in the sorted list depends on the data;
		// performItemClick runs for every row whose name matches.
		for (int i = 0; i < brandList.getCount(); i++) {
			if ("苹果".equals(((SortModel) brandList.getAdapter().getItem(i)).getName())) {
				brandList.performItemClick(null, i, i);
			}
		}
		bigPublishBrandsku models = follow(bigPublishBrandsku.class);
		ListView modelList = (ListView) models.findViewById(R.id.brandsku_lv);
		waitUntil(() -> modelList.getChildCount() > 0);
		assertEquals("iPhone 6", ((TextView) modelList.getChildAt(0).findViewById(R.id.item_brandskuactivity_name)).getText().toString());
		// The first model row must be iPhone 6 and is the one opened.
		modelList.performItemClick(modelList.getChildAt(0), 0, 0);

		bigPublishBrandskuDetail detail = follow(bigPublishBrandskuDetail.class);
		// Only colour and network are chosen; the expected dialog name contains 16G, so storage
		// keeps the screen's preselected value.
		choose(detail, R.id.gonghuoshangpublishproductthing_color, "银色");
		choose(detail, R.id.gonghuoshangpublishproductthing_network, "移动4G");
		((EditText) detail.findViewById(R.id.gonghuoshangpublishproductthing_price)).setText("3999");
		((EditText) detail.findViewById(R.id.gonghuoshangpublishproductthing_num)).setText("20");
		// right_image is the publish button; it opens a confirmation dialog whose name line joins
		// brand, model and the chosen specs.
		detail.findViewById(R.id.right_image).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("苹果 iPhone 6 银色 16G 移动4G", ((TextView) confirm.findViewById(R.id.publishdialog_name)).getText().toString());
		confirm.findViewById(R.id.publishdialog_publish_ok).performClick();
		// A second dialog follows a successful publish; its continue button must finish all three
		// publishing screens and lead to product management.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.publishokgoon_publish_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.publishokgoon_publish_ok).performClick();
		assertTrue(brands.isFinishing() && models.isFinishing() && detail.isFinishing());

		// 产品管理里翻到最后就是新发布的这一条
		bigAllProduct products = follow(bigAllProduct.class);
		ZrcListView lv = (ZrcListView) products.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		// The new item is expected as the last row, so each check scrolls to the end, which also
		// triggers further page loads until the last row is the new model.
		waitUntil(() -> {
			lv.setSelection(lv.getCount() - 1);
			return "iPhone 6".equals(bigAllProductTest.text(lv, lv.getCount() - 1, R.id.item_gonghuoshangpublishthingallinfo_typeName));
		});
		assertEquals("银色", bigAllProductTest.text(lv, lv.getCount() - 1, R.id.item_gonghuoshangpublishthingallinfo_colorName));
		assertEquals("￥3999", bigAllProductTest.text(lv, lv.getCount() - 1, R.id.item_gonghuoshangpublishthingallinfo_unitPrice));

		// The buyer catalogue for the typeId taken from the detail screen's intent must hold an
		// offer matching colour, network, price and stock; the flag is OR-ed across every offer.
		boolean onSale = false;
		for (showOneKeyThingArray a : EngineFactory.getImpl(BaseAppEngine.class)
				.showOneKeyThing(detail.getIntent().getStringExtra("typeId")).getData().getArray()) {
			onSale |= "银色".equals(a.getColorName()) && "移动4G".equals(a.getNetworkName()) && "3999".equals(a.getUnitPrice())
					&& "20".equals(a.getStoreAmount());
		}
		assertTrue(onSale);
	}

	@Test
	public void refusedWithoutPriceCountOrTemplateAndWhenPublishedBefore() {
		logIn(SUPPLIER, SUPPLIER_PASSWORD);
		// The intent carries the extras the detail screen is given in the normal flow: typeId,
		// name and Brandname.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), bigPublishBrandskuDetail.class);
		intent.putExtra("typeId", "101");
		intent.putExtra("name", "iPhone 6");
		intent.putExtra("Brandname", "苹果");
		bigPublishBrandskuDetail detail = open(bigPublishBrandskuDetail.class, intent);
		View publish = detail.findViewById(R.id.right_image);
		// Refusals come in a fixed order, price before count, so each field is filled only after
		// its own refusal has been seen; the count toast starts with a space.
		publish.performClick();
		assertEquals("价格为空！", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.gonghuoshangpublishproductthing_price)).setText("4100");
		publish.performClick();
		assertEquals(" 数量为空！", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.gonghuoshangpublishproductthing_num)).setText("5");

		// 深空灰只有64G全网通，没有16G的模板
		choose(detail, R.id.gonghuoshangpublishproductthing_color, "深空灰");
		// With this colour and the preselected storage there is no template, so publishing is
		// refused before any dialog opens.
		publish.performClick();
		assertEquals("暂无模板，不可发布！", ShadowToast.getTextOfLatestToast());

		// 金色16G全网通是供货商已经在卖的
		choose(detail, R.id.gonghuoshangpublishproductthing_color, "金色");
		// This refusal comes only after confirming in the dialog, from the shop's reply, so the
		// toast is awaited rather than read at once.
		publish.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.publishdialog_publish_ok).performClick();
		waitUntil(() -> "您已经发布！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 点规格表格里写着这个名字的那一格 */
	private static void choose(bigPublishBrandskuDetail detail, int gridId, String name) {
		// Waits until the grid has cells, taps the first one whose label equals name and returns;
		// if none matches it throws an AssertionError naming the label.
		ViewGroup grid = (ViewGroup) detail.findViewById(gridId);
		waitUntil(() -> grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (name.equals(((TextView) cell.findViewById(R.id.item_sku_choice_name)).getText().toString())) {
				cell.performClick();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}
}
