/*
 * Lists refund reasons on top of GroupDetailAdapter with a single selected index. After the base
 * binding, a row whose text view is a RadioButton gets the checkbox drawable and is checked only
 * when its position equals currentIndex. Every row's text is left-aligned and vertically centered.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.RadioButton;

import com.lanlenex.cnamecard.R;

import java.util.List;

/**
 * 退款理由适配器
 */
public class RefundSelectionAdapter extends GroupDetailAdapter {
    /**
     * -1 matches no position, so no row starts checked.
     */
    private int currentIndex=-1;

    public RefundSelectionAdapter(List<String> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Does not refresh the list; the checked state changes only when rows are bound again.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupDetailAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.textView instanceof RadioButton) {
            RadioButton rb = (RadioButton) holder.textView;
            rb.setButtonDrawable(R.drawable.checkbox_bg);
            rb.setChecked(currentIndex==position);
        }
        holder.textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }
}
