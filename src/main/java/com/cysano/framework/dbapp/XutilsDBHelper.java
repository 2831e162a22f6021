/*
 * Keeps at most one saved login record in an xUtils database named NAMEINFO. insertDATA deletes
 * every stored loginJson and then saves the new one. selectDATA returns the first stored record,
 * or null when there is none or when a DbException is thrown.
 */
package com.cysano.framework.dbapp;

import android.content.Context;

import com.cysano.framework.model.loginJson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class XutilsDBHelper {
	private Context context;
	//对象技术
	//1、建立数据库   2、建立表
	private DbUtils mDbUtils;

	public XutilsDBHelper( Context context) {

		this.context = context;
		mDbUtils=DbUtils.create(context,SystemInfo.XUILSHisToryTAB_NAME);
	}
	
	/**
	 * 新增数据，先清空旧记录
	 * @param MloginJson
	 */
	public boolean insertDATA(loginJson MloginJson) { 
		boolean flag=true;
		try{
			// If save then fails, the old record is already deleted, so nothing stays stored and
			// false is returned.
			mDbUtils.deleteAll(loginJson.class);
			mDbUtils.save(MloginJson);
			flag=true;
		}catch(DbException e){
			e.printStackTrace();
			flag=false;
		}

		return flag;
	}
	
	public loginJson  selectDATA(){
		loginJson mloginJson=null;
		try{
			// A DbException is only printed, leaving the result null.
			mloginJson =mDbUtils.findFirst(loginJson.class);
		}catch(DbException e){
			e.printStackTrace();
		}
		return mloginJson;
	}

}
