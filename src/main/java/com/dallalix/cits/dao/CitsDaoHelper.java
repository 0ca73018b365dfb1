/*
 * Single SQLiteOpenHelper for the raw-SQL database cits.db at schema version 2. It defines four
 * tables whose names are exposed as public constants. getInstance builds the helper on the first
 * call and returns that same object afterwards. BaseCountryDB reads and writes BASE_COUNTRY
 * through it.
 */
package com.dallalix.cits.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CitsDaoHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "cits.db"; // 数据库名
	private static final int DB_VERSION = 2; // 数据库版本

	public static final String ORDERINFO = "order_info";// 存放订单信息
	public static final String BASE_COUNTRY = "base_country";// 存放所有国家信息
	public static final String COMMON_COUNTRY = "common_country";// 存放近期选择的国家信息
	public static final String HISTORY_CITY = "history_city";// 存放近期选择的城市信息
	private static CitsDaoHelper dbOpenHelper = null;

	private CitsDaoHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so two threads can't both build a helper; the context from the first call is
	 * the one kept.
	 */
	public static synchronized CitsDaoHelper getInstance(Context context) {
		if (dbOpenHelper == null) {
			dbOpenHelper = new CitsDaoHelper(context);
			return dbOpenHelper;
		} else {
			return dbOpenHelper;
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS " + ORDERINFO
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,order_id VARCHAR(50),current_time VARCHAR(50));");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BASE_COUNTRY
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,country_id VARCHAR(50),name VARCHAR(50),continent_id VARCHAR(50));");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ COMMON_COUNTRY
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,country_id VARCHAR(50),name VARCHAR(50),continent_id VARCHAR(50),type VARCHAR(50));");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + HISTORY_CITY
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR(50),codeName VARCHAR(50),pName VARCHAR(50),shortName VARCHAR(50),type VARCHAR(50));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
