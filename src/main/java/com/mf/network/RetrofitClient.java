/*
 * Builds, on first use, one Retrofit instance and one RequestServes proxy that later calls reuse.
 * OkHttp runs application interceptors in the order added, so an outgoing request passes
 * ResponseFailInterceptor, then RequestInterceptor, then the host rewrite, and is logged by the
 * network interceptor as actually sent; responses travel back in reverse, so
 * ResponseFailInterceptor sees the final body.
 */
package com.mf.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mf.data.SharedH5Data;
import com.mf.net.RequestServes;
import com.mf.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Timeouts in seconds, applied to a copy of the client that keeps its interceptors and cookie
     * jar: 10 to connect, 20 for each read and write.
     */
    private static final int CONNECT_TIME_OUT_IN_SECONDS = 10;
    private static final int READ_TIME_OUT_IN_SECONDS = 20;
    private static final int WIRTE_TIME_OUT_IN_SECONDS = 20;
    private static String TAG = "RetrofitClient";

    private static RequestServes requestServes;

    public static RequestServes getRequestServes(Context actContext) {
        if (requestServes == null) {
            // create only builds a proxy; no request runs until a returned Observable is
            // subscribed.
            requestServes = getClient(actContext).create(RequestServes.class);
        }
        return requestServes;
    }


    private static Retrofit retrofit;

    public static Retrofit getClient(Context actContext) {
        //        初始话log 打印信息
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                try {
                    LogUtils.e(TAG, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, message);
                }

            }

        });
        if (retrofit == null ) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            ResponseFailInterceptor failInterceptor = new ResponseFailInterceptor();
            RequestInterceptor requestInterceptor = new RequestInterceptor();
            // The last application interceptor passes the full URL, already decorated and possibly
            // rerouted, through BuildConfig.host and sends the request there; cookies are stored
            // and sent through the cookie jar from SharedH5Data.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(failInterceptor)
                    .addInterceptor(requestInterceptor)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(com.mf.BuildConfig.host(chain.request().url().toString())).build()))
                    .addNetworkInterceptor(httpLoggingInterceptor)
                    .cookieJar(SharedH5Data.instance().getCookieJar())
                    .build();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            Gson gson = new GsonBuilder()
                    //配置你的Gson
                    .create();
            // Relative paths in RequestServes resolve against this base URL before the
            // interceptors rewrite it; Gson converts bodies into the declared types, and the
            // RxJava2 adapter turns each call into an Observable.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.app.example")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // callbacks on the main thread, as Retrofit does on Android (off Android it would not)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .client(okHttpClient.newBuilder()
                            .connectTimeout(CONNECT_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(WIRTE_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                            .build())
                    .build();
        }

        return retrofit;
    }
}
