package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlenex.cnamecard.R;

/**
 * The card holder's "more" menu on the scanned-card tab: save cards to the phone's contacts or
 * delete them. A row closes the popup and then tells the listener.
 */
public class PopWindowMyScanCard extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public PopWindowMyScanCard(Context context) {
        super(context);
        View popuView = LayoutInflater.from(context).inflate(R.layout.popwindow_my_scan_card, null);
        popuView.findViewById(R.id.save_to_phone_tv).setOnClickListener(this);
        popuView.findViewById(R.id.delete_card_tv).setOnClickListener(this);
        setContentView(popuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onItemClickListener == null) {
            return;
        }
        if (v.getId() == R.id.save_to_phone_tv) {
            onItemClickListener.onSave();
        } else if (v.getId() == R.id.delete_card_tv) {
            onItemClickListener.onDelete();
        }
    }

    public interface OnItemClickListener {
        void onSave();

        void onDelete();
    }
}
