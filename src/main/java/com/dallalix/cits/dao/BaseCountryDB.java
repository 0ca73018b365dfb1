/*
 * Raw-SQL access to the base_country table created by CitsDaoHelper: load one country by id, load
 * all of them, or replace the whole table. Each method holds both the instance lock and a
 * class-wide lock, so calls from different instances run one at a time. Each opens the database
 * from the shared helper and closes it before returning. Errors are printed and swallowed, so
 * callers get a partial or empty result, or false, instead of an exception.
 */
package com.dallalix.cits.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseCountryDB {
	private SQLiteDatabase db;
	/**
	 * Static, but filled from the helper singleton, so every constructor stores the same instance.
	 */
	private static CitsDaoHelper dbHelper;

	public BaseCountryDB(Context context) {
		dbHelper = CitsDaoHelper.getInstance(context);
	}

	/**
	 * Returns a non-null Country even when no row matches, with its fields left unset.
	 */
	public synchronized Country getInfo(String country_id) {
		synchronized (BaseCountryDB.class) {
		db = dbHelper.getReadableDatabase();
		Country info = null;
		try {
			info = new Country();
			String sql = "select * from " + CitsDaoHelper.BASE_COUNTRY + " where country_id=?";
			LogUtil.V("sql:" + sql);
			Cursor cursor = db.rawQuery(sql, new String[] { country_id });
			if (cursor.moveToNext()) {
				// Reading starts at column 1 because column 0 is the autoincrement id in the
				// CitsDaoHelper schema.
				info.setCountry_id(cursor.getString(1));
				info.setName(cursor.getString(2));
				info.setContinent_id(cursor.getString(3));

			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return info;
		}
	}

	public synchronized ArrayList<Country> getAll() {
		synchronized (BaseCountryDB.class) {
		db = dbHelper.getReadableDatabase();
		Country info = null;
		ArrayList<Country> country_list = new ArrayList<Country>();
		try {
			String sql = "select * from " + CitsDaoHelper.BASE_COUNTRY;
			LogUtil.V("sql:" + sql);
			Cursor cursor = db.rawQuery(sql, null);
			// Each row becomes a new Country; if reading fails partway, the rows collected so far
			// are returned.
			while (cursor.moveToNext()) {
				info = new Country();
				info.setCountry_id(cursor.getString(1));
				info.setName(cursor.getString(2));
				info.setContinent_id(cursor.getString(3));
				country_list.add(info);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return country_list;
		}
	}

	public synchronized boolean insertInfos(List<Country> infos) {
		synchronized (BaseCountryDB.class) {
		boolean flag = false;
		// Null or empty input leaves the table untouched and returns false.
		if (infos != null && !infos.isEmpty()) {
			try {
				db = dbHelper.getWritableDatabase();
				String sql = "insert into " + CitsDaoHelper.BASE_COUNTRY
						+ " (country_id,name,continent_id) values(?,?,?)";
				String sql_delete = "delete  from " + CitsDaoHelper.BASE_COUNTRY;
				// The table is emptied first, so on success it holds exactly the given list. The
				// statements run outside a transaction, so an exception mid-loop leaves only the
				// earlier rows and returns false.
				db.execSQL(sql_delete);
				for (Country info : infos) {
					db.execSQL(sql, new Object[] { info.getCountry_id(), info.getName(),
							info.getContinent_id() });
				}
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return flag;
		}
	}

}
