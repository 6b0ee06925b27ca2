/*
 * Shows a list of group names in which row 0 carries a left-hand icon and no radio button, and
 * every other row shows a checkbox-style radio button that is checked only when its position
 * equals currentIndex. Row text and layout come from the GroupDetailAdapter base binding, and this
 * class then restyles each row.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.RadioButton;

import com.lanlenex.cnamecard.R;
import com.mf.utils.StatusBarUtil;

import java.util.List;

public class GroupSelectionAdapter extends GroupDetailAdapter {

    /**
     * Drawable resource id for the icon shown only on row 0.
     */
    private int mLeftDrawable;

    /**
     * Position of the checked row. The initial -1 matches no position, so nothing starts checked.
     * Changing it does not refresh rows by itself; rows pick up the new value the next time they
     * are bound.
     */
    private int currentIndex = -1;

    public GroupSelectionAdapter(List<String> mList, Context mContext, int itemId,int mLeftDrawable) {
        super(mList, mContext,itemId);
        this.mLeftDrawable = mLeftDrawable;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The icon is loaded again on every bind. Its bounds are set to 80% of its intrinsic size,
        // so a 50x40 drawable is drawn at 40x32. setCompoundDrawables needs bounds to be set,
        // unlike the intrinsic-size variant.
        Drawable myDrawable = ContextCompat.getDrawable(holder.textView.getContext(), mLeftDrawable);

        int myWidth = (int) (myDrawable.getIntrinsicWidth() * 0.8);
        int myHeight = (int) (myDrawable.getIntrinsicHeight() * 0.8);

        myDrawable.setBounds(0, 0, myWidth, myHeight);

        int level = StatusBarUtil.dip2px(holder.textView.getContext(), 24);

        ScaleDrawable sd = new ScaleDrawable(myDrawable, 0, level, level);

        // Only row 0 gets the left icon. Other rows are explicitly cleared, so a recycled view
        // from row 0 does not keep the icon.
        holder.textView.setCompoundDrawables(position == 0 ? sd.getDrawable() : null, null, null, null);
        // Only RadioButton rows get the button and checked-state handling. Row 0's button is
        // removed so only its icon shows.
        if (holder.textView instanceof RadioButton) {
            RadioButton radio = (RadioButton) holder.textView;
            if (position == 0) {
                radio.setButtonDrawable(null);
            } else {
                radio.setButtonDrawable(R.drawable.checkbox_bg);
            }
            radio.setChecked(currentIndex == position ? true : false);
        }


        holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
