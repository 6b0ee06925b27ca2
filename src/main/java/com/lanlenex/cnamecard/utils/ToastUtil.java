/*
 * Shows centered long-duration toasts whose body is a freshly inflated toast_layout TextView,
 * reusing one static Toast for every call.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenex.cnamecard.R;

/**
 * 自定义弹出框
 */
public class ToastUtil {
    private static Toast toast;
    public static Toast showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context,"", Toast.LENGTH_LONG);
        }
        // The layout's root view must be a TextView, or the cast fails.
        TextView rootView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        rootView.setText(text);
        toast.setView(rootView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }
}
