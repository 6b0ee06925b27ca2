// Stand-in for xUtils3's database implementation (xUtils is not served here): DbManager on
// Android's SQLiteDatabase. Tables are made from the @Table/@Column classes when first written to;
// every value goes in as a bound parameter. SQLite errors come out as DbException.
package org.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public final class DbManagerImpl implements DbManager {
    private final DaoConfig config;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    public DbManagerImpl(Context context, DaoConfig config) {
        this.config = config;
        this.database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
        int oldVersion = database.getVersion();
        if (oldVersion != config.getDbVersion()) {
            // An older database version with no upgrade listener keeps its tables here, whereas
            // xUtils drops all the tables in that case before setting the new version.
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, config.getDbVersion());
            }
            database.setVersion(config.getDbVersion());
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void save(Object entity) throws DbException {
        if (entity instanceof List) {
            inTransaction((List<?>) entity, 0);
        } else if (entity != null) {
            TableEntity<?> table = createdTable(entity.getClass());
            try {
                database.insertOrThrow(quote(table.getName()), null, table.toContentValues(entity, !table.isAutoId()));
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
        }
    }

    @Override
    public void replace(Object entity) throws DbException {
        if (entity instanceof List) {
            inTransaction((List<?>) entity, 1);
        } else if (entity != null) {
            TableEntity<?> table = createdTable(entity.getClass());
            boolean withId = !table.isAutoId() || table.getIdValue(entity) != null;
            insert(table, table.toContentValues(entity, withId), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity instanceof List) {
            inTransaction((List<?>) entity, 2);
        } else if (entity != null) {
            TableEntity<?> table = createdTable(entity.getClass());
            if (table.isAutoId() && table.getIdValue(entity) == null) {
                table.setIdValue(entity, insert(table, table.toContentValues(entity, false), SQLiteDatabase.CONFLICT_ABORT));
            } else {
                replace(entity);
            }
        }
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        Object id = table.getIdValue(entity);
        if (id == null) {
            throw new DbException("no id value in " + entity.getClass().getName() + " to update by");
        }
        if (tableIsExist(table)) {
            update(table, table.toContentValues(entity, false, updateColumnNames), quote(table.getIdName()) + " = ?",
                    new String[]{String.valueOf(id)});
        }
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        TableEntity<?> table = table(entityType);
        if (!tableIsExist(table) || nameValuePairs.length == 0) {
            return 0;
        }
        ContentValues values = new ContentValues();
        for (KeyValue kv : nameValuePairs) {
            TableEntity.put(values, kv.key, kv.value);
        }
        return update(table, values, where(whereBuilder), whereArgs(whereBuilder));
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = table(entityType);
        return tableIsExist(table) ? delete(table, where(whereBuilder), whereArgs(whereBuilder)) : 0;
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = table(entityType);
        if (tableIsExist(table)) {
            delete(table, quote(table.getIdName()) + " = ?", new String[]{String.valueOf(idValue)});
        }
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, table(entityType));
    }

    @Override
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        return query(sqlInfo.getSql(), sqlInfo.getBindArgs());
    }

    @Override
    public int executeUpdateDelete(SqlInfo sqlInfo) throws DbException {
        try {
            SQLiteStatement statement = database.compileStatement(sqlInfo.getSql());
            try {
                List<Object> args = sqlInfo.getBindArgs();
                for (int i = 0; i < args.size(); i++) {
                    bind(statement, i + 1, TableEntity.toDbValue(args.get(i)));
                }
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public void close() {
        database.close();
    }

    Cursor query(String sql, List<Object> args) throws DbException {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = TableEntity.toDbValue(args.get(i));
            strings[i] = value == null ? null : String.valueOf(value);
        }
        try {
            return database.rawQuery(sql, strings);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    boolean tableIsExist(TableEntity<?> table) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.getName()})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> TableEntity<T> table(Class<T> entityType) {
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private synchronized TableEntity<?> createdTable(Class<?> entityType) throws DbException {
        TableEntity<?> table = table(entityType);
        if (!tableIsExist(table)) {
            try {
                database.execSQL(table.createTableSql());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            if (config.getTableCreateListener() != null) {
                config.getTableCreateListener().onTableCreated(this, table);
            }
        }
        return table;
    }

    /** Runs save (0), replace (1) or saveOrUpdate (2) for each entity, in one transaction if allowed. */
    private void inTransaction(List<?> entities, int op) throws DbException {
        boolean transaction = config.isAllowTransaction() && !database.inTransaction();
        if (transaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                if (op == 0) {
                    save(entity);
                } else if (op == 1) {
                    replace(entity);
                } else {
                    saveOrUpdate(entity);
                }
            }
            if (transaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (transaction) {
                database.endTransaction();
            }
        }
    }

    private long insert(TableEntity<?> table, ContentValues values, int conflict) throws DbException {
        try {
            return database.insertWithOnConflict(quote(table.getName()), null, values, conflict);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private int update(TableEntity<?> table, ContentValues values, String where, String[] args) throws DbException {
        try {
            return database.update(quote(table.getName()), values, where, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private int delete(TableEntity<?> table, String where, String[] args) throws DbException {
        try {
            return database.delete(quote(table.getName()), where, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String where(WhereBuilder whereBuilder) {
        return whereBuilder == null || whereBuilder.toString().isEmpty() ? null : whereBuilder.toString();
    }

    private static String[] whereArgs(WhereBuilder whereBuilder) {
        if (whereBuilder == null) {
            return null;
        }
        List<Object> args = whereBuilder.getArgs();
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(TableEntity.toDbValue(args.get(i)));
        }
        return strings;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
