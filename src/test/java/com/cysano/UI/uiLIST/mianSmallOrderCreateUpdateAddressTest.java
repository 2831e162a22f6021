/*
 * Exercises the shipping address screens and checks each step against the order engine that the
 * screens use, so a row on screen and the stored record must agree. The list screen is built with
 * an ActivityController. That lets the test pause the list while the add or edit screen is in
 * front and resume it afterwards, which is when the rows are expected to reload. Toasts, dialogs
 * and the region popup are reached through Robolectric shadows.
 */
package com.cysano.UI.uiLIST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.addresslink.WheelView;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.mymsearchAddressArray;
import com.example.zngkdt.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShopCase;

/** 收货地址：列表，新建（省市区选择，手机号和地区不对不保存），修改，设为默认，删除 */
public class mianSmallOrderCreateUpdateAddressTest extends ShopCase {
	/**
	 * This is the engine the screens call. Here it adds an address behind the screen's back and
	 * reads back what was stored.
	 */
	private final OrderAppEngine engine = EngineFactory.getImpl(OrderAppEngine.class);

	@Test
	public void addUpdateSetDefaultAndDelete() {
		logIn(RETAILER, RETAILER_PASSWORD);
		ActivityController<mianSmallOrderCreateUpdateAddress> screen = Robolectric.buildActivity(
				mianSmallOrderCreateUpdateAddress.class,
				new Intent(RuntimeEnvironment.getApplication(), mianSmallOrderCreateUpdateAddress.class)).setup();
		mianSmallOrderCreateUpdateAddress list = screen.get();
		// A new user's list starts empty, and the screen reports that with a toast rather than a
		// row.
		waitUntil(() -> "暂无地址".equals(ShadowToast.getTextOfLatestToast()));

		// 新建：广东省深圳市福田区
		list.findViewById(R.id.right_text).performClick();
		// Pausing the list before following gives it a real pause and resume around the add
		// screen, matching what happens on a device.
		screen.pause();
		mianSmallOrderCreateUpdateAddressAdd add = follow(mianSmallOrderCreateUpdateAddressAdd.class);
		type(add, R.id.createorderbymycaractivity_updateadd_address_lianxiren, "张三");
		type(add, R.id.createorderbymycaractivity_updateadd_address_telephone, "13912345678");
		type(add, R.id.createorderbymycaractivity_updateadd_address_xiangxi_address, "华强北路1号");
		add.findViewById(R.id.createorderbymycaractivityupdateaddressaddpager_select_address).performClick();
		// The region picker is a popup window, not an activity, so it is fetched from the
		// application's shadow.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) picker.getContentView().findViewById(R.id.choiceaddress_province)).setCurrentItem(2);
		((WheelView) picker.getContentView().findViewById(R.id.choiceaddress_city)).setCurrentItem(1);
		picker.getContentView().findViewById(R.id.choiceaddress_ok).performClick();
		// Province index 2 and city index 1, with the district wheel left where it was, give this
		// region text.
		assertEquals("广东省深圳市福田区",
				text(add, R.id.createorderbymycaractivityupdateaddressaddpager_select_addressed));
		add.findViewById(R.id.createorderbymycaractivity_updateadd_address_submit).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// On success the add screen closes itself.
		assertTrue(add.isFinishing());
		screen.resume();
		ListView rows = (ListView) list.findViewById(R.id.createorderbymycaractivityupdateaddresspager_lv);
		waitUntil(() -> rows.getChildCount() == 1);
		// The phone is shown masked: the first three and last four digits are kept, and the middle
		// four are starred.
		assertEquals("139****5678", row(rows, 0, R.id.item_createorderbymycaractivityupdateaddresspager_telephone));
		assertEquals("广东省深圳市福田区华强北路1号",
				row(rows, 0, R.id.item_createorderbymycaractivityupdateaddresspager_address));

		// 另有一个地址；把它设为默认，它排到第一
		assertEquals("200", engine.mycreateAddress(BaseApp.userId, "13700001111", "李四", "北京市", "北京市", "朝阳区",
				"建国路8号", "0"));
		// The address added through the engine only shows after this pause and resume, because the
		// screen itself did not add it.
		screen.pause().resume();
		waitUntil(() -> rows.getChildCount() == 2);
		// Row 1 is 李四. Its text button, followed by the dialog's OK, makes that address the
		// default, which moves it to row 0.
		rows.getChildAt(1).findViewById(R.id.item_createorderbymycaractivityupdateaddresspager_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		waitUntil(() -> "李四".equals(row(rows, 0, R.id.item_createorderbymycaractivityupdateaddresspager_name)));
		// The engine must agree with the list about which address is now the default.
		assertEquals("李四", engine.mysearchDefaultAddress(BaseApp.userId, "1").getData().getContactName());

		// 修改张三的地址（现在第二行）：换收货人，手机号没动就还是原来的
		rows.getChildAt(1).findViewById(R.id.item_createorderbymycaractivityupdateactivity_update).performClick();
		// The 张三 address is now row 1, since the default took row 0. Its edit button opens the
		// edit screen, so the list is paused first.
		screen.pause();
		mainSmallOrderCreateUpdateAddressUpdate update = follow(mainSmallOrderCreateUpdateAddressUpdate.class);
		// The edit form shows the phone masked, as the list does. Because the field is left
		// untouched, the stored number must stay the full original, which is checked after saving.
		assertEquals("139****5678", text(update, R.id.createorderbymycaractivity_updateadd_address_telephone));
		type(update, R.id.createorderbymycaractivity_updateadd_address_lianxiren, "王五");
		update.findViewById(R.id.createorderbymycaractivity_updateadd_address_submit).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		screen.resume();
		waitUntil(() -> rows.getChildCount() == 2
				&& "王五".equals(row(rows, 0, R.id.item_createorderbymycaractivityupdateaddresspager_name)));
		// The engine's first record is the edited one. It is not the default, since 李四 took that.
		mymsearchAddressArray changed = addresses().get(0);
		assertEquals("王五", changed.getContactName());
		assertEquals("13912345678", changed.getContactMobile());
		assertEquals("0", changed.getIsDefault());

		// 删除王五的地址（重新加载后按建立的先后排，第一行）
		rows.getChildAt(0).findViewById(R.id.item_createorderbymycaractivityupdateactivity_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		// The wait covers both the stored list and the adapter dropping to one. The short idle
		// that follows lets the rows redraw before row 0 is read.
		waitUntil(() -> addresses().size() == 1 && rows.getAdapter().getCount() == 1);
		idle(10);
		assertEquals("李四", row(rows, 0, R.id.item_createorderbymycaractivityupdateaddresspager_name));
	}

	@Test
	public void wrongPhoneOrNoRegionIsRefused() {
		logIn(RETAILER, RETAILER_PASSWORD);
		mianSmallOrderCreateUpdateAddressAdd add = open(mianSmallOrderCreateUpdateAddressAdd.class);
		View submit = add.findViewById(R.id.createorderbymycaractivity_updateadd_address_submit);
		// With every field empty the submit button is disabled. Filling name, phone and street
		// enables it.
		assertEquals(false, submit.isEnabled());
		type(add, R.id.createorderbymycaractivity_updateadd_address_lianxiren, "张三");
		type(add, R.id.createorderbymycaractivity_updateadd_address_telephone, "13912345678");
		type(add, R.id.createorderbymycaractivity_updateadd_address_xiangxi_address, "华强北路1号");
		assertTrue(submit.isEnabled());
		submit.performClick();
		// Without a region the form is refused, even though every text field is filled.
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.createorderbymycaractivityupdateaddressaddpager_select_address).performClick();
		// Confirming the picker without moving a wheel is enough to pass the region check, so the
		// refusals that follow come from the phone alone.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.choiceaddress_ok).performClick();
		// Ten digits are refused.
		type(add, R.id.createorderbymycaractivity_updateadd_address_telephone, "1391234567");
		submit.performClick();
		assertEquals("请输入正确的手机号格式", ShadowToast.getTextOfLatestToast());
		// Eleven digits that start with 2 instead of 1 are refused the same way.
		type(add, R.id.createorderbymycaractivity_updateadd_address_telephone, "23912345678");
		submit.performClick();
		assertEquals("请输入正确的手机号格式", ShadowToast.getTextOfLatestToast());
		idle(100);
		// After the idle, the engine still reports code 402 for this user's addresses, so none of
		// the refused submits reached the shop.
		assertEquals("402", engine.mysearchAddress(BaseApp.userId).getCode());
	}

	/**
	 * Reads the addresses fresh from the engine on each call, so a waitUntil condition sees the
	 * shop's current state.
	 */
	private List<mymsearchAddressArray> addresses() {
		return engine.mysearchAddress(BaseApp.userId).getData().getArray();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns null while the row is not yet laid out. A waitUntil condition can then poll before
	 * the list has drawn that child instead of throwing.
	 */
	private static String row(ListView rows, int position, int id) {
		View row = rows.getChildAt(position);
		return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
