package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlenex.cnamecard.R;

/**
 * The scanned card's "more" menu: edit, send to a card friend, to WeChat friends or moments, or
 * delete. A row closes the popup and then tells the listener.
 */
public class PopWindowVCardMenu extends PopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public PopWindowVCardMenu(Context context) {
        super(context);
        View popuView = LayoutInflater.from(context).inflate(R.layout.popwindow_vcard_menu, null);
        popuView.findViewById(R.id.edit_tv).setOnClickListener(this);
        popuView.findViewById(R.id.card_friend_tv).setOnClickListener(this);
        popuView.findViewById(R.id.wechat_friend_tv).setOnClickListener(this);
        popuView.findViewById(R.id.moments_tv).setOnClickListener(this);
        popuView.findViewById(R.id.delete_tv).setOnClickListener(this);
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
        int id = v.getId();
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
