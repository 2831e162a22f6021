/*
 * Passes a crash straight to the current default handler. It expects the crash to be handed to the
 * handler set just before and kept as a .cr file in the app's files directory. Two application
 * starts follow: the first must send the report to the shop and delete the file, and the second
 * must not send it again. The earlier default handler is put back at the end.
 */
package com.cysano.framework.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
		assertEquals(1, reports(app, "boom in the cart"));

		// 下次启动
		app.onCreate();
		waitUntil(() -> sent("boom in the cart") == 1 && reports(app, "boom in the cart") == 0);
		app.onCreate();
		// The pause gives a second send, if one happened, time to reach the shop before the count
		// is checked.
		Thread.sleep(300);
		assertEquals(1, sent("boom in the cart"));
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	/** Kept reports that tell of this crash (other tests' background threads may leave theirs). */
	private static int reports(Application app, String crash) {
		int n = 0;
		for (File f : app.getFilesDir().listFiles((dir, name) -> name.endsWith(".cr"))) {
			try {
				// A file counts only if its text names this crash. A file removed by the send
				// between listing and reading is skipped.
				n += new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(crash) ? 1 : 0;
			} catch (IOException sentMeanwhile) {
				// deleted once sent
			}
		}
		return n;
	}

	private int sent(String crash) {
		return (int) shop.errorReports().stream().filter(r -> r.contains(crash)).count();
	}
}
