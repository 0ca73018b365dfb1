/*
 * Owns the location database, LocListDB.db, which has a single table whose _id is assigned
 * automatically and whose columns A to D hold text. onCreate creates that table and inserts every
 * entry of parseArray in one transaction. onUpgrade drops the table and calls onCreate, so raising
 * DATABASE_VERSION discards the stored rows and reseeds them from the array. Only the two-argument
 * constructor sets parseArray; the other two leave it null.
 */
package com.dallalix.cits.travemark.DB;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.util.LogUtil;

/**
 * 描述:地点数据库
 */

public class LocSQLiteHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "LocListDB.db"; // 数据库名称
    /**
     * Raising this number makes the next open run onUpgrade on existing databases.
     */
    private static final int DATABASE_VERSION = 3;          //   数据库版本
    public static final String TABLE_NAME = "LocationTable";//   Location表名

    /**
     * onCreate reads this array, so it must be non-null whenever the database is created or
     * upgraded.
     */
    private JSONArray parseArray;   //   地点数据

    public LocSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int
            version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public LocSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    public LocSQLiteHelper(Context context, JSONArray array) {
        // 创建数据库
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // 保存解析的地址列表数据，建表时写入数据库
        this.parseArray = array;

        Log.i("Tag", "DatabaseHelper Constructor");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建表
        LogUtil.show("DatabaseHelper onCreate");
        //   制作地点表
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE [" + TABLE_NAME + "] (");
        sbf.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sbf.append("[A] TEXT,");
        sbf.append("[B] TEXT,");
        sbf.append("[C] TEXT,");
        sbf.append("[D] TEXT)");
        sqLiteDatabase.execSQL(sbf.toString());

        // 添加数据
        LogUtil.show("DBManager --> add");
        sqLiteDatabase.beginTransaction(); //   开始事务
        try {
            JSONObject json;
            // Each JSON object's keys a, b, c and d become columns A, B, C and D; the transaction
            // keeps all rows or none.
            for (int i = 0; i < parseArray.size(); i++) {
                json = parseArray.getJSONObject(i);
                sqLiteDatabase.execSQL("INSERT INTO LocationTable VALUES(null, ?, ?, ?,?)",
                        new Object[]{json.get("a"), json.get("b"), json.get("c"), json.get("d")});
            }
            sqLiteDatabase.setTransactionSuccessful();//   设置事务成功完成
        } finally {
            sqLiteDatabase.endTransaction();    //   结束事务
        }

    }

    // 更新表时调用：删除旧表，再重新建表并写入数据
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("Tag", "DatabaseHelper onUpgrade");
        // Dropping the table first lets onCreate run its CREATE TABLE without clashing with the
        // old table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(sqLiteDatabase);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.i("Tag", "DatabaseHelper onOpen");
    }
}
