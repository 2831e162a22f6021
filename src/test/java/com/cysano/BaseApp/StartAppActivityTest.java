/*
 * Robolectric test covering three launches. The first waits until the splash has cached the home
 * data under "SelectPhoneFragment" and started the next activity, then exercises the disclaimer's
 * exit dialog. Accepting a new disclaimer opens main, and a later launch goes straight to main.
 */
package com.cysano.BaseApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cysano.UI.uiLIST.main;
import com.cysano.framework.cache.CacheImpl;
import com.cysano.framework.cache.DataCallback;
import com.example.zngkdt.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShopCase;

/** 启动：闪屏渐显并预取首页数据，首次进入免责声明，同意后以后直接进主界面 */
public class StartAppActivityTest extends ShopCase {

	@Test
	public void firstStartShowsDisclaimerThenLaterStartsGoToMain() {
		// The launcher intent of the app package, reused for both launches.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StartAppActivity splash = open(StartAppActivity.class, launch);
		final boolean[] cached = new boolean[1];
		// Polled until both conditions hold; peek leaves the started intent in place for the next
		// step.
		waitUntil(() -> {
			CacheImpl.getInstance().outterData("SelectPhoneFragment", new DataCallback() {
				public void onSuccessCallBack(Map<String, Object> data) {
					cached[0] = true;
				}

				public void onFailCallBack() {
				}
			});
			return cached[0] && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		DisClaimerActivity disclaimer = follow(DisClaimerActivity.class);

		// 不同意：取消留在免责声明，确认则关闭
		disclaimer.findViewById(R.id.disgreen).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.disclamer_quxiao).performClick();
		assertFalse(exit.isShowing());
		assertFalse(disclaimer.isFinishing());
		disclaimer.findViewById(R.id.disgreen).performClick();
		exit.findViewById(R.id.disclamer_queren).performClick();
		assertTrue(disclaimer.isFinishing());

		// A fresh disclaimer, since the previous one is finishing.
		disclaimer = open(DisClaimerActivity.class);
		disclaimer.findViewById(R.id.i_green).performClick();
		assertNotNull(follow(main.class));

		open(StartAppActivity.class, launch);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		follow(main.class);
		// getNextStartedActivity consumes the queue, so null means no activity beyond main is
		// waiting after the second launch.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
