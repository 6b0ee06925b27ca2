/*
 * Fills the item's view stub with the image body layout and keeps its multi-image view for
 * binding. It passes 2 to the superclass constructor.
 */
package com.lanlenex.cnamecard.chat.moments.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.MultiImageView;

/**
 * 包含有图片的ViewHolder
 */

public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View trueView = viewStub.inflate();
        MultiImageView imgView = trueView.findViewById(R.id.multiImagView);
        // If the inflated layout lacks the id, multiImageView stays null.
        if (imgView != null) {
            multiImageView = imgView;
        }
    }
}
