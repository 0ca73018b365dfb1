/*
 * Room implementation of LogDatabase. createOpenHelper supplies the callbacks Room runs against
 * the SQLite file: create the userLog table, drop it on destructive migration, check the table
 * against the expected shape on open, and notify registered callbacks. It also supplies the
 * invalidation tracker for userLog, clears the table on request and lazily creates the one
 * UserLogDao. The CREATE statement, the onValidateSchema column map and DatabaseBean must describe
 * the same table.
 */
package com.cloud.lts.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
  // volatile so that the double-checked read in getUserLogDao sees a fully built DAO created on
  // another thread.
  private volatile UserLogDao _userLogDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches @Database(version = 1). The first hash passed after the delegate
    // must equal the one written into room_master_table, or Room refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so inserting null assigns
        // a new id; labels and the three id columns reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userLog` (`time` INTEGER, `_id` INTEGER, `labels` TEXT NOT NULL, `tenant_project_id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `stream_id` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc1d2c7d97f7a8dd0195f4ba904cdd82')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration, so all stored logs are lost before the table is created
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `userLog`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection and sets up change tracking before user callbacks run, so those
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position and default.
        // _id has position 1 and is nullable, exactly as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUserLog = new HashMap<String, TableInfo.Column>(7);
        _columnsUserLog.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("tenant_project_id", new TableInfo.Column("tenant_project_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("stream_id", new TableInfo.Column("stream_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLog.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLog = new TableInfo("userLog", _columnsUserLog, _foreignKeysUserLog, _indicesUserLog);
        final TableInfo _existingUserLog = TableInfo.read(_db, "userLog");
        // Any difference in columns, keys or indices returns invalid with both descriptions, and
        // Room then stops the open with that message.
        if (! _infoUserLog.equals(_existingUserLog)) {
          return new RoomOpenHelper.ValidationResult(false, "userLog(com.cloud.lts.bean.DatabaseBean).\n"
                  + " Expected:\n" + _infoUserLog + "\n"
                  + " Found:\n" + _existingUserLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cc1d2c7d97f7a8dd0195f4ba904cdd82", "83c1e0c92cf6e53aa9b21efbbb0c2e73");
    // configuration.name is the file name given to Room.databaseBuilder, here
    // Const.NAME_LOG_DATABASE.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only userLog is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "userLog");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the builder in LogDatabase does not allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes rows only; the table and its schema stay, so the DAO keeps working afterwards.
      _db.execSQL("DELETE FROM `userLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction, even when the delete failed. VACUUM cannot run inside a
      // transaction, so it runs only when no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so a version bump relies entirely on the destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converter list is forwarded so Room can check that the converters it needs were
    // supplied.
    _typeConvertersMap.put(UserLogDao.class, UserLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserLogDao getUserLogDao() {
    if (_userLogDao != null) {
      return _userLogDao;
    } else {
      synchronized(this) {
        // The second check under the lock stops two threads that both saw null from building two
        // DAOs.
        if(_userLogDao == null) {
          _userLogDao = new UserLogDao_Impl(this);
        }
        return _userLogDao;
      }
    }
  }
}
