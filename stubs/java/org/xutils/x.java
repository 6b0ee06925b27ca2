// Stand-in for xUtils3's entry class org.xutils.x (xUtils is not served here): Ext.init keeps the
// application; getDb opens (once per database name) a DbManager on Android's SQLite; http gives the
// small downloader in HttpManager.
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.xutils.db.DbManagerImpl;

public final class x {
    private static Application app;
    private static final Map<String, DbManager> databases = new HashMap<>();
    private static HttpManager http;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        synchronized (databases) {
            DbManager db = databases.get(daoConfig.getDbName());
            if (db == null || !db.getDatabase().isOpen()) {
                db = new DbManagerImpl(app, daoConfig);
                databases.put(daoConfig.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
