// Stand-in for xUtils3's org.xutils.ex.DbException (xUtils is not served here): the checked error
// every DbManager call reports a failed SQLite operation with.
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
