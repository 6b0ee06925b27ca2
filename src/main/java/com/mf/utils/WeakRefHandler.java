/*
 * Dispatches messages to a Callback held only through a weak reference. Once that callback has
 * been collected, incoming messages are silently dropped.
 */
package com.mf.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler {

    private WeakReference<Callback> mWeakReference;

    /**
     * Without a Looper argument, the Handler base constructor binds to the calling thread's
     * looper.
     */
    public WeakRefHandler(Callback reference) {
        mWeakReference = new WeakReference<>(reference);
    }

    public WeakRefHandler(Callback reference, Looper looper) {
        super(looper);
        mWeakReference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = this.mWeakReference != null ? this.mWeakReference.get() : null;
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
