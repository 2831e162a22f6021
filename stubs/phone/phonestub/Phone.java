/*
 * Stand-in for the phone (the host that runs the app): starts the shop server stand-in on a free
 * loopback port, points constact.api.base (and the update agent's feed) at it, launches the
 * manifest's launcher activity under Robolectric and lets a person drive it from the console.
 * Commands, one a line on standard input: show, tap ID, type ID TEXT, item LISTID N, swipe ID
 * DIRECTION, push EXTRA ALERT, back, wait SECONDS, quit. After each command it prints the current
 * activity, each visible view's id and text, new toasts and an open dialog or popup. Like a phone
 * it keeps the app's data between starts (-Dphone.data=DIR), ends the app when an exception is
 * left uncaught, receives the shop's SMS in its inbox, and hands on requests for other apps (a
 * call, a web page, a package to install) by printing them. The host's part and no more.
 */
package phonestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cysano.framework.config.constact;
import com.cysano.framework.updatewidget.NumberProgressBar;
import com.example.zngkdt.R;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

@LazyApplication(LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class Phone {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> intents = new ArrayList<>();
	private int toastsSeen;
	/** -Dphone.data=DIR: where the app's data is kept between starts; without it each run is a fresh install. */
	private static final String kept = System.getProperty("phone.data");
	private Path dataDir;
	private ShopServer shop;

	public static void main(String[] args) {
		boolean ok = new JUnitCore().run(Request.method(Phone.class, "session")).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	/** The console; the app's and Robolectric's own logging is dropped, the shop's lines kept. */
	private static final PrintStream out = System.out;

	@Test
	public void session() throws Exception {
		System.setOut(new PrintStream(new ByteArrayOutputStream() {
			@Override
			public synchronized void flush() {
				// a shop line and the lines it prints with it (a crash report)
				boolean shopLines = false;
				for (String line : toString().split("\n")) {
					shopLines |= line.startsWith("[shop]");
					if (shopLines) {
						out.println(line);
					}
				}
				reset();
			}
		}, true));
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		shop = ShopServer.start(Integer.getInteger("shop.port", 0));
		constact.api.base = System.getProperty("shop.base", shop.base());
		UmengUpdateAgent.feed = shop.base() + "/update";
		out.println("shop: " + constact.api.base);
		// the app's data from the last run is in place before the app is created
		if (kept != null) {
			dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
			copy(Paths.get(kept), dataDir);
		}
		// the phone's own handler, which the app's CrashHandler hands on to: the app is ended
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			out.println("! the app crashed: " + e);
			end();
			System.exit(1);
		});
		Application app = RuntimeEnvironment.getApplication();
		// the user's own phone: the shop's SMS arrive in its inbox
		Inbox.install(shop);
		// a phone that is tapped is in touch mode: no list row is pre-selected and scrolled to
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(1);
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// a word that isn't given reads as empty
			String[] w = java.util.Arrays.copyOf(line.trim().split("\\s+", 3), 3);
			w[1] = w[1] == null ? "" : w[1];
			w[2] = w[2] == null ? "" : w[2];
			if (w[0].isEmpty()) {
				continue;
			}
			try {
				switch (w[0]) {
				case "quit":
					end();
					return;
				case "show":
					break;
				case "tap":
					// as on a phone, a disabled view takes no tap
					if (find(w[1], View.class).isEnabled()) {
						find(w[1], View.class).performClick();
					} else {
						out.println("! " + w[1] + " is disabled");
					}
					break;
				case "type":
					find(w[1], EditText.class).setText(w[2]);
					break;
				case "item":
					AdapterView<?> list = find(w[1], AdapterView.class);
					int n = (int) number(w[2]);
					if (n < 0 || n >= list.getCount()) {
						throw new Refused(w[1] + " has no row " + n);
					}
					// a row below or above the screen is scrolled into view first
					if (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition()) {
						list.setSelection(n);
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
					}
					View row = list.getChildAt(n - list.getFirstVisiblePosition());
					// a row with its own click listener takes the tap, as on a phone
					if (row.hasOnClickListeners()) {
						row.performClick();
					} else {
						list.performItemClick(row, n, list.getItemIdAtPosition(n));
					}
					break;
				case "swipe":
					swipe(find(w[1], View.class), w[2]);
					break;
				case "push":
					// what the push service and the notification bar do when the user taps a notification
					Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
					opened.putExtra(JPushInterface.EXTRA_EXTRA, w[1]);
					opened.putExtra(JPushInterface.EXTRA_ALERT, w[2]);
					app.sendBroadcast(opened);
					break;
				case "back":
					back();
					break;
				case "wait":
					settle(number(w[1]));
					break;
				default:
					out.println("? commands: show, tap ID, type ID TEXT, item LISTID N, swipe ID up|down|left|right, "
							+ "push EXTRA ALERT, back, wait SECONDS, quit");
					continue;
				}
			} catch (Refused e) {
				out.println("! " + e.getMessage());
			} catch (RuntimeException e) {
				uncaught(e);
			}
			settle(0.5);
			show();
		}
		end();
	}

	/** A console error: the command can't be carried out; the app goes on. */
	private static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private static double number(String word) {
		try {
			return Double.parseDouble(word);
		} catch (NumberFormatException e) {
			throw new Refused("not a number: " + word);
		}
	}

	/** An exception the app's code threw on the main thread goes where the thread's uncaught ones go. */
	private static void uncaught(RuntimeException e) {
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
	}

	/** The run ends: the app's data is kept back in DIR and the shop stops. */
	private void end() {
		try {
			if (kept != null) {
				android.app.QueuedWork.waitToFinish();
				Path to = Paths.get(kept);
				if (Files.isDirectory(to)) {
					try (Stream<Path> old = Files.walk(to)) {
						old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(to)).forEach(p -> p.toFile().delete());
					}
				}
				copy(dataDir, to);
			}
		} catch (IOException e) {
			out.println("! data not kept: " + e);
		}
		shop.stop();
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path q = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(q);
				} else {
					Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** A finger put down on the view, dragged across most of it a frame at a time, and lifted. */
	private void swipe(View v, String direction) {
		float dx = 0, dy = 0;
		switch (direction) {
		case "up":
			dy = -0.6f * v.getHeight();
			break;
		case "down":
			dy = 0.6f * v.getHeight();
			break;
		case "left":
			dx = -0.6f * v.getWidth();
			break;
		case "right":
			dx = 0.6f * v.getWidth();
			break;
		default:
			throw new Refused("swipe ID up|down|left|right");
		}
		float x = (v.getWidth() - dx) / 2, y = (v.getHeight() - dy) / 2;
		long down = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Runs the main looper for this many seconds of both real and app time, following activities. */
	private void settle(double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			Thread.sleep(20);
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				follow();
			} catch (RuntimeException e) {
				uncaught(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Starts what the app started, and closes what it finished, handing results back. */
	private void follow() {
		for (Intent next; (next = nextStarted()) != null;) {
			// a request for another app (a call, a web page, a package) is handed on
			if (next.getComponent() == null) {
				out.println("phone: " + (next.getType() != null && next.getType().endsWith("package-archive") ? "installs " : "opens ")
						+ next.getData());
				continue;
			}
			try {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				if (top() != null) {
					top().pause().stop();
				}
				stack.add(Robolectric.buildActivity(cls, next).setup());
				intents.add(next);
			} catch (ClassNotFoundException e) {
				out.println("! no activity " + next);
			}
		}
		for (int i = stack.size() - 2; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				intents.remove(i);
				stack.remove(i).destroy();
			}
		}
		while (top() != null && top().get().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			Intent request = intents.remove(intents.size() - 1);
			done.pause().stop().destroy();
			if (top() != null) {
				ShadowActivity finished = shadowOf(done.get());
				try {
					shadowOf(top().get()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
				} catch (RuntimeException notForResult) {
					// started with startActivity: no result to hand back
				}
				top().restart().resume();
			}
		}
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private ActivityController<? extends Activity> top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** The back key, as the phone sends it: to an open dialog, else a popup, else the activity. */
	private void back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && (dialog == null || !dialog.isShowing())) {
			popup.dismiss();
			return;
		}
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null && dialog.isShowing()) {
				dialog.dispatchKeyEvent(key);
			} else if (top() != null) {
				Activity a = top().get();
				key.dispatch(a, a.getWindow().getDecorView().getKeyDispatcherState(), a);
			}
		}
	}

	/** The views a person sees, top first: an open dialog, an open popup, then the activity. */
	private List<View> roots(List<String> labels) {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
			labels.add("-- dialog");
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
			labels.add("-- popup");
		}
		if (top() != null) {
			roots.add(top().get().getWindow().getDecorView());
			labels.add("-- " + top().get().getClass().getSimpleName());
		}
		return roots;
	}

	private <T> T find(String name, Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		for (View root : roots(new ArrayList<String>())) {
			View v = root.findViewById(id);
			if (id != 0 && v != null && v.isShown()) {
				if (!type.isInstance(v)) {
					throw new Refused(name + " is no " + type.getSimpleName());
				}
				return type.cast(v);
			}
		}
		throw new Refused("no visible view " + name);
	}

	private void show() {
		List<String> labels = new ArrayList<>();
		List<View> roots = roots(labels);
		out.println("==");
		if (roots.isEmpty()) {
			out.println("-- (no activity: the app is closed)");
		}
		for (int i = 0; i < roots.size(); i++) {
			out.println(labels.get(i));
			print(roots.get(i), "  ");
		}
		int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		if (toasts > toastsSeen) {
			toastsSeen = toasts;
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		out.flush();
	}

	private void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
		if (v instanceof NumberProgressBar) {
			text = ((NumberProgressBar) v).getProgress() + "%";
		}
		if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
			text = "(" + ((EditText) v).getHint() + ")";
		}
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
			String name = v.getResources().getResourceEntryName(v.getId());
			out.println(indent + name + (v.isSelected() || v.isActivated() ? " [on]" : "") + (text.isEmpty() ? "" : ": " + text));
			indent += "  ";
		} else if (!text.isEmpty()) {
			out.println(indent + "\"" + text + "\"");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
