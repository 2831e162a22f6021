/*
 * Stand-in for the phone's SMS inbox (the telephony provider's authority "sms"), which the app's
 * SMSContentObserver reads: newest message first, with the columns address, body and date. A
 * message that arrives is inserted and the observers of content://sms are told. The phone's
 * number receives each SMS that the shop stand-in sends.
 */
package phonestub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopstub.ShopServer;

public class Inbox extends ContentProvider {
	private final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * Registers the inbox and has the shop's SMS arrive in it, on the main thread as the
	 * phone's telephony service delivers it.
	 */
	public static void install(ShopServer shop) {
		Robolectric.setupContentProvider(Inbox.class, "sms");
		Context app = RuntimeEnvironment.getApplication();
		Handler main = new Handler(Looper.getMainLooper());
		shop.onSms((to, from, body) -> main.post(() -> {
			ContentValues sms = new ContentValues();
			sms.put("address", from);
			sms.put("body", body);
			app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		}));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor c = new MatrixCursor(new String[] { "address", "body", "date" });
		for (int i = rows.size() - 1; i >= 0; i--) {
			c.addRow(rows.get(i));
		}
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int n;
		synchronized (this) {
			rows.add(new Object[] { values.getAsString("address"), values.getAsString("body"), System.currentTimeMillis() });
			n = rows.size();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, "" + n);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
