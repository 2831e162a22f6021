/*
 * Keeps distinct search keywords in the GONGhistory table, capped near 50 rows. insert counts rows
 * through select, and once 50 or more are stored it wipes the table and calls itself again. A
 * keyword that is already present is not stored twice but still reports success.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GongSearchHistroyDBdao {
	private SQLiteDatabase db;
	private Context context;
	private GongSearchHistorySQLiteHelper sp;


	public GongSearchHistroyDBdao(Context context) {
		this.context = context;
		sp = new GongSearchHistorySQLiteHelper(context);
	}

	/**
	 * 新增数据，满50条时先清空
	 * 
	 * @param histroy
	 */
	public boolean insert(String histroy) {
		boolean flag=false;
		db = sp.getReadableDatabase();
		// Counts rows by loading every stored string through select.
		int size=select().size();
		if(size<50){
			ContentValues values = new ContentValues();
			values.put("histroy", histroy);
			Cursor cc = db.query(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, "histroy=?",
					new String[] { histroy }, null, null, null);
			// Flag ends true in both branches whatever db.insert returns.
			if (cc.moveToNext()) {
				flag=true;
			} else {
				db.insert(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, values);
				flag = true;
			}
			cc.close();
		}else{
			// E.g. with 50 rows the next new keyword clears all 50 and the recursive call stores
			// it as the only row; if deleteAll removes nothing, flag stays false.
			if(deleteAll()){
				flag=insert(histroy);
			}
			
		}
		
		return flag;
	}

	/**
	 * No ORDER BY, so entries come back in SQLite's row order.
	 */
	public List<String> select() {
		List<String> list = new ArrayList<String>();
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, null, null, null, null, null);
		while (cc.moveToNext()) {
			String histroy = cc
					.getString(cc.getColumnIndex("histroy"));
			list.add(histroy);
		}
		cc.close();
		return list;

	}
	
	/**
	 * 清除历史数据
	 * 
	 * @return
	 */
	public boolean deleteAll(){
		boolean flag;
		db = sp.getReadableDatabase();
		
		int i= db.delete(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, null);
		
		if( i> 0){
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}

	

}
