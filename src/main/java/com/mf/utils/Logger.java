package com.mf.utils;

import android.util.Log;

/**
 * Tagged log calls; the message is written with String.valueOf.
 */
public class Logger {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
