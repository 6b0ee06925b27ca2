package com.lanlenex.cnamecard.view;

import android.content.Context;

import com.lanlenex.cnamecard.R;

/**
 * The scanned card's "more" menu: edit, send to a card friend, to WeChat friends or moments, or
 * delete. A row closes the popup and then tells the listener.
 */
public class PopWindowVCardMenu extends MenuPopupWindow {
    private OnItemClickListener onItemClickListener;

    public PopWindowVCardMenu(Context context) {
        super(context, R.layout.popwindow_vcard_menu, R.id.edit_tv, R.id.card_friend_tv, R.id.wechat_friend_tv, R.id.moments_tv, R.id.delete_tv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onRowClick(int id) {
        if (onItemClickListener == null) {
            return;
        }
        if (id == R.id.edit_tv) {
            onItemClickListener.onEdit();
        } else if (id == R.id.card_friend_tv) {
            onItemClickListener.onCardFriend();
        } else if (id == R.id.wechat_friend_tv) {
            onItemClickListener.onWeChatFriend();
        } else if (id == R.id.moments_tv) {
            onItemClickListener.onMoments();
        } else if (id == R.id.delete_tv) {
            onItemClickListener.onDelete();
        }
    }

    public interface OnItemClickListener {
        void onEdit();

        void onCardFriend();

        void onWeChatFriend();

        void onMoments();

        void onDelete();
    }
}
