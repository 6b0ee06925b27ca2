/*
 * Lists plain strings in a RecyclerView, with one TextView per row from a default or caller-given
 * layout, and reports taps on that text to an OnItemClickListener. setAdapterTextColorSize stores
 * a shared text size and color resource that every row but the last receives. The last row
 * receives them only when isAlter is true; otherwise it returns to the text size and colors its
 * layout defined.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.List;

public class GroupDetailAdapter extends RecyclerView.Adapter<GroupDetailAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * Default row layout; the second constructor replaces it only with a positive resource ID.
     */
    private int mItemResId = R.layout.item_gropu_detail;
    private OnItemClickListener onItemClickListener;
    /**
     * Text size in sp applied by setTitleTextColorSize; 0 leaves the size unchanged.
     */
    float size;
    /**
     * A color resource ID resolved through ContextCompat, not a color value; 0 leaves the color
     * unchanged.
     */
    int color;
    /**
     * When true, the last row is styled like the others.
     */
    boolean isAlter = false;

    public GroupDetailAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public GroupDetailAdapter(List<String> list, Context context, int mItemResId) {
        this.list = list;
        this.context = context;
        if (mItemResId > 0)
            this.mItemResId = mItemResId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(mItemResId, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(list.get(position));
        if (position != list.size() - 1)
            viewHolder.setTitleTextColorSize(size, color);
        else {
            if (isAlter)
                viewHolder.setTitleTextColorSize(size, color);
            else
                viewHolder.resetTitleTextColorSize();
        }
        // The click listener captures this bind's position.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;
        /**
         * Defaults are read from the freshly inflated layout so resetTitleTextColorSize can undo
         * styling on a recycled row.
         */
        private float defaultTextSize;
        private ColorStateList defaultTextColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_content);
            if (textView != null) {
                defaultTextSize = textView.getTextSize();
                defaultTextColors = textView.getTextColors();
            }
        }

        private void resetTitleTextColorSize() {
            if (textView != null) {
                // getTextSize returns pixels, so the reset uses COMPLEX_UNIT_PX, while
                // setTextSize(float) in setTitleTextColorSize takes sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                textView.setTextColor(defaultTextColors);
            }
        }

        public void setTitleTextColorSize(float size, int color) {
            if (textView != null) {
                if (size > 0) {
                    textView.setTextSize(size);
                }
                // The positive checks treat 0 as "not set" for both size and color.
                if (color > 0) {
                    textView.setTextColor(ContextCompat.getColor(context, color));
                }
            }
        }
    }

    /**
     * Stores the style and redraws every row; e.g. 16 with a color resource and false gives all
     * rows but the last 16sp text in that color.
     */
    public void setAdapterTextColorSize(float size, int color, boolean isAlter) {
        this.size = size;
        this.color = color;
        this.isAlter = isAlter;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
