/*
 * Opens the location database through LocSQLiteHelper and reads its rows back as LocName objects.
 * Opening the database in the constructor makes the helper create or upgrade it, and that seeds
 * the table from the JSON array. Each read maps _id to position and columns A to D to fields a to
 * d. add writes more rows in one transaction. The cursor-returning query leaves closing to the
 * caller, while the list-returning reads close their cursors themselves.
 */
package com.dallalix.cits.travemark.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:数据库管理
 */

public class LDBManager {

    private LocSQLiteHelper helper;
    private SQLiteDatabase db;

    /**
     * The array is only used if opening the database leads to onCreate or onUpgrade; an existing
     * current database ignores it.
     */
    public LDBManager(Context context, JSONArray array) {

        LogUtil.show("DBManager --> Constructor");
        helper = new LocSQLiteHelper(context, array);

        // The first open of a new or older-version database runs the helper's onCreate or
        // onUpgrade here.
        db = helper.getWritableDatabase();
    }

    /**
     * add locations
     *
     * @param arr
     */
    // 解析后的地点数据在一个事务中添加到数据库
    public void add(JSONArray arr) {
        LogUtil.show("DBManager --> add");
        // If any insert throws, endTransaction runs without setTransactionSuccessful, so none of
        // the rows in this batch are kept.
        db.beginTransaction();  //   开始事务
        try {
            JSONObject json;
            for (int i = 0; i < arr.size(); i++) {
                json = arr.getJSONObject(i);
                // Passing null for _id lets AUTOINCREMENT assign it; the JSON keys a to d fill
                // columns A to D in order.
                db.execSQL("INSERT INTO LocationTable VALUES(null, ?, ?, ?,?)",
                        new Object[]{json.get("a"), json.get("b"), json.get("c"), json.get("d")});
            }
            db.setTransactionSuccessful();  //   设置事务成功完成
        } finally
        {
            db.endTransaction();    //   结束事务
        }
    }

    /**
     * query all locations, return list
     *
     * @return List<LocName>
     */
    // 实现数据库查询，将所有记录保存到集合中返回
    public List<LocName> query() {
        ArrayList<LocName> list = new ArrayList<LocName>();
        // 查找LocationTable
        Cursor c = queryTheCursor();
        // 一条条地遍历
        while (c.moveToNext()) {
            // 保存到集合中
            LocName pLoc = new LocName();
            // _id is read as text and parsed back to an int.
            pLoc.position = Integer.parseInt(c.getString(c
                    .getColumnIndex("_id")));
            pLoc.a = c.getString(c.getColumnIndex("A"));
            pLoc.b = c.getString(c.getColumnIndex("B"));
            pLoc.c = c.getString(c.getColumnIndex("C"));
            pLoc.d = c.getString(c.getColumnIndex("D"));
            list.add(pLoc);
        }
        // cursor结束时，一定要将其关闭掉
        c.close();
        return list;
    }

    /**
     * query all locations, return cursor
     *
     * @return Cursor
     */
    // Cursor操作完，一定记得关闭
    public Cursor queryTheCursor() {
        // Returns every row; the caller owns the cursor and must close it.
        Cursor c = db.rawQuery("SELECT * FROM LocationTable", null);
        return c;
    }

    /**
     * close database
     */
    // 关闭数据库
    public void closeDB() {
        LogUtil.show("DBManager --> closeDB");
        // The field is always set by the constructor, but the null check keeps the method from
        // throwing if it is not.
        if (db != null) {
            db.close();
        }
    }
// select * from LocationTable limit 15,30 这条语句返回“LocationTable”表中offset=15，size=30的一段数据。表格的第一条数据的偏移值为0。
    /**
     * 获取 LocationTable 表中从offset开始的size个数据记录
     *
     * @param offset
     * @param size
     * @return 地点记录列表
     */
    public List<LocName> getFewItems(int offset, int size) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // No ORDER BY is given, so the rows follow the order SQLite reads them in; offset 0 with
        // size 20 returns the first 20 of those.
        String sql = "select * from " + LocSQLiteHelper.TABLE_NAME + " limit ?,?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(offset), String
                .valueOf(size)});
        ArrayList<LocName> list = new ArrayList<>();
        // 一条条地遍历
        while (cursor.moveToNext()) {
            LocName pLoc = new LocName();
            pLoc.position = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("_id")));
            pLoc.a = cursor.getString(cursor.getColumnIndex("A"));
            pLoc.b = cursor.getString(cursor.getColumnIndex("B"));
            pLoc.c = cursor.getString(cursor.getColumnIndex("C"));
            pLoc.d = cursor.getString(cursor.getColumnIndex("D"));
            list.add(pLoc);
        }
        cursor.close();
        return list;
    }

    /**
     * 模糊查询
     *
     * @param code
     * @return
     */
    public ArrayList<LocName> query(String code) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "select * from " + LocSQLiteHelper.TABLE_NAME + "  where B like ?";
        // The code is wrapped in % so that any B value containing it matches, for example "abc"
        // matches "xxabcxx"; any % or _ inside code also act as LIKE wildcards.
        String selectStr = "%" + code + "%";

        Cursor cursor = db.rawQuery(sql, new String[]{selectStr});
        ArrayList<LocName> list = new ArrayList<>();
        // 首先先清除数据集
        list.clear();
        // 一条条地遍历
        while (cursor.moveToNext()) {
            // 保存到集合中
            LocName pLoc = new LocName();
            pLoc.position = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("_id")));
            pLoc.a = cursor.getString(cursor.getColumnIndex("A"));
            pLoc.b = cursor.getString(cursor.getColumnIndex("B"));
            pLoc.c = cursor.getString(cursor.getColumnIndex("C"));
            pLoc.d = cursor.getString(cursor.getColumnIndex("D"));
            list.add(pLoc);
        }
        // cursor结束时，一定要将其关闭掉
        cursor.close();
        return list;
    }

}
