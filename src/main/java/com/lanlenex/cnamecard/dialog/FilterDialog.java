/*
 * Dialog fragment on the dialog_filter layout, created through static factories that attach a
 * Bundle as its arguments.
 */
package com.lanlenex.cnamecard.dialog;

import android.os.Bundle;

import com.lanlenex.cnamecard.R;

/**
 * 过滤dialog
 */


public class FilterDialog extends BaseDialogFragment {

    public static FilterDialog newDialog(Bundle bundle) {
        FilterDialog dialog = new FilterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Adds the zoom values under keys mZoomX and mZoomY. With a null bundle they are dropped and
     * the dialog gets null arguments.
     */
    public static FilterDialog newDialog(Bundle bundle, float mZoomX, float mZoomY) {
        if (bundle != null) {
            bundle.putFloat("mZoomX", mZoomX);
            bundle.putFloat("mZoomY", mZoomY);
        }
        FilterDialog dialog = new FilterDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int initLayoutId() {
        return R.layout.dialog_filter;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
