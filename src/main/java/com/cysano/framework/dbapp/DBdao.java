/*
 * Singleton access to the cysano product table through the local SQLiteOpenHelper. Each method
 * reopens the database and stores that handle in the shared db field, which closeDB later closes.
 * The status column holds the item's flag as "1" or "0": insert and update write it, and select
 * turns it back into a boolean. insert merges by product id and adds the new Neednum to the stored
 * one, while update overwrites every column, Neednum included.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.utils.StringConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the "cysano" table, one row per product id, where Neednum holds the wanted
 * quantity as text.
 */
public class DBdao {
	/**
	 * Cached instance returned by getInstanse; closeDB sets it back to null so the next call
	 * builds a fresh one.
	 */
	private static DBdao dao;
	/**
	 * Handle from the most recent method call, reassigned on each call; closeDB closes only this
	 * one.
	 */
	private SQLiteDatabase db;
	private Context context;
	private SQLiteOpenHelper sp;

	/**
	 * The first Context passed is kept; once an instance exists, the Context given on later calls
	 * is ignored until closeDB resets the cache.
	 */
	public static DBdao getInstanse(Context context) {
		if (dao == null) {
			dao = new DBdao(context);
		}
		return dao;
	}

	/**
	 * Public, so callers can also create separate instances that the getInstanse cache does not
	 * hold.
	 */
	public DBdao(Context context) {
		this.context = context;
		sp = new SQLiteOpenHelper(context);
	}

