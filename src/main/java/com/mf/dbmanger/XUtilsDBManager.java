/*
 * Holds one process-wide xUtils DbManager in a lazy singleton; getDbManager returns null until
 * init runs, and each init call replaces it.
 */
package com.mf.dbmanger;

import org.xutils.DbManager;
import org.xutils.x;

public class XUtilsDBManager {
    private DbManager dbManager;
    private static XUtilsDBManager xUtilsDBManager;

    public static XUtilsDBManager getInstance(){
        if(xUtilsDBManager ==null){
            synchronized (XUtilsDBManager.class){
                // Rechecked under the lock so two threads that both passed the outer test still
                // create only one instance.
                if(xUtilsDBManager == null)
                    xUtilsDBManager = new XUtilsDBManager();
            }
        }
        return xUtilsDBManager;
    }
    private XUtilsDBManager(){
    }
    public DbManager getDbManager(){
        return dbManager;
    }
    public synchronized void init(DbManager.DaoConfig daoConfig){
        dbManager = x.getDb(daoConfig);
    }

}
