/*
 * Shows a paged list of after-sale orders (state 5) from the order API, five rows per page, with
 * pull-to-refresh and load-more. fetchDrawbackList advances pageNum and sends the request. On
 * success it converts the response with DrawbackApplicationActivity.from and passes the rows to
 * setupData, and it also stores the raw response in mAllDrawbacks so that getItemFromResponses can
 * map a tapped position back to its source item. A refresh resets pageNum and replaces both the
 * adapter contents and the stored responses, while load-more appends to both. While either gesture
 * runs, the other is disabled, and onFinishRefresh or onFinishLoadMore turns it back on.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.mall.drawback.DrawbackAfterSaleAdapter;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/*退货退款售后 订单状态码5*/
public class DrawbackAfterSaleActivity extends BaseSuperActivity {
    private static final String KEY_PARA_CARGO_LIST = "cargoList";
    @BindView(R.id.drawback_list)
    RecyclerView drawbackList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list given to a new adapter on each refresh; it is cleared and refilled in place,
     * while later pages go through the adapter's addData.
     */
    private ArrayList<CargoListFromAStore> drawbackStoresData;

    /*获取这网络数据*/
    private ArrayList<OrderCenterListResponseBean> mAllDrawbacks = new ArrayList<>();

    /**
     * Number of the last page requested; fetchDrawbackList pre-increments it, so a refresh sends
     * page 1, and a failed load-more decrements it so the same page is requested again.
     */
    int pageNum = 0;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_drawback_after_sale;
    }

    @Override
    protected void initViews() {
        setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        setToolbarTitle(getString(R.string.drawback_after_sale));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        drawbackList.setLayoutManager(layoutManager);

        // The first load runs as a refresh (isAppend false), so it starts from page 1 and builds
        // the adapter.
        fetchDrawbackList(false);
    }

    @Override
    protected void initDatas() {
        setRefreshHeaderFooter(refreshLayout);

        if(drawbackStoresData==null){

        }

    }

    /**
     * With isAppend false, builds and installs a new adapter with its click handler and fills it
     * with data; otherwise appends to the adapter already on the list, which an earlier non-append
     * call must have installed.
     */
    void setupData(ArrayList<CargoListFromAStore> data,boolean isAppend){
        if(!isAppend) {
            if (drawbackStoresData == null) {
                drawbackStoresData = new ArrayList<CargoListFromAStore>();
            }
            drawbackStoresData.clear();

            DrawbackAfterSaleAdapter adapter = new DrawbackAfterSaleAdapter();
            // Child id 1 opens the detail screen; the position is resolved against the stored raw
            // responses rather than the converted store rows.
            adapter.addOnItemChildViewClickListener((baseQuickAdapter, childViewId, position) -> {
                        if(childViewId==1){
                            Intent intent = new Intent(DrawbackAfterSaleActivity.this, DrawbackDetailActivity.class);
                            intent.putExtra("drawbackData",getItemFromResponses(position));
                            pushActivity(intent);
                        }
            });
            drawbackList.setAdapter(adapter);

            // Clearing first means the new adapter shows only this page's rows.
            drawbackStoresData.addAll(data);
            adapter.setNewData(drawbackStoresData);
        }else{
            DrawbackAfterSaleAdapter adapter = (DrawbackAfterSaleAdapter) drawbackList.getAdapter();
            adapter.addData(data);
        }
    }

    /**
     * Treats the list items of all stored responses, in page order, as one sequence. A response
     * with null data, result or list is skipped and adds nothing to the offset. With pages of 5
     * and 3 items, itemOffset 6 misses 0..4, so offset becomes 5; it then falls in 5..7 and
     * returns index 1 of the second list. A position past the end returns null.
     */
    private OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean getItemFromResponses(int itemOffset){
        int offset = 0,nextOffset = 0;
        for(int i=0;i<mAllDrawbacks.size();i++){
            if(mAllDrawbacks.get(i).getData()!=null &&
                    mAllDrawbacks.get(i).getData().getQueryResultMiniVo()!=null &&
                    mAllDrawbacks.get(i).getData().getQueryResultMiniVo().getList()!=null) {
                nextOffset = offset + mAllDrawbacks.get(i).getData().getQueryResultMiniVo().getList().size();
                if (itemOffset >= offset && itemOffset < nextOffset) {
                    return mAllDrawbacks.get(i).getData().getQueryResultMiniVo().getList().get(itemOffset - offset);
                }else {
                    offset = nextOffset;
                }
            }
        }
        return null;
    }

    @Override
    protected void initEvents() {
        // Each gesture turns the other off until its request finishes, so a refresh cannot reset
        // pageNum while a load-more is advancing it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);
                fetchDrawbackList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(false);
                fetchDrawbackList(false);
            }
        });
    }

    void onFinishLoadMore(){
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Re-enables load-more; onResponse then calls setEnableLoadMore with the server's
     * haveMoreItem, so the last setting comes from the server.
     */
    void onFinishRefresh(){
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
    }

    private void fetchDrawbackList(boolean isAppend){
        if(!isAppend) {
            // Resetting to 0 makes the ++pageNum below send page 1.
            pageNum = 0;
        }

        final Map<String,Object> params = RequestParam.getBaseParam();
        params.put("cmd","getMain");
        // pageNum is advanced before the reply arrives; onError undoes this for load-more.
        params.put("pageNum",""+(++pageNum));
        params.put("rowsPerPage","5");
        params.put("OrderStateEq","5");

        OkHttpUtils.get()
                .url(ApiUrlUtil.ORDER_API_PATH)
                .addHeader("Set-Cookie", PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<OrderCenterListResponseBean>(){
                    @Override
                    public void onPreExecute(Request request, int id) {
                        DrawbackAfterSaleActivity.this.displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        DrawbackAfterSaleActivity.this.hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        // A cancelled call shows no toast, but the refresh or load-more state is
                        // still reset below.
                        if(!request.isCanceled()) {
                            DrawbackAfterSaleActivity.this.toastError(e);
                        }
                        if(isAppend){
                            // Rolls back the page advanced before the request, so the next
                            // load-more asks for the same page again.
                            pageNum--;
                            onFinishLoadMore();
                        }else{
                            onFinishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(OrderCenterListResponseBean response, int id) {
                        // The indicator stops first, even when flag is false and nothing is shown.
                        if(isAppend){
                            onFinishLoadMore();
                        }else{
                            onFinishRefresh();
                        }

                        if(response.isFlag()){
                            if(response.getData()!=null && response.getData().getQueryResultMiniVo()!=null){
                                // Load-more stays possible only while the server reports more
                                // items.
                                refreshLayout.setEnableLoadMore(response.getData().getQueryResultMiniVo().haveMoreItem());
                                ArrayList<CargoListFromAStore> drawbackStores = DrawbackApplicationActivity.from(response);
                                if(drawbackStores!=null) {
                                    setupData(drawbackStores, isAppend);
                                }
                            }

                            // A refresh restarts the stored responses so that they line up with
                            // the rows now shown; each successful response is added even if it
                            // produced no rows.
                            if(!isAppend){
                                mAllDrawbacks.clear();
                            }
                            mAllDrawbacks.add(response);
                        }else{
                            DrawbackAfterSaleActivity.this.toast(response.getMessage());
                        }
                    }
                });
    }
}
