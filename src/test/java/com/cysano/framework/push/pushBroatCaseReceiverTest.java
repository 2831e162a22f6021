package com.cysano.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cysano.BaseApp.StartAppActivity;
import com.cysano.UI.uiLIST.main;
import com.cysano.UI.uiSmall.smallMORE;
import com.cysano.framework.bean.AC;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.webview.PushWebView;
import com.example.zngkdt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShopCase;

/** 推送：登录后绑定推送ID，退出停止推送；点开通知打开服务器给的页面，没有页面的通知重启应用并提示 */
public class pushBroatCaseReceiverTest extends ShopCase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loginBindsThePushIdAndLogoutStopsPush() {
		// Before any login, the push state is expected to be stopped.
		assertTrue(JPushInterface.isPushStopped(app));
		logIn(RETAILER, RETAILER_PASSWORD);
		assertFalse(JPushInterface.isPushStopped(app));
		String regId = JPushInterface.getRegistrationID(app);
		// Binding goes through a request to the shop, so the main looper is run until the shop has
		// recorded this ID for the retailer.
		waitUntil(() -> regId.equals(shop.boundPushID(RETAILER)));

		// 推送服务发来新的注册ID
		Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
		// This ID differs from the one held for the install, so a match on the shop can only come
		// from the receiver rebinding the ID from this broadcast.
		registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "0a1b2c3d4e5f6a7b");
		app.sendBroadcast(registration);
		waitUntil(() -> "0a1b2c3d4e5f6a7b".equals(shop.boundPushID(RETAILER)));

		// Logging out goes through the More screen's exit button and then the confirm button of
		// its dialog.
		open(smallMORE.class).findViewById(R.id.minewindian_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		assertTrue(JPushInterface.isPushStopped(app));
	}

	@Test
	public void openedMessageShowsTheShopsPage() {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"command\":\"all\"}");
		app.sendBroadcast(opened);
		// The receiver starts the page only after work posted to the main looper, so the test
		// waits until a start has been queued.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		PushWebView page = follow(PushWebView.class);
		// The extra {"command":"all"} leads to this address, which the shop serves for that
		// command.
		assertEquals("https://www.shop.example/news/1",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void openedMessageWithoutPageRestartsTheAppWithItsText() {
		// With disclaimer_mark set, StartAppActivity leads straight on to main, which the next
		// line asserts.
		ToolsPreferencesImpl.getInstanse(new AC(app, null, null)).setPreferences("disclaimer_mark", true);
		open(StartAppActivity.class);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		main running = follow(main.class);

		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_ALERT, "新款到货，欢迎选购");
		app.sendBroadcast(opened);
		// idle(0) runs the tasks already posted to the main looper without advancing app time.
		idle(0);
		assertTrue(running.isFinishing());
		// The restart runs through StartAppActivity again, and the alert text reaches the newly
		// opened main, which shows it in the payoktishi dialog.
		follow(StartAppActivity.class);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		follow(main.class);
		assertEquals("新款到货，欢迎选购",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.payoktishi_content)).getText().toString());
	}
}
