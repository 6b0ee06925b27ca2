/*
 * Shows the user's API key entries in a paged list with pull-to-refresh and load-more. A refresh
 * resets mPageNum to 1 and replaces the list, while load-more appends the next page.
 * httpUserApikeyList advances mPageNum only when a page comes back non-empty. The screen registers
 * on the default EventBus in initDatas and unregisters in onDestroy, and a BaseMsg tagged
 * "ApiKeyActivity" starts a fresh refresh.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.ApiKeyAdapter;
import com.lanlenex.cnamecard.bean.UserApiKeyListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  API_Key
 */
public class ApiKeyActivity extends BaseSuperActivity {
    @BindView(R.id.rv_view_20)
    RecyclerView rvView20;
    @BindView(R.id.srl_view_9)
    SmartRefreshLayout srlView9;

    /**
     * Holds the page the next request asks for. It starts at 1, is reset to 1 by a refresh, and
     * goes up by one after each non-empty page.
     */
    int mPageNum = 1;//页码，从1开始
    /**
     * Page size, sent as rowsPerPage. The number of rows returned is never compared against it.
     */
    int mRowsPerPage = 20;//每页显示记录数

    private ApiKeyAdapter mAdapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_api_key;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);

        setRefreshHeaderFooter(srlView9);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.API_Key);

        EventBus.getDefault().register(this);

        rvView20.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApiKeyAdapter(R.layout.item_api_key);
        // The adapter shows the no-data layout when its list is empty, for example after a first
        // page returns no entries.
        View emptyView = View.inflate(this, R.layout.no_data_layout, null);
        mAdapter.setEmptyView(emptyView);
        rvView20.setAdapter(mAdapter);
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();

        // autoRefresh plays the refresh animation and fires onRefresh, so the first load goes
        // through the same page reset and request as a manual pull.
        srlView9.autoRefresh();
    }

    @Override
    protected void initEvents() {
        srlView9.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more reuses mPageNum as the last response left it; for example, after page 1
            // returned 20 rows it is 2. An error or an empty page leaves it unchanged, so the same
            // page is requested again.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                httpUserApikeyList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                mPageNum = 1;
                httpUserApikeyList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initDatas, so the bus stops delivering
        // messages to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 用户APIKEY列表
     */
    private void httpUserApikeyList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", mRowsPerPage);

        OkHttpUtils.get()
                .url(ApiUrlUtil.USER_API_KEY_LIST)
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<UserApiKeyListBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                        srlView9.finishRefresh();
                        srlView9.finishLoadMore();
                    }

                    @Override
                    public void onResponse(UserApiKeyListBean response, int id) {
                        // Both indicators are finished on every outcome (success, server failure
                        // or network error), so the layout does not stay in its loading state.
                        srlView9.finishRefresh();
                        srlView9.finishLoadMore();
                        if (response.isFlag()) {

                            if (response.getData() != null && response.getData().getList() != null){
                                // Page 1 replaces the list and later pages append to it. A null
                                // data object or list changes nothing and keeps the page number.
                                if (mPageNum == 1) {
                                    mAdapter.setNewData(response.getData().getList());
                                } else {
                                    mAdapter.addData(response.getData().getList());
                                }

                                // For example, with mPageNum at 3, a response of 20 rows appends
                                // them and moves it to 4, while an empty list appends nothing and
                                // keeps it at 3.
                                if (response.getData().getList().size() > 0) {
                                    mPageNum += 1;
                                }
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }


                });
    }

    //EventBus 消息回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(BaseMsg msg) {
        // Only messages tagged with this activity's name act; any other tag is ignored.
        if (!TextUtils.equals("ApiKeyActivity",msg.getTag())) return;
        //刷新本页
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The refresh runs 100 ms after the message, on the main thread. It goes
                        // through autoRefresh, so the page resets to 1 just as it does for a
                        // manual pull.
                        srlView9.autoRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
