// Stand-in for xUtils3's org.xutils.db.Selector (xUtils is not served here): a SELECT on one
// entity's table with a WHERE clause (bound parameters), order, limit and offset. On a table that
// does not exist yet findFirst and findAll give null and count gives 0.
package org.xutils.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public final class Selector<T> {
    private final DbManagerImpl db;
    private final TableEntity<T> table;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset;

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        builder().and(columnName, op, value);
        return this;
    }

    public Selector<T> and(WhereBuilder where) {
        builder().and(where);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        builder().or(columnName, op, value);
        return this;
    }

    public Selector<T> or(WhereBuilder where) {
        builder().or(where);
        return this;
    }

    public Selector<T> expr(String expr) {
        builder().expr(expr);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY \"" : ", \"").append(columnName)
                .append(desc ? "\" DESC" : "\" ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        // Passes 1 to find and leaves the limit field as it is, so a later findAll still uses its
        // own limit; xUtils' findFirst sets the Selector's limit to 1.
        List<T> list = find(1);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() throws DbException {
        return find(limit);
    }

    public long count() throws DbException {
        if (!db.tableIsExist(table)) {
            return 0;
        }
        Cursor cursor = db.query(sql("COUNT(*)"), args());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> find(int limit) throws DbException {
        if (!db.tableIsExist(table)) {
            return null;
        }
        String sql = sql("*");
        // limit(0) gives no rows here, and an offset alone still skips rows behind LIMIT -1;
        // xUtils adds LIMIT and OFFSET only for a limit above 0.
        if (limit >= 0 || offset > 0) {
            sql += " LIMIT " + limit + " OFFSET " + offset;
        }
        Cursor cursor = db.query(sql, args());
        try {
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    private String sql(String what) {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM \"").append(table.getName()).append('"');
        if (whereBuilder != null && whereBuilder.toString().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        return sql.append(orderBy).toString();
    }

    private List<Object> args() {
        return whereBuilder == null ? new ArrayList<>() : whereBuilder.getArgs();
    }

    private WhereBuilder builder() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }
}
