// Stand-in for xUtils3's org.xutils.db.sqlite.SqlInfo (xUtils is not served here): an SQL string
// and the values bound to its ? placeholders, in order.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;

public class SqlInfo {
    private final String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public void addBindArg(KeyValue kv) {
        bindArgs.add(kv.value);
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getBindArgs() {
        return bindArgs;
    }
}
