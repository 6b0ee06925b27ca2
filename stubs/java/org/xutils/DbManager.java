// Stand-in for xUtils3's org.xutils.DbManager (xUtils is not served here): the database calls the
// app makes, and DaoConfig, the settings x.getDb opens a database with. The work is done by
// org.xutils.db.DbManagerImpl on Android's SQLiteDatabase.
package org.xutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public interface DbManager {

    SQLiteDatabase getDatabase();

    /** Inserts the entity, or each entity of a List. */
    void save(Object entity) throws DbException;

    /** Inserts or replaces the row with the entity's id. */
    void replace(Object entity) throws DbException;

    /** Inserts an entity without an id (and sets the id it gets), else replaces the row with its id. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Writes the entity's columns (all, or those named) to the row with its id. */
    void update(Object entity, String... updateColumnNames) throws DbException;

    int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    Cursor execQuery(SqlInfo sqlInfo) throws DbException;

    int executeUpdateDelete(SqlInfo sqlInfo) throws DbException;

    void close();

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;
        private TableCreateListener tableCreateListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener tableCreateListener) {
            this.tableCreateListener = tableCreateListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }
    }
}
