/*
 * Implements the userLog data access on Room. Each write opens a database transaction, runs a
 * reusable statement and commits only if no exception escapes; otherwise endTransaction rolls
 * back. Each read binds its arguments to a pooled RoomSQLiteQuery, walks the cursor and rebuilds
 * DatabaseBean objects column by column. getReportingData and insertData run the interface's
 * DefaultImpls bodies, passing this instance, inside one transaction opened here. Every cursor and
 * statement is closed or released in a finally block, so pooled objects go back even when a query
 * throws.
 */
package com.cloud.lts.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cloud.lts.UserConfig;
import com.cloud.lts.bean.Content;
import com.cloud.lts.bean.DatabaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserLogDao_Impl implements UserLogDao {
  /**
   * Source of every statement, cursor and transaction used below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseBean> __insertionAdapterOfDatabaseBean;

  private final EntityDeletionOrUpdateAdapter<DatabaseBean> __deletionAdapterOfDatabaseBean;

  /**
   * Shared statements are compiled once and handed out by acquire, so each use must be paired with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAscending;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public UserLogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseBean = new EntityInsertionAdapter<DatabaseBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and insertLog then skips
        // setTransactionSuccessful, so the whole batch rolls back.
        return "INSERT OR ABORT INTO `userLog` (`time`,`_id`,`labels`,`tenant_project_id`,`group_id`,`stream_id`,`content`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DatabaseBean value) {
        // Placeholders are 1-based and follow the column order in the query: time, _id, labels,
        // tenant_project_id, group_id, stream_id, content. A null field binds SQL NULL.
        if (value.getTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTime());
        }
        if (value.get_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.get_id());
        }
        if (value.getLabels() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabels());
        }
        if (value.getTenantProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTenantProjectId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupId());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamId());
        }
        // The content column stores only the wrapper's inner string. A null wrapper and a wrapper
        // holding null both bind NULL, and both read back as a null Content.
        final Content _tmpContent = value.getContent();
        if (_tmpContent != null) {
          if (_tmpContent.getContent() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpContent.getContent());
          }
        } else {
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfDatabaseBean = new EntityDeletionOrUpdateAdapter<DatabaseBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id alone, so the bean's other fields play no part. A null _id binds
        // NULL, which "= ?" never matches, so nothing is deleted.
        return "DELETE FROM `userLog` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DatabaseBean value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    this.__preparedStmtOfDeleteByAscending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most count rows, those the subquery returns first. With 10 rows and count 3,
        // seven remain. SQLite treats a negative LIMIT as no limit, so count -1 removes every row.
        final String _query = "DELETE FROM userLog WHERE _id IN (SELECT _id FROM userLog LIMIT ? OFFSET 0)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userLog";
        return _query;
      }
    };
  }

  /**
   * Every column maps directly to Long, Integer or String, with Content flattened to its string,
   * so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertLog(final DatabaseBean... bean) {
    // Fails fast if this blocking call is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans share one transaction, so if any insert throws, none of the batch is kept.
      __insertionAdapterOfDatabaseBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLog(final DatabaseBean... bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per bean. Beans without a matching row change nothing, and the count
      // of removed rows is discarded.
      __deletionAdapterOfDatabaseBean.handleMultiple(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DatabaseBean> getReportingData(final UserConfig userConfig) {
    __db.beginTransaction();
    final List<DatabaseBean> _result;
    try {
      // The default body receives this DAO, so any DAO calls it makes nest inside the transaction
      // opened above, and they commit or roll back together.
      _result = UserLogDao.DefaultImpls.getReportingData(this, userConfig);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void insertData(final DatabaseBean... bean) {
    __db.beginTransaction();
    try {
      // As in getReportingData, nested begin/end pairs from the DAO calls made here join this
      // outer transaction, which alone decides the commit.
      UserLogDao.DefaultImpls.insertData(this, bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByAscending(final long count) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is free for
    // the next call even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAscending.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAscending.release(_stmt);
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public long getCount(final long logCount) {
    // COUNT yields exactly one row, so LIMIT only caps that row. logCount 0 returns no row, and
    // the method gives 0. Any positive logCount gives the full table count.
    final String _sql = "SELECT COUNT(_id) FROM userLog LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, logCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // moveToFirst is false only when no row came back, which maps to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getAllCount() {
    // COUNT(_id) skips rows whose _id is NULL.
    final String _sql = "SELECT COUNT(_id) FROM userLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DatabaseBean> queryAllLog() {
    // Loads the entire table into memory, and the list is presized from the cursor's row count.
    final String _sql = "SELECT * FROM  userLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once by name, so the column order of SELECT * does not matter. A
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfTenantProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant_project_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final List<DatabaseBean> _result = new ArrayList<DatabaseBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Content _tmpContent;
        // A NULL content column gives a null Content, and any other value is wrapped, reversing
        // the insert adapter's flattening.
        if (!_cursor.isNull(_cursorIndexOfContent)) {
          final String _tmpContent1;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent1 = null;
          } else {
            _tmpContent1 = _cursor.getString(_cursorIndexOfContent);
          }
          _tmpContent = new Content(_tmpContent1);
        } else {
          _tmpContent = null;
        }
        final DatabaseBean _item = new DatabaseBean();
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.set_id(_tmp_id);
        final String _tmpLabels;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        }
        _item.setLabels(_tmpLabels);
        final String _tmpTenantProjectId;
        if (_cursor.isNull(_cursorIndexOfTenantProjectId)) {
          _tmpTenantProjectId = null;
        } else {
          _tmpTenantProjectId = _cursor.getString(_cursorIndexOfTenantProjectId);
        }
        _item.setTenantProjectId(_tmpTenantProjectId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpStreamId;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStreamId = null;
        } else {
          _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStreamId(_tmpStreamId);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DatabaseBean> queryCachedLogsByInfo(final String groupId, final String streamId,
      final long pageSize) {
    // Comparing with NULL is never true, so a null groupId or streamId returns an empty list.
    // pageSize caps the result: 50 returns at most 50 matching rows.
    final String _sql = "SELECT * FROM  userLog WHERE group_id=? AND stream_id=? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (streamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfTenantProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant_project_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Presizing uses the cursor's count, which LIMIT already bounds by pageSize.
      final List<DatabaseBean> _result = new ArrayList<DatabaseBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Content _tmpContent;
        if (!_cursor.isNull(_cursorIndexOfContent)) {
          final String _tmpContent1;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent1 = null;
          } else {
            _tmpContent1 = _cursor.getString(_cursorIndexOfContent);
          }
          _tmpContent = new Content(_tmpContent1);
        } else {
          _tmpContent = null;
        }
        final DatabaseBean _item = new DatabaseBean();
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.set_id(_tmp_id);
        final String _tmpLabels;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmpLabels = null;
        } else {
          _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        }
        _item.setLabels(_tmpLabels);
        final String _tmpTenantProjectId;
        if (_cursor.isNull(_cursorIndexOfTenantProjectId)) {
          _tmpTenantProjectId = null;
        } else {
          _tmpTenantProjectId = _cursor.getString(_cursorIndexOfTenantProjectId);
        }
        _item.setTenantProjectId(_tmpTenantProjectId);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpStreamId;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStreamId = null;
        } else {
          _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStreamId(_tmpStreamId);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCountByInfo(final String groupId, final String streamId) {
    // Uses the same filter as queryCachedLogsByInfo, so a null groupId or streamId counts 0.
    final String _sql = "SELECT COUNT(_id) FROM userLog WHERE group_id=? AND stream_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (streamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
