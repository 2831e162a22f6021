/*
 * Opens the search-history database named in SystemInfo at version SystemInfo.VERSTION. On first
 * creation it makes a single table with an autoincrement id and a histroy text column of up to 45
 * characters.
 */
package com.cysano.framework.dbapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SearchHistorySQLiteHelper extends android.database.sqlite.SQLiteOpenHelper {


	public SearchHistorySQLiteHelper(Context context) {
		super(context, SystemInfo.HisToryDB_NAME, null, SystemInfo.VERSTION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 搜索历史表，列名 histroy 与 SearchHistroyDBdao 一致
		db.execSQL("create table if not exists "
			+ SystemInfo.HisToryTAB_NAME
			+ "( id Integer primary key autoincrement,"
			+ "histroy varchar(45)"
			+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
