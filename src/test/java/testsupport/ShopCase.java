package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.cysano.BaseApp.BaseApp;
import com.cysano.UI.uiLIST.main;
import com.cysano.engine.BaseAppEngine;
import com.cysano.engine.OrderAppEngine;
import com.cysano.framework.cache.SoftRefUtils;
import com.cysano.framework.config.constact;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.netengine.HttpClientUtil;
import com.cysano.framework.sp.ToolsPreferencesImpl;
import com.cysano.framework.utils.CarNumUtils;
import com.cysano.framework.utils.CreateOrderStringToInputStream;
import com.cysano.framework.utils.analyze;
import com.example.zngkdt.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import shopstub.ShopServer;

/**
 * Base of the tests that run the app against the shop stand-in, started in-process for each test,
 * with constact.api.base pointed at it before the app (CrashApplication) is created on first use,
 * as the phone stand-in does. Robolectric keeps the app's static fields from one test to
 * the next, so the session and the cached preferences are cleared before each.
 */
@LazyApplication(LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public abstract class ShopCase {
	public static final String SUPPLIER = "13800000001", SUPPLIER_PASSWORD = "gong123456";
	public static final String RETAILER = "13800000002", RETAILER_PASSWORD = "ling123456";
	protected ShopServer shop;

	@Before
	public void startShop() throws Exception {
		shop = ShopServer.start(0);
		constact.api.base = shop.base();
		BaseApp.token = "";
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.loginJson = null;
		BaseApp.msearchUserTypeJson = null;
		HttpClientUtil.StartHeader();
		clear(BaseApp.class, "preferences", "loginedpreferences", "userTypepreferences", "editor");
		clear(ToolsPreferencesImpl.class.getSuperclass(), "tools", "ac");
		clear(DBdao.class, "dao");
		clear(CarNumUtils.class, "Carfactory");
		clear(SoftRefUtils.class, "mapSoft");
		BaseApp.isPager = "1";
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	/** Empties the static maps and drops the other static fields (singletons holding an old context). */
	private static void clear(Class<?> cls, String... names) throws Exception {
		for (String name : names) {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			if (f.get(null) instanceof Map) {
				((Map<?, ?>) f.get(null)).clear();
			} else {
				f.set(null, null);
			}
		}
	}

	/** Runs the main looper (the app's threads post to it) until the condition holds, for up to 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the main looper for this long in app time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The app's next requests fail as with no network: request (on the main thread) makes them, a
	 * server on another port takes them one by one, holding the first while meanwhile runs (may be
	 * null), and answers each 500, which the app reads as no response (null). Returns, without
	 * running the main looper, once no thread runs code of worker (the requests' threads have
	 * posted their results), with the app pointed at the shop again.
	 */
	public void failRequests(Class<?> worker, int requests, Runnable request, Runnable meanwhile) throws Exception {
		java.net.ServerSocket down = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		down.setSoTimeout(10000);
		constact.api.base = "http://127.0.0.1:" + down.getLocalPort();
		try {
			request.run();
			for (int i = 0; i < requests; i++) {
				try (java.net.Socket s = down.accept()) {
					if (i == 0 && meanwhile != null) {
						meanwhile.run();
					}
					s.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
					s.shutdownOutput();
					// until the app has read the answer and hung up
					while (s.getInputStream().read() != -1) {
					}
				}
			}
		} finally {
			down.close();
			constact.api.base = shop.base();
		}
		long end = System.currentTimeMillis() + 10000;
		while (Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().startsWith(worker.getName() + "$"))) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The activity that the app started last, which must be of this class, opened as started. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return open(cls, next);
	}

	/** main on its home tab with the product list loaded, on a phone in touch mode (no row pre-selected). */
	public static main openHome() {
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		main home = open(main.class);
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.refresh_view);
		waitUntil(() -> list.getCount() > 1);
		return home;
	}

	/** Taps row position of a list as a finger would: scrolled into view first. */
	public static void tapRow(AdapterView<?> list, int position) {
		list.setSelection(position);
		idle(10);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle(10);
	}

	/** Puts count pieces of the offer at position of model typeID's offer list in the app's cart store, selected, as the product-detail screen does. */
	public static void putInCart(String typeID, int position, String count) {
		showOneKeyThingArray item = EngineFactory.getImpl(BaseAppEngine.class).showOneKeyThing(typeID).getData()
				.getArray().get(position);
		item.setNeednum(count);
		item.setFlag(true);
		new DBdao(RuntimeEnvironment.getApplication()).insert(item);
	}

	/** Logs in through the engine and keeps the session as smallLogin does on success. */
	public static loginJson logIn(String phone, String password) {
		// the app, created on first use, restores the remembered login (none yet): create it first
		RuntimeEnvironment.getApplication();
		loginJson login = EngineFactory.getImpl(BaseAppEngine.class).login(phone, password, "");
		assertEquals(constact.code.is200, login.getCode());
		BaseApp.token = login.getData().getToken();
		BaseApp.userId = login.getData().getObject().getUserid();
		BaseApp.loginJson = login;
		BaseApp.roleName = login.getData().getObject().getRoleid();
		BaseApp.weidianName = login.getData().getObject().getCompany();
		HttpClientUtil.StartHeader();
		BaseApp.cacheRemeberLoginState(RuntimeEnvironment.getApplication(), BaseApp.sureRemeberLoginState, true,
				"logined", analyze.analyzeToJson(login));
		return login;
	}

	/**
	 * The logged-in user orders pieces of the first listing of model typeID through the app's engine,
	 * by express 顺丰速运 to 广东省 (freight 12 under ten pieces); paymentType 1 cash on delivery, 2 online.
	 */
	public static CreateOrderBackJson order(String typeID, int pieces, String paymentType) {
		showOneKeyThingArray item = EngineFactory.getImpl(BaseAppEngine.class).showOneKeyThing(typeID).getData()
				.getArray().get(0);
		CreateOrderBackJson created = EngineFactory.getImpl(OrderAppEngine.class).CreateOrderV4(BaseApp.userId, "",
				"12", "2", paymentType, "顺丰速运", "1", "1", "广东省", "深圳市", "福田区", "华强北路1号", "李四",
				"13900000000", CreateOrderStringToInputStream.Way(Arrays.asList(item.getId()),
						Arrays.asList(item.getSellerID()), Arrays.asList("" + pieces)));
		assertEquals(constact.code.is200, created.getCode());
		return created;
	}

	/** The logged-in user confirms a transfer for the order through the app's engine, as mainOnlineSubmit does. */
	public static void pay(CreateOrderBackJson created) {
		assertEquals(constact.code.is200, EngineFactory.getImpl(OrderAppEngine.class).createPayConfirm(
				"[{\"orderNO\":\"" + created.getData().getOrderNO() + "\"}]", BaseApp.userId, "0", "", "张零售", "1",
				RETAILER, "中国工商银行"));
	}
}
