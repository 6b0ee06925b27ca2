package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlenex.cnamecard.R;

/**
 * The card holder's "more" menu on the group tab: add a card, create, delete or rename a group.
 * A row closes the popup and then tells the listener.
 */
public class PopWindowMyGroup extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public PopWindowMyGroup(Context context) {
        super(context);
        View popuView = LayoutInflater.from(context).inflate(R.layout.popwindow_my_group, null);
        popuView.findViewById(R.id.add_card_tv).setOnClickListener(this);
        popuView.findViewById(R.id.create_group_tv).setOnClickListener(this);
        popuView.findViewById(R.id.delete_group_tv).setOnClickListener(this);
        popuView.findViewById(R.id.edit_group_tv).setOnClickListener(this);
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
        if (id == R.id.add_card_tv) {
            onItemClickListener.onAddcard();
        } else if (id == R.id.create_group_tv) {
            onItemClickListener.onCreateGroup();
        } else if (id == R.id.delete_group_tv) {
            onItemClickListener.onDeleteGroup();
        } else if (id == R.id.edit_group_tv) {
            onItemClickListener.onEditGroup();
        }
    }

    public interface OnItemClickListener {
        void onAddcard();

        void onCreateGroup();

        void onDeleteGroup();

        void onEditGroup();
    }
}
