/*
 * Keeps one static Toast so that each new message cancels the one still showing.
 */
package com.mf.baseUI;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts that replace each other instead of queueing up.
 */
public class MyToast {
    private static Toast toast;

    public static void initToast(Context context, int resId) {
        initToast(context, context.getString(resId));
    }

    public static void initToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context so the static toast doesn't hold on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
