package com.lanlenex.cnamecard.view;

import android.content.Context;

import com.lanlenex.cnamecard.R;

/**
 * The card holder's "more" menu on the group tab: add a card, create, delete or rename a group.
 * A row closes the popup and then tells the listener.
 */
public class PopWindowMyGroup extends MenuPopupWindow {
    private OnItemClickListener onItemClickListener;

    public PopWindowMyGroup(Context context) {
        super(context, R.layout.popwindow_my_group, R.id.add_card_tv, R.id.create_group_tv, R.id.delete_group_tv, R.id.edit_group_tv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onRowClick(int id) {
        if (onItemClickListener == null) {
            return;
        }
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
