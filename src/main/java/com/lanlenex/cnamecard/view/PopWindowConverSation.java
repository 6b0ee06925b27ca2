package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlenex.cnamecard.R;

/**
 * The chat lists' "more" menu: start a group chat, scan a QR code, search. A row closes the popup
 * and then tells the listener.
 */
public class PopWindowConverSation extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public PopWindowConverSation(Context context) {
        super(context);
        View popuView = LayoutInflater.from(context).inflate(R.layout.popwindow_conversation, null);
        popuView.findViewById(R.id.pop_create_group_tv).setOnClickListener(this);
        popuView.findViewById(R.id.pop_scan_tv).setOnClickListener(this);
        popuView.findViewById(R.id.pop_search_tv).setOnClickListener(this);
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

    /**
     * Drops the menu below the anchor, the toolbar's more icon.
     */
    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onItemClickListener == null) {
            return;
        }
        int id = v.getId();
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
