/*
 * Stores search keywords in the history table through SearchHistorySQLiteHelper, with no cap on
 * the count. insert skips keywords already present, select lists them with the highest id first,
 * and deleteById removes one by its text. Every method reassigns the shared db field, and closeDB
 * closes only that last handle. Unlike DBdao, there is no cached instance: each object makes its
 * own helper.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistroyDBdao {
	private SQLiteDatabase db;
	private Context context;
	private SearchHistorySQLiteHelper sp;


	public SearchHistroyDBdao(Context context) {
		this.context = context;
		sp = new SearchHistorySQLiteHelper(context);
	}

	/**
	 * 新增数据
	 * 
	 * @param histroy
	 */
	public boolean insert(String histroy) {
		boolean flag;
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("histroy", histroy);
		Cursor cc = db.query(SystemInfo.HisToryTAB_NAME, null, "histroy=?",
				new String[] { histroy }, null, null, null);
		// A keyword already stored is reported as success without being added again, and flag is
		// true in the other branch whatever db.insert returns.
		if (cc.moveToNext()) {
			flag=true;
		} else {
			db.insert(SystemInfo.HisToryTAB_NAME, null, values);
			flag = true;
		}
		cc.close();
		return flag;
	}

	public List<String> select() {
		List<String> list = new ArrayList<String>();
		db = sp.getReadableDatabase();
		// Sorting by id descending puts the keywords added most recently first.
		Cursor cc = db.query(SystemInfo.HisToryTAB_NAME, null, null, null,
				null, null, " id desc");
		while (cc.moveToNext()) {
			String histroy = cc
					.getString(cc.getColumnIndex("histroy"));
			list.add(histroy);
		}
		cc.close();
		return list;

	}
	
	/**
	 * 按关键词删除
	 * 
	 * @param keyWord
	 * @return
	 */
	public boolean deleteById(String keyWord){
		boolean flag;
		String id ="";
		db = sp.getReadableDatabase();
		//先查ID
		Cursor cc = db.query(SystemInfo.HisToryTAB_NAME, null, "histroy=?",
				new String[] { keyWord }, null, null, null);
		// If several rows match, the id of the last one read is kept.
		while (cc.moveToNext()) {
			id = cc.getString(cc.getColumnIndex("id"));
		}
		cc.close();
		
		// When no row matched, id stays empty, the delete matches nothing and the method returns
		// false.
		int i= db.delete(SystemInfo.HisToryTAB_NAME, "id=?", new String[] { id });
		
		if( i> 0){
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}
	
	
	/**
	 * 清除历史数据
	 * 
	 * @return
	 */
	public boolean deleteAll(){
		boolean flag;
		db = sp.getReadableDatabase();
		
		int i= db.delete(SystemInfo.HisToryTAB_NAME, null, null);
		
		// Returns false on an already empty table.
		if( i> 0){
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}
	
	
	

	/*
	 * 关闭数据库
	 */
	public void closeDB() {
		// Only the handle from the latest call is closed; the helper itself stays open.
		if (db != null) {
			db.close();
		}
	}

}
