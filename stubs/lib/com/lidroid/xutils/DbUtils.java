// Stand-in for xUtils 2's DbUtils (not on Maven Central): real SQLite work, only the members this app calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity mapping, as in xUtils 2: table = full class name with '.' replaced by '_' (or @Table(name));
 * one column per non-static, non-transient field of type String, int, long, short, byte, boolean,
 * double, float or their boxes (other fields are skipped); primary key = the @Id field, else a field
 * named "id" or "_id". An int/long/Integer/Long key is AUTOINCREMENT and, as in xUtils 2, always left
 * out of the insert (the database numbers the row). Finders return null while the table does not exist yet; deletes and updates do
 * nothing then. save/saveAll/saveBindingId create the table when needed.
 */
public class DbUtils {
    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final String path;

    private DbUtils(SQLiteDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getAbsolutePath();
        DbUtils cached = INSTANCES.get(path);
        // A cached instance is reused only while its database is open and its file still exists;
        // otherwise a fresh database is opened and replaces the cached one. xUtils 2 returns the
        // cached instance for that name without these checks.
        if (cached != null && cached.database.isOpen() && new File(cached.path).exists()) {
            return cached;
        }
        DbUtils created = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null), path);
        INSTANCES.put(path, created);
        return created;
    }

    // ---------------------------------------------------------------- save

    public void save(Object entity) throws DbException {
        insert(entity);
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // This stub always runs the batch in one transaction, so one failing insert rolls back the
        // whole list. xUtils 2 uses a transaction only when that has been turned on in its
        // configuration, and by default keeps the rows saved before the failure.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Saves the entity and writes the generated key back into its auto-increment id field. */
    public boolean saveBindingId(Object entity) throws DbException {
        long rowId = insert(entity);
        if (rowId == -1) {
            return false;
        }
        TableInfo table = tableOf(entity.getClass());
        if (table.autoIncrement) {
            try {
                Class<?> type = table.id.getType();
                if (type == int.class || type == Integer.class) {
                    table.id.set(entity, (int) rowId);
                } else {
                    table.id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- find

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = tableOf(entityType);
        if (!tableExists(table)) {
            return null;
        }
        List<T> result = query(entityType, table, WhereBuilder.b(requireId(table), "=", idValue), 1);
        return result.isEmpty() ? null : result.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return first(entityType, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        return (T) first(selector.getEntityType(), selector.getWhereBuilder());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return all(entityType, null);
    }

    public <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        return all(entityType, whereBuilder);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) all(selector.getEntityType(), selector.getWhereBuilder());
    }

    // ---------------------------------------------------------------- update / delete

    /** Writes only the named columns (all non-key columns when none are named) of the matching rows. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo table = tableOf(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0
                ? null : Arrays.asList(updateColumnNames);
        ContentValues values = toValues(table, entity, only, false);
        if (values.size() == 0) {
            return;
        }
        try {
            database.update(quote(table.name), values, whereOf(whereBuilder), null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = tableOf(entityType);
        delete(table, WhereBuilder.b(requireId(table), "=", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        delete(tableOf(entityType), whereBuilder);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(tableOf(entityType), null);
    }

    // ---------------------------------------------------------------- internals

    private static final class TableInfo {
        String name;
        final List<Field> columns = new ArrayList<Field>();
        Field id;
        boolean autoIncrement;
    }

    private static synchronized TableInfo tableOf(Class<?> entityType) throws DbException {
        TableInfo info = TABLES.get(entityType);
        if (info != null) {
            return info;
        }
        info = new TableInfo();
        Table table = entityType.getAnnotation(Table.class);
        info.name = table != null && table.name().length() > 0
                ? table.name() : entityType.getName().replace('.', '_');
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        Field named = null;
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields whose type sqlType does not map, such as Date, byte[] or char, are
                // skipped here, so they are neither saved nor loaded. xUtils 2 stores such types
                // through its column converters.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                info.columns.add(field);
                if (field.isAnnotationPresent(Id.class)) {
                    info.id = field;
                } else if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    named = field;
                }
            }
        }
        if (info.id == null) {
            info.id = named;
        }
        if (info.id != null) {
            Class<?> t = info.id.getType();
            info.autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
        TABLES.put(entityType, info);
        return info;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String requireId(TableInfo table) throws DbException {
        if (table.id == null) {
            throw new DbException("table " + table.name + " has no id column");
        }
        return table.id.getName();
    }

    private static String whereOf(WhereBuilder whereBuilder) {
        if (whereBuilder == null) {
            return null;
        }
        String clause = whereBuilder.toString();
        return clause.length() == 0 ? null : clause;
    }

    private boolean tableExists(TableInfo table) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.name});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        boolean first = true;
        for (Field field : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == table.id) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        if (first) {
            throw new DbException("no storable columns in " + table.name);
        }
        try {
            database.execSQL(sql.toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private long insert(Object entity) throws DbException {
        if (entity == null) {
            throw new DbException("entity is null");
        }
        TableInfo table = tableOf(entity.getClass());
        createTableIfNotExist(table);
        ContentValues values = toValues(table, entity, null, true);
        try {
            // An all-default row needs one named column for the INSERT to be valid SQL.
            String nullColumnHack = values.size() == 0 ? quote(table.columns.get(0).getName()) : null;
            return database.insertOrThrow(quote(table.name), nullColumnHack, values);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * @param only      column names to include, or null for all
     * @param forInsert true: include the key unless it is an auto-increment one; false: never include the key
     */
    private static ContentValues toValues(TableInfo table, Object entity, Collection<String> only, boolean forInsert)
            throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.columns) {
                if (only != null && !only.contains(field.getName())) {
                    continue;
                }
                // Quoted so that field names which are SQL keywords (e.g. "order") still work.
                String name = quote(field.getName());
                Object value = field.get(entity);
                if (field == table.id) {
                    if (!forInsert) {
                        continue;
                    }
                    if (table.autoIncrement) {
                        continue;
                    }
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    private <T> T first(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = tableOf(entityType);
        if (!tableExists(table)) {
            return null;
        }
        List<T> result = query(entityType, table, whereBuilder, 1);
        return result.isEmpty() ? null : result.get(0);
    }

    private <T> List<T> all(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = tableOf(entityType);
        if (!tableExists(table)) {
            return null;
        }
        return query(entityType, table, whereBuilder, -1);
    }

    private void delete(TableInfo table, WhereBuilder whereBuilder) throws DbException {
        if (!tableExists(table)) {
            return;
        }
        try {
            database.delete(quote(table.name), whereOf(whereBuilder), null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Rows in insertion (rowid) order; always an ArrayList. */
    private <T> List<T> query(Class<T> entityType, TableInfo table, WhereBuilder whereBuilder, int limit)
            throws DbException {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        String where = whereOf(whereBuilder);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                result.add(toEntity(entityType, table, cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static <T> T toEntity(Class<T> entityType, TableInfo table, Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : table.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else {
                    field.set(entity, cursor.getFloat(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}
