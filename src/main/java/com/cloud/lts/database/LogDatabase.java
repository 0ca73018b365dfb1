/*
 * Room database over the userLog table, shared as one process-wide instance. The first getInstance
 * call renames leftover files carrying the old database name to the current name. It then builds
 * Room with a destructive migration fallback and caches the result in a static field under the
 * Companion's lock. Later calls return that cached object, and getUserLogDao is implemented by the
 * generated LogDatabase_Impl.
 */
package com.cloud.lts.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cloud.lts.bean.DatabaseBean;
import com.cloud.lts.dataConst.Const;
import com.cloud.lts.util.log.CommonLog;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Version 1 must match the RoomOpenHelper delegate version in LogDatabase_Impl. Raising it without
 * a Migration wipes stored logs because of fallbackToDestructiveMigration.
 */
@Database(entities = {DatabaseBean.class}, version = 1, exportSchema = false)
public abstract class LogDatabase extends RoomDatabase {

  @NonNull private static final String TAG = "LogDatabase";

  @NonNull public static final Companion Companion = new Companion(null);

  @NonNull
  public abstract UserLogDao getUserLogDao();

  /** Companion.getInstance(context), for callers that can't name Companion. */
  @NonNull
  public static LogDatabase getInstance(@NonNull Context context) {
    return Companion.getInstance(context);
  }

  public static final class Companion {
    private static LogDatabase instance;

    private static final LogDatabase unwrapInstance(Lazy<? extends LogDatabase> instance) {
      return instance.getValue();
    }

    @NonNull
    public final synchronized LogDatabase getInstance(@NonNull final Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Checked under the method lock, so concurrent first calls cannot build two databases. The
      // Lazy below is created and read at once and only wraps the build block.
      if (instance != null) {
        return instance;
      }
      LogDatabase database = unwrapInstance(LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<LogDatabase>() {
        @NonNull
        public final LogDatabase invoke() {
          // Rename first: Room opens the file by the new name, and if the old files were still
          // unrenamed it would start an empty database there.
          LogDatabase.Companion.checkUpdateDataBaseName(context);
          return Room.databaseBuilder(context, LogDatabase.class, Const.NAME_LOG_DATABASE).fallbackToDestructiveMigration().build();
        }
      }));
      Intrinsics.checkNotNullExpressionValue(database, "instance");
      instance = database;
      return database;
    }

    /** Renames every database file left over from the old database name. */
    final void checkUpdateDataBaseName(Context context) {
      String[] databaseList = context.databaseList();
      Intrinsics.checkNotNullExpressionValue(databaseList, "context.databaseList()");

      for (String it : databaseList) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Case-sensitive substring test, so companion files whose names extend the old name match
        // as well.
        if (StringsKt.contains(it, Const.OLD_NAME_LOG_DATABASE, false)) {
          LogDatabase.Companion.renameDatabase(context, it);
        }
      }

    }

    private final void renameDatabase(Context context, String old) {
      try {
        File oldFile = context.getDatabasePath(old);
        // Example: the old name plus "-wal" splits into two parts, giving NAME_LOG_DATABASE +
        // "-wal", that is "lts_logs.db-wal". With more dashes, only the text between the first and
        // second dash survives.
        List parts = StringsKt.split(old, new String[]{"-"}, false, 0);
        String newName;
        if (parts.size() > 1) {
          // keep the suffix of companion files such as "-journal", "-wal" or "-shm"
          newName = Const.NAME_LOG_DATABASE + "-" + (String)parts.get(1);
        } else {
          newName = Const.NAME_LOG_DATABASE;
        }

        File newFile = context.getDatabasePath(newName);
        if (oldFile.exists()) {
          oldFile.renameTo(newFile);
        }
      } catch (Exception e) {
        // Failures are only logged, so startup continues and Room may then open a new database
        // under the new name.
        CommonLog.INSTANCE.warning(LogDatabase.TAG, "rename database fail: " + e.getMessage());
      }

    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
