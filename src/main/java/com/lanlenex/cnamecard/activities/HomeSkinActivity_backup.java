/*
 * Shows a three-column grid of home background images fetched from the server, and opens a detail
 * screen for the image that is tapped. initData requests the whole list. The callback either fills
 * the adapter through setData or puts a no-network view in the adapter's empty slot, and that
 * view's reload button calls initData again. The activity stays registered on EventBus from
 * onCreate to onDestroy, so a BaseMsg tagged "HomeSkinActivity" with type 1 can close it; the
 * detail screen posts that message after a successful change.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.bean.HomeSkinResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSkinActivity_backup extends BaseActivity {
    @BindView(R.id.home_bg_lv)
    RecyclerView homeBgLv;

    private View notNetworkView;
    private View notDataView;

    private HomeSkinAdapter homeSkinAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_home_skin);
    }


    @Override
    protected void init() {
        setToolbarTitle(R.string.home_bg_title);

        // Both empty-state views are inflated against the RecyclerView's parent without being
        // attached, so they get matching layout params but only appear when handed to the adapter
        // as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) homeBgLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) homeBgLv.getParent(), false);

        // Retry re-runs the whole list request, so a success replaces the no-network view through
        // setData.
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        homeSkinAdapter = new HomeSkinAdapter();
        homeBgLv.setLayoutManager(new GridLayoutManager(this, 3));
        homeSkinAdapter.setLoadMoreView(new CustomLoadMoreView());
        homeBgLv.setAdapter(homeSkinAdapter);
    }

    @Override
    protected void initListener() {
        homeSkinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which is the list setData last
                // supplied.
                HomeSkinResponse.DataBean.ListBean listBean = homeSkinAdapter.getData().get(position);

                // Only url and imgID are passed, so the detail screen reads its imgType default of
                // 0 and treats the url as a server path.
                pushActivity(new Intent(HomeSkinActivity_backup.this, HomeSkinDetailActivity.class).putExtra("url", listBean.getImgURl()).putExtra("imgID", listBean.getImgID()));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    protected void initData() {
        getBackgImgList();
    }

    private void getBackgImgList() {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        // Asking for page 1 with up to 10000 rows brings the full list back in one request.
        baseParam.put("pageNum", 1);
        baseParam.put("rowsPerPage", 10000);

        GetBuilder builder = OkHttpUtils.get().url(ApiUrlUtil.getBackgImgList());

        builder.params(baseParam)
                .tag(requestTag())
                .build().execute(new ResultCallback<HomeSkinResponse>() {
            @Override
            public void onPreExecute(Request request, int requestId) {
                displayProgressBar();
            }

            @Override
            public void onPostExecute(int requestId) {
                hiddenProgressBar();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // Cancelled calls are dropped silently; only real failures toast the error and
                // show the retry view.
                if (!call.isCanceled()) {
                    toastError(e);
                    homeSkinAdapter.setEmptyView(notNetworkView);
                }
            }

            @Override
            public void onResponse(HomeSkinResponse response, int requestId) {
                // When flag is false the server message is toasted and the adapter keeps whatever
                // it already shows.
                if (response.isFlag()) {
                    setData(response.getData().getList());
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    private void setData(List<HomeSkinResponse.DataBean.ListBean> lists) {

        // Null and empty lists both count as 0; an empty list gives 0 < 1, so the no-data view is
        // set after the data is replaced.
        int lastDataSize = lists == null ? 0 : lists.size();

        homeSkinAdapter.setNewData(lists);

        if (lastDataSize < 1) {
            homeSkinAdapter.setEmptyView(notDataView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(BaseMsg msg) {
        // Messages carrying any other tag are meant for other screens and are ignored here.
        if (!TextUtils.equals("HomeSkinActivity", msg.getTag()))
            return;

        // Type 1 is the "background changed" signal from the detail screen, and it closes this
        // list as well.
        if (msg.getType() == 1) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate; without it the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
