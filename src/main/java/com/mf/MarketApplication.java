/*
 * Sets up process-wide services when Android creates the application: a per-user xUtils database
 * if preferences record a login, the Album photo picker, a Volley request queue and an OkHttp
 * client that shares SharedH5Data's cookie jar. The application and the Volley queue are reached
 * through static getters, which return null until onCreate has run. A chat id is kept in memory
 * behind a setter and getter.
 */
package com.mf;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mf.data.SharedH5Data;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.upload.photopicker.MediaLoader;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.zdc.http.okhttp.OkHttpUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class MarketApplication extends Application {
   /**
    * Both values are in seconds and are used as the OkHttp client's connect and read timeouts.
    */
   private static final long CONNECT_TIMEOUT = 30L;
   private static final long READ_TIMEOUT = 30L;
  private static MarketApplication application;

  public static MarketApplication instance() {
    return application;
  }

  private static RequestQueue requestQueue;

  public static RequestQueue getHttpQueue() {
    return requestQueue;
  }
   /**
    * Held only in memory, so it starts empty and is lost when the process ends.
    */
   private String chatId = "";

  @Override
  public void onCreate() {
    super.onCreate();

    x.Ext.init(this);

    // Reads only preferences and this context, and runs before the static instance is set, so it
    // must not rely on instance().
    loadUserDB();

    application = this;
    x.Ext.init(this);
    initAlbum();

    requestQueue = Volley.newRequestQueue(getApplicationContext());
    SharedH5Data.instance().initNetwork(this);
    // The client takes its cookie jar from SharedH5Data, which is read only after initNetwork has
    // been called on it.
    initOkHttp();
  }

  private void initAlbum() {
    Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).setLocale(Locale.getDefault()).build());
  }





  @Override
  public void onTerminate() {
    super.onTerminate();
    application = null;
  }

  private void initOkHttp() {
    OkHttpUtils.initClient(getUnsafeOkHttpClient());
  }
  /**
   * Built when the instance is constructed, before onCreate. Every log line goes to LogUtils.e
   * under the tag OKhttp, and an exception thrown while logging is caught and printed so it never
   * reaches the request.
   */
  HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
    @Override
    public void log(String message) {
      try {
        LogUtils.e("OKhttp", message);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  });
  private OkHttpClient getUnsafeOkHttpClient() {
    try {
      // BODY logs headers and full bodies of both requests and responses.
      httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      // Certificates and host names are checked by the platform defaults
      OkHttpClient.Builder builder = new OkHttpClient.Builder();


      return builder.cookieJar(SharedH5Data.instance().getCookieJar())
              .connectTimeout(MarketApplication.CONNECT_TIMEOUT, TimeUnit.SECONDS)
              .readTimeout(MarketApplication.READ_TIMEOUT, TimeUnit.SECONDS)
              .addInterceptor(httpLoggingInterceptor)
              .cache(new Cache(getExternalCacheDir(), 10 * 1024 * 1024))
              .build();
    } catch (Exception e) {
      // Any failure while building is rethrown unchecked, which aborts onCreate.
      throw new RuntimeException(e);
    }
  }

  public void onLogout(Activity activity) {
  }


  public void loadUserDB() {

    // Either flag counts as logged in; with both false, no database is opened and XUtilsDBManager
    // is not initialized here.
    boolean isLogin = PreferenceUtils.getPrefBoolean(this, "is_login", false);
    boolean isLoginSms = PreferenceUtils.getPrefBoolean(this, "is_login_sms", false);
    if (isLogin || isLoginSms) {
        // The file name comes from the stored passportId_chat, which falls back to 0 when it is
        // unset, so each chat account gets its own database file.
        String personid = "im_kcard_"+ PreferenceUtils.getPrefInt(this, "passportId_chat",0) + ".db";
        Logger.d("DB", "Application数据库名：im_kcard_" +  personid + ".db");
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("im_kcard_" +  personid + ".db")
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                  @Override
                  public void onDbOpened(DbManager db) {
                    // Write-ahead logging lets reads continue while a write is in progress.
                    db.getDatabase().enableWriteAheadLogging();
                  }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                  @Override
                  public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    // The version is fixed at 1, so this listener only logs and performs no
                    // migration.
                    Logger.d("DB", "Application数据库更新了：" + oldVersion + "    " + newVersion);
                  }
                }) .setTableCreateListener(new DbManager.TableCreateListener() {
                  @Override
                  public void onTableCreated(DbManager db, TableEntity<?> table) {
                    Logger.d("DB", "Application数据库表创建了：" + table.getName());
                  }
                });
        XUtilsDBManager.getInstance().init(daoConfig);
    } else {
      Logger.d("DB", "未登录，不加载数据库");
    }

  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public  String getChatId(){
  return  chatId;
  }
}
