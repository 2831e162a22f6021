package com.cysano.framework.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.ShopCase;

/** 崩溃报告：崩溃时保存报告并交给原来的处理，下次启动时发到服务器，只发一次 */
public class CrashHandlerTest extends ShopCase {

	@Test
	public void crashIsKeptThenSentOnceOnTheNextStart() throws Exception {
		final Throwable[] handedOn = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		Application app = RuntimeEnvironment.getApplication();
		RuntimeException crash = new IllegalStateException("boom in the cart");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn[0]);
		assertEquals(1, app.getFilesDir().list((dir, name) -> name.endsWith(".cr")).length);

		// 下次启动
		app.onCreate();
		waitUntil(() -> shop.errorReports().size() == 1
				&& app.getFilesDir().list((dir, name) -> name.endsWith(".cr")).length == 0);
		assertTrue(shop.errorReports().get(0).contains("boom in the cart"));
		app.onCreate();
		Thread.sleep(300);
		assertEquals(1, shop.errorReports().size());
		Thread.setDefaultUncaughtExceptionHandler(before);
	}
}
