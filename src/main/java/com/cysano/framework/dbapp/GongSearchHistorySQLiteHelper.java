/*
 * Opens the GONGsearch database at schema version 1 and creates the GONGhistory table with an
 * autoincrement id and a histroy text column. onUpgrade does nothing, and onCreate runs only for a
 * new database, so editing the statement does not change an existing table.
 */
package com.cysano.framework.dbapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GongSearchHistorySQLiteHelper extends android.database.sqlite.SQLiteOpenHelper {


	public GongSearchHistorySQLiteHelper(Context context) {
		super(context, SystemInfo.GONGHUOSHANGSEARCHDB_NAME, null, SystemInfo.VERSTION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
			+ SystemInfo.GONGHUOSHANGSEARCHTAB_NAME
			+ "( id Integer primary key autoincrement,"
			+ "histroy varchar(45)"
			+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
