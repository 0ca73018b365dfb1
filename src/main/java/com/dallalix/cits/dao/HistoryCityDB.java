/*
 * Stores and reads the cities a user has searched for, in the history_city table, through the
 * shared CitsDaoHelper. Each method gets a database from the helper, runs one SQL statement, and
 * closes the database in a finally block. Errors are printed and come back as a false result or an
 * empty list rather than being thrown. The methods are synchronized on the instance because they
 * all reuse the one db field.
 */
package com.dallalix.cits.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;

public class HistoryCityDB{
		private SQLiteDatabase db;
		private static CitsDaoHelper dbHelper;
		
		public HistoryCityDB(Context context) {
			dbHelper = CitsDaoHelper.getInstance(context);
		}
		
		/**
		 * 根据名称查找该城市是否存在
		 * @param name
		 * @return
		 */
		public synchronized boolean findInfoByName(String name) {
			boolean isSuccess = false;
			db = dbHelper.getReadableDatabase();
			try {
				String sql = "select * from history_city where name=?";
				LogUtil.V("sql:" + sql);
				Cursor cursor = db.rawQuery(sql, new String[] { name });
				// Any matching row counts, so a name stored more than once still gives true. A
				// failed query leaves the result false.
				if (cursor.getCount() > 0) {
					isSuccess = true;
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return isSuccess;
		}
		
		 /**
		  * 添加一条历史搜索城市记录
		  * @param info
		  * @return
		  */
		public synchronized boolean insertInfo(CityInfo info){
			boolean isSuccess = false;
			// A null info writes nothing and returns false without opening the database.
			if(info != null){
				try{
					db = dbHelper.getWritableDatabase();
					String sql = "insert into history_city (name,codeName,pName,shortName,type) values(?,?,?,?,?)";
					// The five values bind in order to the five listed columns.
					db.execSQL(sql, new Object[] { info.name, info.codeName, info.pName, info.shortName, info.type});
					isSuccess = true;
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					db.close();
				}
			}
			return isSuccess;
		}
		/**
		 * 查询历史搜索城市记录
		 * @return
		 */
		public synchronized ArrayList<CityInfo> getAll(){
			db = dbHelper.getReadableDatabase();
			ArrayList<CityInfo> city_list = new ArrayList<CityInfo>();
			try {
				String sql = "select * from history_city";
				LogUtil.V("sql:" + sql);
				Cursor cursor = db.rawQuery(sql, null);
				// Columns are read by their position 1 to 5 in select *, not by name, so changing
				// the table's column order shifts these fields. Index 0 is never read.
				while (cursor.moveToNext()) {
					CityInfo info = new CityInfo();
					info.name = cursor.getString(1);
					info.codeName = cursor.getString(2);
					info.pName = cursor.getString(3);
					info.shortName = cursor.getString(4);
					info.type = cursor.getString(5);
					city_list.add(info);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return city_list;
		}
		
	}
