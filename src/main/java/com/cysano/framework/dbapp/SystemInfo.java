/*
 * Names of the databases and tables the helpers and DAOs use, plus schema version 1, which both
 * SQLiteOpenHelper subclasses pass; XUILSHisToryTAB_NAME serves as the xUtils database name.
 */
package com.cysano.framework.dbapp;

public class SystemInfo {

	public static final String DB_NAME = "zainagou";
	public static final String TAB_NAME = "cysano";
	public static final String GONGHUOSHANGSEARCHDB_NAME = "GONGsearch";
	public static final String GONGHUOSHANGSEARCHTAB_NAME = "GONGhistory";
	public static final String HisToryDB_NAME = "search";
	public static final String HisToryTAB_NAME = "history";
	public static final String XUILSHisToryTAB_NAME = "NAMEINFO";
	public static final int VERSTION = 1;
}
