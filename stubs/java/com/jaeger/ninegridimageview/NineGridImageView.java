/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview), which no registry serves: shows
 * up to nine images in a grid of square cells. STYLE_GRID uses three columns (two for four
 * images, one cell of two thirds of the width for a single image); STYLE_FILL spreads one or two
 * images over the whole width. Taps go to the adapter and the ItemImageClickListener.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    private static final int MAX_SIZE = 9;

    private final int gap;
    private int showStyle = STYLE_GRID;
    private int columns = 1;
    private int cellSize;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private List<T> images = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap here is always 4 dp, and the attributes are passed only to ViewGroup, so the
        // library's own XML attributes for this view (gap, show style, single-image size, maximum
        // count) have no effect in this stub.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
        requestLayout();
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        images = list == null ? new ArrayList<T>() : list;
        int count = Math.min(images.size(), MAX_SIZE);
        for (int i = 0; i < count && adapter != null; i++) {
            final int index = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), imageView, index, images);
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, images);
                    }
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        if (showStyle == STYLE_FILL && count < 3) {
            columns = count;
            cellSize = (available - gap * (columns - 1)) / columns;
        } else if (count == 1) {
            columns = 1;
            cellSize = available * 2 / 3;
        } else {
            columns = count == 4 ? 2 : 3;
            cellSize = (available - gap * 2) / 3;
        }
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
