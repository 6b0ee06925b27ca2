package com.lanlenex.cnamecard.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;

import com.mf.baseUI.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows can be checked. Mode 0 is plain browsing (no check boxes), mode 1 lets
 * one row be checked at a time, mode 2 any number. In modes 1 and 2 a tap on a row or its check
 * box toggles it; the check listener gets the row and whether it was checked before the tap, and
 * returns false to undo the toggle. The item click listener is called in every mode.
 */
public class SelectionAdapter<T extends BaseListAdapter.BaseViewHolder> extends BaseListAdapter<T> {

    public interface OnCheckItemClickListener {
        boolean onCheck(int position, boolean isChecked);
    }

    private int mMode = 0;
    private final ArrayList<Boolean> mCheckedStatus = new ArrayList<>();
    private OnCheckItemClickListener mCheckListener;

    public SelectionAdapter(Activity activity, List data, @LayoutRes int itemLayout, OnItemClickListener itemClick, Class<T> clazz) {
        super(data, itemClick, itemLayout, clazz);
    }

    public int getMode() {
        return mMode;
    }

    public boolean isSingleMode() {
        return mMode == 1;
    }

    /**
     * Changes the mode and clears every check.
     */
    public void switchMode(int mode) {
        mMode = mode;
        mCheckedStatus.clear();
        notifyDataSetChanged();
    }

    public void setCheckListener(OnCheckItemClickListener listener) {
        mCheckListener = listener;
    }

    public void unSelectAll() {
        mCheckedStatus.clear();
        notifyDataSetChanged();
    }

    public void updateCheckedStatus(ArrayList<Boolean> checkedStatus) {
        mCheckedStatus.clear();
        if (checkedStatus != null) {
            mCheckedStatus.addAll(checkedStatus);
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(int position) {
        return position >= 0 && position < mCheckedStatus.size() && Boolean.TRUE.equals(mCheckedStatus.get(position));
    }

    /**
     * The checked positions, in list order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < mCheckedStatus.size(); i++) {
            if (isChecked(i)) {
                selected.add(i);
            }
        }
        return selected;
    }

    /**
     * The first checked position, or -1 when nothing is checked.
     */
    public Integer getSigleCheckedItem() {
        List<Integer> selected = getSelectedItems();
        return selected.isEmpty() ? -1 : selected.get(0);
    }

    private void setChecked(int position, boolean checked) {
        while (mCheckedStatus.size() <= position) {
            mCheckedStatus.add(false);
        }
        mCheckedStatus.set(position, checked);
    }

    private void toggle(int position) {
        boolean wasChecked = isChecked(position);
        ArrayList<Boolean> before = new ArrayList<>(mCheckedStatus);
        if (mMode == 1 && !wasChecked) {
            mCheckedStatus.clear();
        }
        setChecked(position, !wasChecked);
        if (mCheckListener != null && !mCheckListener.onCheck(position, wasChecked)) {
            mCheckedStatus.clear();
            mCheckedStatus.addAll(before);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row past the last item is the load-more footer.
        if (mData == null || position >= mData.size()) {
            return;
        }
        final int pos = position;
        CheckBox checkBox = holder.getCheckBox();
        if (checkBox != null) {
            checkBox.setVisibility(mMode == 0 ? View.GONE : View.VISIBLE);
            checkBox.setChecked(isChecked(pos));
            checkBox.setOnClickListener(v -> {
                if (mMode != 0) {
                    toggle(pos);
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            if (mMode != 0) {
                toggle(pos);
            }
            if (mItemClick != null) {
                mItemClick.onItemClick(v, pos);
            }
        });
    }
}
