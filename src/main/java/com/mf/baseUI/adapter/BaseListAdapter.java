/*
 * Generic RecyclerView adapter that shows a list of items plus an optional load-more footer row
 * after the last item. Item holders are built by reflection from a supplied holder class and
 * layout, and each fills itself through bindViewHolder, which receives the adapter, the item, the
 * click listener, the position and the grid row count. The footer exists only while the load-more
 * status is not NO_LOAD_MORE: getItemCount adds one slot for it, and getItemViewType marks the
 * slot at index size as the footer. Every data or status change calls notifyDataSetChanged, so the
 * whole list rebinds.
 */
package com.mf.baseUI.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mf.R;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    private String TAG = BaseListAdapter.class.getSimpleName();

    /**
     * Raw list held by reference: updateData swaps it, and the add methods mutate it in place, so
     * the caller's list changes too.
     */
    protected List mData;

    protected OnItemClickListener mItemClick;
    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * 没有加载更多 隐藏
     */
    public static final int NO_LOAD_MORE = 2;
    /**
     * Starts at NO_LOAD_MORE, so no footer row is counted until changeMoreStatus sets another
     * state.
     */
    private int mLoadMoreStatus = NO_LOAD_MORE;

    protected @LayoutRes
    int mItemLayout;
    protected Class<? extends BaseViewHolder> mClass;

    //网格列表的行数，传给 bindViewHolder
    protected int mGridRowCount;

    public BaseListAdapter(List data, final OnItemClickListener itemClick, final @LayoutRes int itemLayout, final Class<? extends BaseViewHolder> clazz) {
        mData = data;
        this.mItemClick = itemClick;
        this.mItemLayout = itemLayout;
        this.mClass = clazz;
    }

    public int getGridRowCount() {
        return mGridRowCount;
    }

    public void setGridRowCount(int mGridRowCount) {
        this.mGridRowCount = mGridRowCount;
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        if (viewType == TYPE_FOOTER) {
            v = inflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            v = inflater.inflate(mItemLayout, parent, false);
            // getDeclaredConstructor looks for a constructor whose only parameter is View, so a
            // non-static inner holder class, whose constructor also takes the outer instance, is
            // not found and fails here.
            try {
                // The holder class must declare a constructor taking exactly one View. Otherwise an
                // IllegalStateException naming the holder class is thrown.
                return mClass.getDeclaredConstructor(View.class).newInstance(v);
            } catch (IllegalAccessException | NoSuchMethodException | InstantiationException | InvocationTargetException e) {
                throw new IllegalStateException("Cannot create view holder " + mClass.getName(), e);
            }
        }

        return null;

    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * 更新数据
     */
    public void updateData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据列表
     */
    public List<T> getDataList() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items the footer slot is position 10; when the status is NO_LOAD_MORE,
        // getItemCount returns 10, so positions stop at 9 and no row is typed as footer.
        return position == (mData != null ? mData.size() : 0) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof BaseListAdapter.FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // Maps the status to the footer's look: hint text without the spinner, the spinner
            // with loading text, or the whole layout hidden.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    viewHolder.onLoaded();
                    break;
                case LOADING_MORE:
                    viewHolder.onLoading();
                    break;
                case NO_LOAD_MORE:
                    viewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            Object item = mData.get(position);
            if (mData != null && mData.size() > 0) {
                // Holders receive the raw item as Object along with mGridRowCount, so casting it
                // to the item type is left to each holder.
                holder.bindViewHolder(this, item, mItemClick, position, mGridRowCount);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = (mData == null ? 0 : mData.size());
        // For example, 10 items while LOADING_MORE gives 11 rows, and the last one is the footer.
        if (NO_LOAD_MORE != mLoadMoreStatus) {//不为 没有更多数据时在列表底部显示
            count += 1;
        }
        return count;
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected View container;
        protected CheckBox checkBox;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public BaseViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            // ButterKnife binds the annotated view fields of the concrete subclass here, so those
            // fields are already set when the subclass constructor body runs.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindViewHolder(BaseListAdapter listAdapter, Object item, OnItemClickListener itemClick, int position, int gridRowCount);

    }

    /**
     * Footer views are driven by the status switch in onBindViewHolder; its own bindViewHolder
     * does nothing.
     */
    public class FooterViewHolder extends BaseViewHolder {

        ProgressBar mPbLoad;
        TextView mTvLoadText;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mPbLoad = itemView.findViewById(R.id.pbLoad);
            mTvLoadText = itemView.findViewById(R.id.tvLoadText);
            mLoadLayout = itemView.findViewById(R.id.loadLayout);
        }

        public void onLoaded() {
            mLoadLayout.setVisibility(View.VISIBLE);
            mTvLoadText.setText(R.string.uppull_for_more);
            mPbLoad.setVisibility(View.GONE);
        }

        public void onLoading() {
            mPbLoad.setVisibility(View.VISIBLE);
            mTvLoadText.setText(R.string.loading_more);
            mLoadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindViewHolder(BaseListAdapter listAdapter, Object item, OnItemClickListener itemClick, int position, int gridRowCount) {

        }
    }

    public void addFooterItem(List list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addHeaderItem(List list) {
        // Inserting at index 0 shifts every existing item's position by the number of new items.
        mData.addAll(0, list);//头部加入
        notifyDataSetChanged();
    }


    /**
     * 修改mLoadMoreStatus值来改变上拉刷新布局提示信息
     *
     * @param status PULLUP_LOAD_MORE、LOADING_MORE 或 NO_LOAD_MORE
     */
    public void changeMoreStatus(int status) {
        // Switching to or from NO_LOAD_MORE adds or removes the footer row, so the full refresh
        // also updates the item count.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
