/*
 * Keeps order ids with a time string in the order_info table, and supports lookup, insert and
 * delete by order_id. Each synchronized method gets a database from the shared CitsDaoHelper, runs
 * one statement, and closes the database in finally. Errors are printed rather than thrown.
 */
package com.dallalix.cits.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.cits.entity.OrderInfo;
import com.dallalix.cits.util.LogUtil;

public class OrderInfoDB{
		
		private SQLiteDatabase db;
		private static CitsDaoHelper dbHelper;
		
		public OrderInfoDB(Context context) {
			dbHelper = CitsDaoHelper.getInstance(context);
		}
		
		/**
		 * 获得订单对象
		 */
		public synchronized OrderInfo getOrderInfo(String order_id) {
			db = dbHelper.getReadableDatabase();
			OrderInfo info = null;
			try {
				// The object is created before the query, so an order_id with no row returns an
				// OrderInfo with unset fields rather than null. Null comes back only if
				// construction itself throws.
				info = new OrderInfo();
				String sql = "select * from order_info where order_id=?" ;
				LogUtil.V("sql:" + sql);
				Cursor cursor = db.rawQuery(sql, new String[] {order_id});
				// Only the first matching row is read. Columns 0 to 2 map by position to id,
				// order_id and curr_time.
				if (cursor.moveToNext()) {
					info.id = cursor.getString(0);
					info.order_id = cursor.getString(1);
					info.curr_time = cursor.getString(2);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return info;
		}
		
		
		/**
		 * 添加一条订单数据
		 * @param order_id
		 * @param curr_time
		 * @return
		 */
		public synchronized boolean insertOrderInfo(String order_id, String curr_time){
			boolean isSuccess = false;
			try{
				db = dbHelper.getWritableDatabase();
				String sql = "insert into order_info (order_id,current_time) values(?,?)";
				db.execSQL(sql, new Object[] {order_id, curr_time});
				// True means only that execSQL did not throw.
				isSuccess = true;
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				db.close();
			}
			return isSuccess;
		}

		/**
		 * 删除一条订单信息
		 * @param order_id
		 * @return
		 */
		public synchronized boolean delete(String order_id) {
			boolean isSuccess = false;
			db = dbHelper.getWritableDatabase();
			try {
				String sql = "delete from order_info where order_id=?";
				// Deleting an order_id that has no row still completes and returns true.
				db.execSQL(sql, new Object[] {order_id});
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return isSuccess;

		}
	}
