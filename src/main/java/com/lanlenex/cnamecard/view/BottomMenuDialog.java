/*
 * Unlike the other bottom menus, it builds every row in code in the constructor, so it needs no
 * layout and its rows exist before show. Each entry row's click handler captures that entry's
 * index and text. The listener fields are read only when a row is tapped, so they can be set at
 * any time.
 */
package com.lanlenex.cnamecard.view;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.List;

/**
 * A menu that slides up from the bottom: an optional title, one row per entry and a cancel row.
 * Tapping an entry closes the menu and reports its position and text; the cancel row closes it
 * unless a cancel listener is set.
 */
public class BottomMenuDialog extends BottomSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener mCancelListener;

    public BottomMenuDialog(Activity activity, List<String> items) {
        this(activity, items, null);
    }

    public BottomMenuDialog(Activity activity, List<String> items, String title) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title row has no click handler and is not counted in positions.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = row(activity, title);
            titleTv.setTextColor(activity.getResources().getColor(R.color.edit_hint_color));
            root.addView(titleTv);
        }
        // items must not be null; an empty list leaves only the title and cancel rows. With a
        // title and items [A, B], tapping B reports position 1 and B.
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String item = items.get(i);
            TextView itemTv = row(activity, item);
            itemTv.setOnClickListener(v -> {
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            });
            root.addView(itemTv);
        }
        TextView cancel = row(activity, activity.getString(R.string.cancel));
        // A cancel listener takes over completely: the menu then stays open unless that listener
        // dismisses it.
        cancel.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * Shared look of every row: centred 16 sp text, full width, content height.
     */
    private static TextView row(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(activity.getResources().getColor(R.color.common_text_color));
        // 14 dp turned into pixels, e.g. 42 px at density 3, on all four sides.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Replaces the cancel row's default action (closing the menu).
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
