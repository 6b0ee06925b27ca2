/*
 * Shows product search results as a paged list. The user can refresh it, extend it by scrolling,
 * search again from the box, sort by newest, sales volume or price, and switch between a
 * two-column grid and a single-column list. Every request goes through getSearchList, which sends
 * the current keyword, page, sort field and direction. setData or the error path then fills the
 * adapter, advances mPageNum and clears isLoadingData. The refresh, load-more and search listeners
 * share isLoadingData, isRefresh and mPageNum and skip their request while one is running, but the
 * sort clicks go through initData, which sets the flag without checking it. Tapping an item posts
 * its AutoID as a sticky event and then opens CommodityDetailActivity.
 */
package com.lanlenex.cnamecard.mall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.MallSearchDetailAdapter;
import com.lanlenex.cnamecard.bean.mall.MallSearchDetailResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.bean.BaseResponse;
import com.mf.utils.DensityUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MallSearchDetailActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.new_goods_tv)
    TextView newGoodsTv;
    @BindView(R.id.sales_volume_tv)
    TextView salesVolumeTv;
    @BindView(R.id.sales_volume_rl)
    RelativeLayout salesVolumeRl;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_rl)
    RelativeLayout priceRl;
    @BindView(R.id.sort_iv)
    ImageView sortIv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.goods_lv)
    RecyclerView goodsLv;
    private SpaceItemDecoration spaceItemDecoration;
    private SimpleDividerDecoration simpleDividerDecoration;
    private MallSearchDetailAdapter mallSearchDetailAdapter;
    /**
     * Set to true before each search request is sent, and cleared once it returns a response or an
     * error.
     */
    private boolean isLoadingData;
    /**
     * Read from the launching intent's "key_word" extra. It is replaced by the trimmed box text
     * when the search key is pressed and sent as ProductNameLike.
     */
    private String key_word;
    /**
     * Page number, counted from 1, that is sent to the server. It is reset to 1 before each
     * replacing request and raised only in setData, so a failed load-more asks for the same page
     * again.
     */
    private int mPageNum = 1;
    /**
     * True makes the next successful response replace the list; false makes it append.
     */
    private boolean isRefresh = true;
    /**
     * Rows asked for per page; a page shorter than this is treated as the last one.
     */
    private static final int PAGESIZE = 10;
    private boolean isAsc;
    /**
     * Server sort field; onViewClicked sets it to "SalesVolume", "AddTime" or "Price".
     */
    private String mOrderBy = "SalesVolume";
    /**
     * These values are stored as view tags. On salesVolumeTv and priceTv they track which arrow is
     * shown; on sortIv, SORT means grid and SORT_DOWN means list. The adapter also receives SORT
     * or SORT_DOWN as its layout mode.
     */
    private static final int SORT = 0;
    private static final int SORT_DOWN = 1;
    private static final int SORT_UP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_mall_search_detail);
    }

    @Override
    protected void init() {
        key_word = getIntent().getStringExtra("key_word");
        // Both decorations are built once, so the same instances can be removed and added again
        // when the layout switches: 2dp between columns and 10dp below each item.
        spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dip2px(this, 2), DensityUtils.dip2px(this, 10));
        simpleDividerDecoration = new SimpleDividerDecoration(this);
        if (!TextUtils.isEmpty(key_word)) {
            searchEt.setText(key_word);
            Editable etable = searchEt.getText();
            // Moves the cursor to the end of the prefilled keyword.
            Selection.setSelection(etable, etable.length());
        }
        // The status bar is made transparent in onCreate, so a placeholder view is sized to the
        // stored bar height; it falls back to 0 when nothing is stored.
        int statusBarHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        // Starts in grid mode. The grid item layout, SORT mode, a two-column manager and the
        // spacing decoration go together, and the sort_iv toggle swaps all four at once.
        mallSearchDetailAdapter = new MallSearchDetailAdapter(R.layout.activity_mall_search_detail_item_grid, SORT, this);
        goodsLv.setLayoutManager(new GridLayoutManager(this, 2));
        goodsLv.addItemDecoration(spaceItemDecoration);
        goodsLv.setAdapter(mallSearchDetailAdapter);
        // Sends the keyword to the server as a search-history entry. The response is ignored, and
        // errors are only printed, unless the call was cancelled.
        addHistorySearch();
    }

    @Override
    protected void initListener() {
        //刷新监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request starts nothing, and the spinner it started stays
                // until that request ends, because both result paths call setRefreshing(false).
                if (!isLoadingData) {
                    isLoadingData = true;
                    isRefresh = true;
                    mPageNum = 1;
                    getSearchList();
                }
            }
        });
        //加载更多监听
        mallSearchDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadingData) {
                    isLoadingData = true;
                    // mPageNum already points past the last loaded page, because setData raised
                    // it, so this fetches the next page and appends it.
                    isRefresh = false;
                    getSearchList();
                }
            }
        }, goodsLv);
        //输入完成点击搜索事件
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    // key_word changes even when the request below is skipped; the next request of
                    // any kind then uses the new word.
                    key_word = v.getText().toString().trim();
                    if (!isLoadingData) {
                        isLoadingData = true;
                        isRefresh = true;
                        mPageNum = 1;
                        getSearchList();
                    }
                }
                // Returns true for every action, so the editor consumes all of them, not only
                // search.
                return true;
            }
        });
        //item条目点击
        mallSearchDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data. Posting the event sticky keeps it
                // for a subscriber that registers after the next screen has started.
                EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", mallSearchDetailAdapter.getData().get(position).getAutoID()));
                pushActivity(CommodityDetailActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Used for the first load and by the sort, layout and reload clicks. It sets the flag
        // without checking it and shows the spinner itself, since no pull started one. It sends
        // the current mPageNum and isRefresh, so callers reset them first where needed; the first
        // load uses the initial values 1 and true.
        isLoadingData = true;
        swipeLayout.setRefreshing(true);
        getSearchList();
    }

    /**
     * 添加历史搜索记录
     */
    private void addHistorySearch() {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("SearchWord", key_word);
        OkHttpUtils.get().url(ApiUrlUtil.ADDHISTORY).params(params).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(BaseResponse response, int id) {

            }
        });
    }

    /**
     * 获取搜索列表
     */
    private void getSearchList() {
        Map<String, Object> params = RequestParam.getBaseParamMall();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", PAGESIZE);
        params.put("OnlineTypeEq", 1);
        params.put("BrandIDEq", "");
        params.put("ProductNameLike", key_word);
        params.put("OrderBy", mOrderBy);
        params.put("IsASC", isAsc);
        // The call is tagged with requestTag(). If a call is cancelled, its onError skips every
        // visible change but still runs the loading-state reset at the end.
        OkHttpUtils.get().url(ApiUrlUtil.SEARCHPRODUCT).params(params).tag(requestTag()).build().execute(new ResultCallback<MallSearchDetailResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls show nothing. Other errors show a reload view; with an empty
                // list, which shows it, pulling is disabled until reload enables it again.
                if (!call.isCanceled()) {
                    toastError(e);
                    // The view is inflated against the list's parent, so it gets fitting layout
                    // params, but it is not attached. The adapter shows it only while it has no
                    // items.
                    View noNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) (goodsLv.getParent()), false);
                    noNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swipeLayout.setEnabled(true);
                            initData();
                        }
                    });
                    mallSearchDetailAdapter.setEmptyView(noNetworkView);
                    if (mallSearchDetailAdapter.getData().isEmpty()) {
                        swipeLayout.setEnabled(false);
                    }
                }
                // These run for cancelled calls as well, so the load-more footer, the spinner and
                // the flag are reset on every error.
                mallSearchDetailAdapter.loadMoreFail();
                swipeLayout.setRefreshing(false);
                isLoadingData = false;
            }

            @Override
            public void onResponse(MallSearchDetailResponse response, int id) {
                // On a false flag, the page number is left unchanged.
                if (response.isFlag()) {
                    setData(response.getData().getQueryResultMiniVo().getList());
                } else {
                    toast(response.getMessage());
                    // The footer is marked failed, so scrolling to it can ask for the same page
                    // again.
                    mallSearchDetailAdapter.loadMoreFail();
                    swipeLayout.setRefreshing(false);
                    isLoadingData = false;
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setData(List<MallSearchDetailResponse.DataBean.QueryResultMiniVoBean.ListBean> list) {
        // The page is raised even for an empty page. For example, a refresh fetches page 1,
        // mPageNum becomes 2, and the next load-more asks for page 2.
        mPageNum++;
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        if (isRefresh) {
            // A refresh replaces the data. When it comes back empty, the "no data" view is
            // installed, which replaces any network-error view set earlier.
            mallSearchDetailAdapter.setNewData(list);
            if (size < 1) {
                //无搜索数据
                View noSearchDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) goodsLv.getParent(), false);
                mallSearchDetailAdapter.setEmptyView(noSearchDataView);
            }
        } else {
            if (size > 0) {
                mallSearchDetailAdapter.addData(list);
            }
        }
        // For example, 10 rows calls loadMoreComplete, so more can load; 7 rows calls loadMoreEnd,
        // so further load-more stops. Passing isRefresh hides the end footer when the short page
        // is the first one.
        if (size < PAGESIZE) {
            mallSearchDetailAdapter.loadMoreEnd(isRefresh);
        } else {
            mallSearchDetailAdapter.loadMoreComplete();
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        isLoadingData = false;
    }


    @OnClick({R.id.new_goods_tv, R.id.sales_volume_rl, R.id.price_rl, R.id.sort_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Newest first: both other columns get the plain arrow and the SORT tag back, and the
            // list reloads from page 1 ordered by AddTime.
            case R.id.new_goods_tv:
                newGoodsTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_blue));
                salesVolumeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort), null);
                salesVolumeTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                priceTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort), null);
                salesVolumeTv.setTag(SORT);
                priceTv.setTag(SORT);
                isAsc = false;
                isRefresh = true;
                mPageNum = 1;
                mOrderBy = "AddTime";
                initData();
                break;
            case R.id.sales_volume_rl:
                salesVolumeTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_blue));
                priceTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort), null);
                priceTv.setTag(SORT);
                newGoodsTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                // Each click moves the column's tag through a cycle. From SORT or SORT_DOWN it
                // goes to SORT_UP with isAsc false and the up arrow; from SORT_UP it goes to
                // SORT_DOWN with isAsc true and the down arrow. So clicks 1, 2 and 3 send false,
                // true and false.
                if (Integer.parseInt(salesVolumeTv.getTag().toString()) == SORT) {
                    isAsc = false;
                    salesVolumeTv.setTag(SORT_UP);
                    salesVolumeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_up), null);
                } else if (Integer.parseInt(salesVolumeTv.getTag().toString()) == SORT_DOWN) {
                    isAsc = false;
                    salesVolumeTv.setTag(SORT_UP);
                    salesVolumeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_up), null);
                } else if (Integer.parseInt(salesVolumeTv.getTag().toString()) == SORT_UP) {
                    isAsc = true;
                    salesVolumeTv.setTag(SORT_DOWN);
                    salesVolumeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_down), null);
                }
                isRefresh = true;
                mPageNum = 1;
                mOrderBy = "SalesVolume";
                initData();
                break;
            case R.id.price_rl:
                priceTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_blue));
                // The sales column is reset to SORT, so its next click starts the cycle from the
                // beginning.
                salesVolumeTv.setTag(SORT);
                salesVolumeTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                salesVolumeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort), null);
                newGoodsTv.setTextColor(ContextCompat.getColor(this, R.color.gray_normal));
                if (Integer.parseInt(priceTv.getTag().toString()) == SORT) {
                    isAsc = false;
                    priceTv.setTag(SORT_UP);
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_up), null);
                } else if (Integer.parseInt(priceTv.getTag().toString()) == SORT_DOWN) {
                    isAsc = false;
                    priceTv.setTag(SORT_UP);
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_up), null);
                } else if (Integer.parseInt(priceTv.getTag().toString()) == SORT_UP) {
                    isAsc = true;
                    priceTv.setTag(SORT_DOWN);
                    priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.sort_down), null);
                }
                isRefresh = true;
                mPageNum = 1;
                mOrderBy = "Price";
                initData();
                break;
            case R.id.sort_iv:
                // Each switch builds a new adapter with the matching item layout and mode, and
                // swaps both the layout manager and the decoration. Only one decoration is ever
                // attached.
                if (Integer.parseInt(sortIv.getTag().toString()) == SORT) {
                    sortIv.setImageResource(R.mipmap.list_type_icon);
                    sortIv.setTag(SORT_DOWN);
                    mallSearchDetailAdapter = new MallSearchDetailAdapter(R.layout.activity_mall_search_detail_item, SORT_DOWN, this);
                    goodsLv.setLayoutManager(new LinearLayoutManager(this));
                    goodsLv.removeItemDecoration(spaceItemDecoration);
                    goodsLv.addItemDecoration(simpleDividerDecoration);
                    goodsLv.setAdapter(mallSearchDetailAdapter);
                } else {
                    sortIv.setImageResource(R.mipmap.grid_type_icon);
                    sortIv.setTag(SORT);
                    mallSearchDetailAdapter = new MallSearchDetailAdapter(R.layout.activity_mall_search_detail_item_grid, SORT, this);
                    goodsLv.setLayoutManager(new GridLayoutManager(this, 2));
                    goodsLv.removeItemDecoration(simpleDividerDecoration);
                    goodsLv.addItemDecoration(spaceItemDecoration);
                    goodsLv.setAdapter(mallSearchDetailAdapter);
                }
                // The new adapter starts empty and without listeners, so they are set on it again and
                // the current query is reloaded from page 1.
                initListener();
                isRefresh = true;
                mPageNum = 1;
                initData();
                break;
        }
    }

    /**
     * Spacing for the two-column grid. Every item gets verticalSpace below it, and items at odd
     * positions, the right column, also get horizontalSpace on their left. For example, in the
     * first row position 0 gets left 0 and position 1 gets left 2dp; both get 10dp below.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpace;
        private int verticalSpace;

        public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
            int itemPos = parent.getChildLayoutPosition(view);
            if (itemPos % 2 == 0) {
                outRect.left = 0;
            }

        }
    }

    /**
     * Used in list mode. It draws a line of divider_color 0.5dp tall below each visible child
     * except the last one, across the list's width inside its padding.
     */
    class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
        private Paint dividerPaint;
        private float dividerHeight;

        public SimpleDividerDecoration(Context context) {
            dividerPaint = new Paint();
            dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
            dividerHeight = DensityUtils.dipTopx(context, 0.5f);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 分割线左边界：父布局左内边距
            final int left = parent.getPaddingLeft();
            // 分割线右边界：父布局宽度减去右内边距
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            // The bound childCount - 1 skips the last visible child. With 5 children on screen,
            // lines are drawn under children 0 to 3.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                // Each line starts at the child's bottom edge and extends dividerHeight downward.
                final float top = (float) child.getBottom();
                final float bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

}
