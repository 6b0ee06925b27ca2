/*
 * Tells whether a network is connected, and whether that network is Wi-Fi, from the
 * ConnectivityManager's active network. Both checks share activeNetwork, which goes through the
 * application context and yields null when there is no manager or no active network.
 */
package com.mf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mf.MarketApplication;

/**
 * Network state from the ConnectivityManager.
 */
public class NetUtil {

    /**
     * Asks through the application context, so it can be called from anywhere.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(MarketApplication.instance());
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network of another type, such as mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
