/*
 * Shows a data list in a RecyclerView followed by one extra footer row whose look follows a
 * load-more status. getItemCount reports the data size plus one, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder inflates the footer layout, or the item layout
 * with a holder built by reflection from the supplied holder class. onBindViewHolder either sets
 * the footer from the status or hands the list element to the holder's bindViewHolder. updateData,
 * addFooterItem, addHeaderItem and changeMoreStatus change state and then call
 * notifyDataSetChanged, so every visible row is rebound.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class MallMainAdapter<T extends MallMainAdapter.BaseViewHolder>
        extends RecyclerView.Adapter<MallMainAdapter.BaseViewHolder> {
    private static final int TYPE_ITEM = 0;//普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //没有更多，隐藏尾布局
    public static final int NO_LOAD_MORE = 2;
    protected String TAG = BaseListAdapter.class.getSimpleName();
    /**
     * Raw list held by reference. When it is null the count is 0 and only the footer shows, but
     * addFooterItem and addHeaderItem change it in place, so it must then be non-null and
     * modifiable.
     */
    protected List mData;
    protected OnItemClickListener mItemClick;
    @LayoutRes
    protected int mItemLayout;
    /**
     * Must declare a constructor taking a single View, because onCreateViewHolder looks it up with
     * getDeclaredConstructor(View.class).
     */
    protected Class<T> mClass;
    /**
     * Not read by the adapter itself; it is passed unchanged to every item holder's
     * bindViewHolder.
     */
    protected int mGridRowCount;

    public int getGridRowCount() {
        return mGridRowCount;
    }

    public void setGridRowCount(int rowCount) {
        mGridRowCount = rowCount;
    }

    public MallMainAdapter(List data, OnItemClickListener clickListener, @LayoutRes int layout, Class<T> holderClass) {
        super();
        mData = data;
        mItemClick = clickListener;
        mItemLayout = layout;
        mClass = holderClass;
    }

    //上拉加载更多状态-默认为不加载更多
    private int mLoadMoreStatus = NO_LOAD_MORE;

    @Override
    public MallMainAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        T holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_FOOTER) {
            view = layoutInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            Log.d(TAG, "执行了加载尾布局的操作");
            // Unchecked cast to T; it only has to satisfy the local variable, since the method
            // returns BaseViewHolder.
            holder = (T) new FooterViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = layoutInflater.inflate(mItemLayout, parent, false);
            try {
                // Any reflection failure, including an exception thrown inside the holder
                // constructor, is rethrown as IllegalStateException naming the holder class.
                holder = mClass.getDeclaredConstructor(View.class).newInstance(view);
            } catch (IllegalAccessException | NoSuchMethodException | InstantiationException |
                    InvocationTargetException e) {
                throw new IllegalStateException("Cannot create view holder " + mClass.getName(), e);
            }
        }
        return holder;
    }

    public void updateData(List data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List getDataList() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(MallMainAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.onLoaded();
                    break;
                case LOADING_MORE:
                    footerViewHolder.onLoading();
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            Object item = mData.get(position);
            if (mData == null || mData.size() <= 0) {
                return;
            }
            // The first two arguments are always null; the list element goes in the third slot.
            holder.bindViewHolder(null, null, item, mItemClick, position, mGridRowCount);
        }
    }

    @Override
    public int getItemCount() {
        //数据条数再加一个尾布局
        int count = (mData == null) ? 0 : mData.size();
        return count + 1;
    }

    /**
     * 添加FooterItem,并刷新数据
     *
     * @param moreList
     */
    public void addFooterItem(List moreList) {
        // Appended items land before the footer, because footer placement is derived from the
        // count rather than stored.
        mData.addAll(moreList);
        notifyDataSetChanged();
    }

    /**
     * 添加HeaderItem,并刷新数据
     *
     * @param headerList
     */
    public void addHeaderItem(List headerList) {
        // Inserts at index 0, shifting existing items down.
        mData.addAll(0, headerList);
        notifyDataSetChanged();
    }

    /**
     * 更改加载更多状态
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // A value other than the three public status constants matches no case in
        // onBindViewHolder, so the footer keeps whatever state its views already had.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected View container;

        public BaseViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            // Binds the annotated view fields declared by subclasses to the inflated item view;
            // this runs before the subclass constructor body.
            ButterKnife.bind(this, container);
        }

        /**
         * Implementations receive the list element as the third argument, the shared click
         * listener, the adapter position and the grid row count.
         */
        public abstract void bindViewHolder(Object bean, Object bean2, Object shopListInfo, OnItemClickListener onItemClickListener, int position, int gridRowCount);
    }


    /*
     * 加载更多的ViewHolder
     * */
    public static class FooterViewHolder extends BaseViewHolder {
        ProgressBar mPbLoad;
        TextView mTvLoadText;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mPbLoad = itemView.findViewById(R.id.pbLoad);
            mTvLoadText = itemView.findViewById(R.id.tvLoadText);
            mLoadLayout = itemView.findViewById(R.id.loadLayout);
        }

        /**
         * Idle state: shows the pull-up prompt text and hides the progress bar.
         */
        public void onLoaded() {
            mLoadLayout.setVisibility(View.VISIBLE);
            mTvLoadText.setText(R.string.uppull_for_more);
            mPbLoad.setVisibility(View.GONE);
        }

        /**
         * Busy state: shows the progress bar with the loading text.
         */
        public void onLoading() {
            mPbLoad.setVisibility(View.VISIBLE);
            mTvLoadText.setText(R.string.loading_more);
            mLoadLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Intentionally empty; the adapter drives the footer through onLoaded, onLoading and
         * mLoadLayout instead.
         */
        @Override
        public void bindViewHolder(Object bean, Object bean2, Object shopListInfo, OnItemClickListener onItemClickListener, int position, int gridRowCount) {

        }
    }


    /**
     * 设置item点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
