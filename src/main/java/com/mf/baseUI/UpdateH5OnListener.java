/*
 * Two-method callback that reports whether an H5 update succeeded or failed.
 */
package com.mf.baseUI;

public interface UpdateH5OnListener {
    public abstract void onSuccess();
    public abstract void onError();
}
