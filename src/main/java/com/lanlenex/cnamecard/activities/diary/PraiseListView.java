/*
 * Renders a list of likes as one line of text, rebuilt in notifyDataSetChanged. Each entry that
 * has a user adds its name, comma-separated, with a SpannableClickable in itemColor over that
 * name. A click on a name reports the entry's index in datas to OnItemClickListener. Colours come
 * from the PraiseListView styleable, with app defaults when unset, and CircleMovementMethod makes
 * the spans respond to touch.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表: the names of the users who liked a post, separated by commas; each name is clickable.
 */
public class PraiseListView extends TextView {

    /**
     * Set only when the view comes from XML; the one-argument constructor leaves both colours at
     * 0.
     */
    private int itemColor;
    private int itemSelectorColor;
    private List<FavortItem> datas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Indexes 0 and 1 are read by position in the styleable's attribute order.
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<FavortItem> getDatas() {
        return datas;
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas == null ? new ArrayList<FavortItem>() : datas;
        // Rebuilds the whole text; setDatas must run before notifyDataSetChanged, because datas is
        // null until then.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            FavortItem item = datas.get(i);
            // Entries without a user are skipped but still count toward indexes, e.g. entries [A,
            // null, C] show "A, C" and a click on C reports 2.
            if (item == null || item.getUser() == null) {
                continue;
            }
            // The separator goes only between names, never before the first name shown.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // Copied into a final local so that each span's listener keeps its own index.
            final int position = i;
            int start = builder.length();
            // A null name gives an empty clickable span that is still preceded by a comma.
            builder.append(item.getUser().getName() == null ? "" : item.getUser().getName());
            builder.setSpan(new SpannableClickable(itemColor) {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        // A new movement method is set on each rebuild, with itemSelectorColor passed for both the
        // pressed span and the view background.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }
}
