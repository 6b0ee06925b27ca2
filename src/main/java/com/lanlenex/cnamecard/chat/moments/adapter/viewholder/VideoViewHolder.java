/*
 * Inflates the video body layout into the item's view stub and keeps its container and image view
 * for binding. It passes 3 to the superclass constructor and throws if no stub is given.
 */
package com.lanlenex.cnamecard.chat.moments.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlenex.cnamecard.R;

/**
 * 加载视频的ViewHolder
 */

public class VideoViewHolder extends CircleViewHolder {
    public RelativeLayout videoViewRl;
    public ImageView videoViewIv;

    public VideoViewHolder(View itemView) {
        super(itemView, 3);
    }


    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View trueView = viewStub.inflate();
        RelativeLayout rl = trueView.findViewById(R.id.videoView_rl);
        ImageView iv = trueView.findViewById(R.id.videoView_iv);
        // Each field is assigned only when its id is found, so a layout without one leaves that
        // field null.
        if (rl != null) {
            videoViewRl = rl;
        }

        if (iv != null) {
            videoViewIv = iv;
        }
    }
}
