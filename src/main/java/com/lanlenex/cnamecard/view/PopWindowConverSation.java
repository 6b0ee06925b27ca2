package com.lanlenex.cnamecard.view;

import android.content.Context;

import com.lanlenex.cnamecard.R;

/**
 * The chat lists' "more" menu: start a group chat, scan a QR code, search. A row closes the popup
 * and then tells the listener.
 */
public class PopWindowConverSation extends MenuPopupWindow {
    private OnItemClickListener onItemClickListener;

    public PopWindowConverSation(Context context) {
        super(context, R.layout.popwindow_conversation, R.id.pop_create_group_tv, R.id.pop_scan_tv, R.id.pop_search_tv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onRowClick(int id) {
        if (onItemClickListener == null) {
            return;
        }
        if (id == R.id.pop_create_group_tv) {
            onItemClickListener.onCreateGroup();
        } else if (id == R.id.pop_scan_tv) {
            onItemClickListener.onScan();
        } else if (id == R.id.pop_search_tv) {
            onItemClickListener.onSearch();
        }
    }

    public interface OnItemClickListener {
        void onCreateGroup();

        void onScan();

        void onSearch();
    }
}
