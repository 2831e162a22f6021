/*
 * Stand-in for the phone (the host that runs the app): starts the shop server stand-in on a free
 * loopback port, points constact.api.base at it, launches the manifest's launcher activity under
 * Robolectric and lets a person drive it from the console. Commands, one a line on standard
 * input: show, tap ID, type ID TEXT, item LISTID N, back, wait SECONDS, quit. After each command
 * it prints the current activity, each visible view's id and text, new toasts and an open
 * dialog or popup. The host's part and no more.
 */
package phonestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysano.framework.config.constact;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
				for (String line : toString().split("\n", -1)) {
					if (line.startsWith("[shop]")) {
						out.println(line);
					}
				}
				reset();
			}
		}, true));
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		ShopServer shop = ShopServer.start(Integer.getInteger("shop.port", 0));
		constact.api.base = System.getProperty("shop.base", shop.base());
		out.println("shop: " + constact.api.base);
		Application app = RuntimeEnvironment.getApplication();
		// a phone that is tapped is in touch mode: no list row is pre-selected and scrolled to
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(1);
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 3);
			if (w[0].isEmpty()) {
				continue;
			}
			try {
				switch (w[0]) {
				case "quit":
					shop.stop();
					return;
				case "show":
					break;
				case "tap":
					// as on a phone, a disabled view takes no tap
					if (find(w[1]).isEnabled()) {
						find(w[1]).performClick();
					} else {
						out.println("! " + w[1] + " is disabled");
					}
					break;
				case "type":
					((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
					break;
				case "item":
					AdapterView<?> list = (AdapterView<?>) find(w[1]);
					int n = Integer.parseInt(w[2]);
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
				case "back":
					back();
					break;
				case "wait":
					settle(Double.parseDouble(w[1]));
					break;
				default:
					out.println("? commands: show, tap ID, type ID TEXT, item LISTID N, back, wait SECONDS, quit");
					continue;
				}
			} catch (RuntimeException e) {
				out.println("! " + e);
			}
			settle(0.5);
			show();
		}
		shop.stop();
	}

	/** Runs the main looper for this many seconds of both real and app time, following activities. */
	private void settle(double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			follow();
		} while (System.currentTimeMillis() < end);
	}

	/** Starts what the app started, and closes what it finished, handing results back. */
	private void follow() {
		for (Intent next; (next = nextStarted()) != null;) {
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

	private View find(String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		for (View root : roots(new ArrayList<String>())) {
			View v = root.findViewById(id);
			if (id != 0 && v != null && v.isShown()) {
				return v;
			}
		}
		throw new IllegalArgumentException("no visible view " + name);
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