	/**
	 * 新增数据，已存在时累加数量
	 * 
	 * @param mshowOneKeyThingArray
	 */
	public boolean insert(showOneKeyThingArray mshowOneKeyThingArray) {
		boolean flag;
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", mshowOneKeyThingArray.getId());
		values.put("updateTime", mshowOneKeyThingArray.getUpdateTime());
		values.put("colorName", mshowOneKeyThingArray.getColorName());
		values.put("categoryID", mshowOneKeyThingArray.getCategoryID());
		values.put("unitPrice", mshowOneKeyThingArray.getUnitPrice());
		values.put("brandName", mshowOneKeyThingArray.getBrandName());
		values.put("brandID", mshowOneKeyThingArray.getBrandID());
		values.put("typeName", mshowOneKeyThingArray.getTypeName());
		values.put("picture", mshowOneKeyThingArray.getPicture());
		values.put("categoryName", mshowOneKeyThingArray.getCategoryName());
		values.put("storeAmount", mshowOneKeyThingArray.getStoreAmount());
		values.put("sellerID", mshowOneKeyThingArray.getSellerID());
		values.put("soldAmount", mshowOneKeyThingArray.getSoldAmount());
		values.put("memoryName", mshowOneKeyThingArray.getMemoryName());
		values.put("networkName", mshowOneKeyThingArray.getNetworkName());
		values.put("productName", mshowOneKeyThingArray.getProductName());
		values.put("isValid", mshowOneKeyThingArray.getIsValid());
		values.put("productNO", mshowOneKeyThingArray.getProductNO());
		values.put("typeID", mshowOneKeyThingArray.getTypeID());
		// Flag true is stored as "1" and false as "0", matching the check in select.
		if(mshowOneKeyThingArray.isFlag()){
			values.put("status","1");
		}else{
			values.put("status","0");
		}
		

		// Looks up an existing row for this product id so that quantities merge instead of
		// duplicating.
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, "id=?",new String[] {mshowOneKeyThingArray.getId() }, null, null, null);
		if (cc.moveToNext()) {
			// Adds the stored and the incoming counts, e.g. stored "3" plus incoming "2" saves "5"
			// along with all the other incoming fields.
			int Clicknum = StringConvertUtil.parseStringToInteger(cc
					.getString(cc.getColumnIndex("Neednum")));
			int total = Clicknum
					+ StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.getNeednum());
			values.put("Neednum", total + "");
			// True when at least one row with this id was rewritten.
			int i = db.update(SystemInfo.TAB_NAME, values, "id=?", new String[] { mshowOneKeyThingArray.getId() });
			if( i> 0){
				flag=true;
			}else{
				flag=false;
			}
		} else {
			// No row yet: Neednum is stored exactly as given, with no parsing.
			values.put("Neednum", mshowOneKeyThingArray.getNeednum());
			
			// SQLiteDatabase.insert returns the new row id or -1 on failure, so only a positive id
			// counts as success.
			if(db.insert(SystemInfo.TAB_NAME, null, values)>0){
				flag=true;
			}else{
				flag=false;
			}
		}
		cc.close();
		return flag;
	}

	/**
	 * Returns every row, with no ORDER BY, so the order is whatever SQLite yields.
	 */
	public List<showOneKeyThingArray> select() {
		List<showOneKeyThingArray> list = new ArrayList<showOneKeyThingArray>();
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, null, null, null, null, null);
		while (cc.moveToNext()) {
			boolean flag;
			int _id = cc.getInt(cc.getColumnIndex("_id"));
			String Neednum = cc
					.getString(cc.getColumnIndex("Neednum"));
			String id = cc.getString(cc.getColumnIndex("id"));
			String updateTime = cc.getString(cc.getColumnIndex("updateTime"));
			String colorName = cc.getString(cc.getColumnIndex("colorName"));
			String categoryID = cc.getString(cc.getColumnIndex("categoryID"));
			String unitPrice = cc.getString(cc.getColumnIndex("unitPrice"));
			String brandName = cc.getString(cc.getColumnIndex("brandName"));
			String brandID = cc.getString(cc.getColumnIndex("brandID"));
			String typeName = cc.getString(cc.getColumnIndex("typeName"));
			String picture = cc.getString(cc.getColumnIndex("picture"));
			String categoryName = cc.getString(cc
					.getColumnIndex("categoryName"));
			String storeAmount = cc.getString(cc.getColumnIndex("storeAmount"));
			String sellerID = cc.getString(cc.getColumnIndex("sellerID"));
			String soldAmount = cc.getString(cc.getColumnIndex("soldAmount"));
			String memoryName = cc.getString(cc.getColumnIndex("memoryName"));
			String networkName = cc.getString(cc.getColumnIndex("networkName"));
			String productName = cc.getString(cc.getColumnIndex("productName"));
			String isValid = cc.getString(cc.getColumnIndex("isValid"));
			String productNO = cc.getString(cc.getColumnIndex("productNO"));
			String typeID = cc.getString(cc.getColumnIndex("typeID"));
			String status = cc.getString(cc.getColumnIndex("status"));
			// Any status other than "1" becomes false.
			if(status.equals("1")){
				flag=true;
			}else{
				flag=false;
			}
			// Arguments follow the constructor order, starting with the local _id and then Neednum
			// before the product id.
			list.add(new showOneKeyThingArray(_id,Neednum,id,updateTime,colorName,categoryID,unitPrice,brandName,brandID,typeName,picture,categoryName,storeAmount,sellerID,soldAmount,memoryName,networkName,productName,isValid,productNO,typeID,flag));
		}
		cc.close();
		return list;

	}
	
	/**
	 * 按商品Id删除
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteById(String id){
		// False also when no row had this id.
		boolean flag;
		db = sp.getReadableDatabase();
		
		int i= db.delete(SystemInfo.TAB_NAME, "id=?", new String[] { id });
		
		if( i> 0){
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}
	
	/**
	 * 删除所有的记录
	 * @return
	 */
	public boolean deleteALL(){
		boolean flag;
		db = sp.getReadableDatabase();
		
		// Returns false on a table that is already empty, since nothing was deleted.
		int i= db.delete(SystemInfo.TAB_NAME, null, null);
		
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
		// Besides closing the handle, this clears the singleton so later getInstanse calls build a
		// new DBdao and helper.
		if (db != null) {
			db.close();
			dao=null;
		}
	}

	/**
	 * Replaces Neednum with the given value, unlike insert which adds to it; when the id has no
	 * row nothing changes and nothing is reported.
	 */
	public void update(showOneKeyThingArray mshowOneKeyThingArray) {
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", mshowOneKeyThingArray.getId());
		values.put("updateTime", mshowOneKeyThingArray.getUpdateTime());
		values.put("colorName", mshowOneKeyThingArray.getColorName());
		values.put("categoryID", mshowOneKeyThingArray.getCategoryID());
		values.put("unitPrice", mshowOneKeyThingArray.getUnitPrice());
		values.put("brandName", mshowOneKeyThingArray.getBrandName());
		values.put("brandID", mshowOneKeyThingArray.getBrandID());
		values.put("typeName", mshowOneKeyThingArray.getTypeName());
		values.put("picture", mshowOneKeyThingArray.getPicture());
		values.put("categoryName", mshowOneKeyThingArray.getCategoryName());
		values.put("storeAmount", mshowOneKeyThingArray.getStoreAmount());
		values.put("sellerID", mshowOneKeyThingArray.getSellerID());
		values.put("soldAmount", mshowOneKeyThingArray.getSoldAmount());
		values.put("memoryName", mshowOneKeyThingArray.getMemoryName());
		values.put("networkName", mshowOneKeyThingArray.getNetworkName());
		values.put("productName", mshowOneKeyThingArray.getProductName());
		values.put("isValid", mshowOneKeyThingArray.getIsValid());
		values.put("productNO", mshowOneKeyThingArray.getProductNO());
		values.put("typeID", mshowOneKeyThingArray.getTypeID());
		values.put("Neednum", mshowOneKeyThingArray.getNeednum());
		if(mshowOneKeyThingArray.isFlag()){
			values.put("status","1");
		}else{
			values.put("status","0");
		}
		 db.update(SystemInfo.TAB_NAME, values, "id=?", new String[] { mshowOneKeyThingArray.getId() });
	}
	
	/**
	 * 根据从点击进的详情页 获取数量
	 * 
	 * @param id 该商品的id值
	 * @return
	 */
	public int selectNeedNumBy(String id) {
		// Returns 0 when no row exists for the id.
		int i=0;
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, "id=?",
						new String[] {id }, null, null, null, null);
		if (cc.moveToNext()) {
			String Neednum = cc
					.getString(cc.getColumnIndex("Neednum"));
			i =StringConvertUtil.parseStringToInteger(Neednum);
		}
		cc.close();
		return i;
		
	}

}
