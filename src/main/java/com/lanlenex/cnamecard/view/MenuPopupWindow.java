package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A "more" menu of rows dropped below the toolbar's more icon (PopWindowMyGroup, PopWindowMyScanCard,
 * PopWindowVCardMenu, PopWindowConverSation). A row closes the popup and then tells the subclass's
 * listener.
 */
abstract class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    MenuPopupWindow(Context context, int layoutId, int... rowIds) {
        super(context);
        View popuView = LayoutInflater.from(context).inflate(layoutId, null);
        for (int rowId : rowIds) {
            popuView.findViewById(rowId).setOnClickListener(this);
        }
        setContentView(popuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Drops the menu below the anchor, the toolbar's more icon.
     */
    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        onRowClick(v.getId());
    }

    /** Tells the listener, if one is set, which row was tapped. */
    abstract void onRowClick(int id);
}
