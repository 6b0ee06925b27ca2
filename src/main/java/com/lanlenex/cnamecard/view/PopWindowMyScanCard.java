package com.lanlenex.cnamecard.view;

import android.content.Context;

import com.lanlenex.cnamecard.R;

/**
 * The card holder's "more" menu on the scanned-card tab: save cards to the phone's contacts or
 * delete them. A row closes the popup and then tells the listener.
 */
public class PopWindowMyScanCard extends MenuPopupWindow {
    private OnItemClickListener onItemClickListener;

    public PopWindowMyScanCard(Context context) {
        super(context, R.layout.popwindow_my_scan_card, R.id.save_to_phone_tv, R.id.delete_card_tv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onRowClick(int id) {
        if (onItemClickListener == null) {
            return;
        }
        if (id == R.id.save_to_phone_tv) {
            onItemClickListener.onSave();
        } else if (id == R.id.delete_card_tv) {
            onItemClickListener.onDelete();
        }
    }

    public interface OnItemClickListener {
        void onSave();

        void onDelete();
    }
}
