/*
 * Checks the update prompt shown at launch. The test points the update agent at the shop's feed
 * and publishes a newer version code. It waits for the dialog, checks the version, size and change
 * text, and taps ignore. It then checks that a second launch shows no prompt.
 */
package com.cysano.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.cysano.UI.uiLIST.main;
import com.example.zngkdt.R;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShopCase;

/** 版本更新：启动时有新版本就弹更新框，显示版本、大小和更新内容；忽略此版本后不再提示 */
public class UpdateUtilTest extends ShopCase {

	/**
	 * Static fields persist from one test to the next, so the feed and the published version are
	 * cleared after each test.
	 */
	@After
	public void noFeed() {
		System.clearProperty("shopstub.update");
		UmengUpdateAgent.feed = null;
	}

	@Test
	public void aNewerVersionIsOfferedUntilItIsIgnored() throws InterruptedException {
		// 店里的更新服务发布了 1.1（版本号 2），本机是 1.0（版本号 1）
		System.setProperty("shopstub.update", "2");
		// The agent fetches this feed on a worker thread and compares the feed's versionCode, 2,
		// with the app's own, 1, so an update is offered.
		UmengUpdateAgent.feed = shop.base() + "/update";
		open(main.class);
		// The dialog appears only after the worker posts its answer, which is why this waits on
		// the looper rather than checking once.
		waitUntil(() -> offer() != null);
		assertEquals("最新版本： 1.1\n新版本大小： 5.59M\n增量更新大小： 1.5M\n\n更新内容\n1. 新增一键找货\n2. 订单列表加载更快\n3. 修复已知问题\n",
				((TextView) offer().findViewById(R.id.umeng_update_content)).getText().toString());
		Dialog dialog = offer();
		dialog.findViewById(R.id.umeng_update_id_ignore).performClick();
		assertFalse(dialog.isShowing());

		// 下次启动：这个版本不再提示
		open(main.class);
		// On this launch no dialog is expected, so there is nothing to wait for: a real-time sleep
		// gives the worker time to fetch, and idle then delivers its posted answer before the
		// check.
		Thread.sleep(1000);
		idle(10);
		assertEquals(null, offer());
	}

	/** The update dialog, while it shows. */
	private static Dialog offer() {
		// Only the latest dialog is considered, and it counts as the offer only while it is
		// showing and contains the update-content view.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.umeng_update_content) != null ? d : null;
	}
}
