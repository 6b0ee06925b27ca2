/*
 * Sets the text body layout on the item's view stub and keeps no extra views. Unlike the image and
 * video holders, it does not inflate the stub here.
 */
package com.lanlenex.cnamecard.chat.moments.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.lanlenex.cnamecard.R;

/**
 * 仅仅包含文字的ViewHolder
 */

public class TextViewHolder extends CircleViewHolder {
    public TextViewHolder(View itemView) {
        super(itemView, 4);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_textbody);
    }
}
