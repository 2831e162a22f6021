/*
 * Stand-in for xUtils 2's DbUtils (not served by any registry): keeps objects in an SQLite
 * database of the given name, one table a class, each row the object as JSON (Gson).
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

public class DbUtils {
	private final SQLiteDatabase db;
	private final Gson gson = new Gson();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	private String table(Class<?> entityType) {
		String name = entityType.getName().replace('.', '_');
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
		return name;
	}

	public void save(Object entity) throws DbException {
		try {
			ContentValues values = new ContentValues();
			values.put("json", gson.toJson(entity));
			db.insertOrThrow(table(entity.getClass()), null, values);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public <T> T findFirst(Class<T> entityType) throws DbException {
		try (Cursor cursor = db.query(table(entityType), new String[] { "json" }, null, null, null, null, "id", "1")) {
			return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), entityType) : null;
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType), null, null);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}
}
