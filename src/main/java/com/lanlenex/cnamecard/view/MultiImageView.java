/*
 * Rebuilds its children on each setList call as a vertical stack of horizontal rows, starting a
 * new row every MAX_PER_ROW photos. Each photo is a 90dp square, centre-cropped ImageView, loaded
 * by Glide from the URL that ProtocolUtil builds from the photo's url.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.chat.moments.model.PhotoInfo;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.List;

/**
 * The pictures of a moment, three to a row, each a square.
 */
public class MultiImageView extends LinearLayout {
    private static final int MAX_PER_ROW = 3;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<PhotoInfo> photos) {
        // Old rows are dropped first, so a reused view never keeps earlier photos; a null list
        // leaves it empty.
        removeAllViews();
        if (photos == null) {
            return;
        }
        int size = DensityUtils.dip2px(getContext(), 90);
        int gap = DensityUtils.dip2px(getContext(), 4);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // Rows start at indexes 0, 3, 6, …, so 7 photos give rows of 3, 3 and 1.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The gap goes between rows only, never above the first.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // Every image, the last in a row included, carries the right margin, so a full row is
            // 3 × (size + gap) wide.
            params.rightMargin = gap;
            // row is never null here, because index 0 always creates the first row.
            row.addView(imageView, params);
            Glide.with(getContext()).load(ProtocolUtil.getFullServerUrl(photos.get(i).url)).into(imageView);
        }
    }
}
