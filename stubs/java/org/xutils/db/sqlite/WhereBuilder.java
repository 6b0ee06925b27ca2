// Stand-in for xUtils3's org.xutils.db.sqlite.WhereBuilder (xUtils is not served here): builds a
// WHERE clause from column/operator/value items joined by AND/OR; values go in as bound parameters.
// A nested builder is put in parentheses; expr() appends raw SQL as given.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return item("AND", columnName, op, value);
    }

    public WhereBuilder and(WhereBuilder where) {
        return group("AND", where);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return item("OR", columnName, op, value);
    }

    public WhereBuilder or(WhereBuilder where) {
        return group("OR", where);
    }

    public WhereBuilder expr(String expr) {
        sql.append(expr);
        return this;
    }

    /** The values bound to the clause's ? placeholders, in order. */
    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private WhereBuilder item(String join, String columnName, String op, Object value) {
        join(join);
        sql.append('"').append(columnName).append('"');
        String o = op.trim().toUpperCase(Locale.US);
        if (value == null) {
            sql.append("=".equals(o) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(o).append(" ?");
            args.add(value);
        }
        return this;
    }

    private WhereBuilder group(String join, WhereBuilder where) {
        if (where.sql.length() > 0) {
            join(join);
            sql.append('(').append(where.sql).append(')');
            args.addAll(where.args);
        }
        return this;
    }

    private void join(String join) {
        if (sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
    }
}
