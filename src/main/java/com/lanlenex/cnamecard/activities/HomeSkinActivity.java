/*
 * Shows background images from the server in a three-column grid that ends with one extra tile for
 * opening the photo album. Tapping a server image opens HomeSkinDetailActivity with its url and
 * imgID. The album tile lets the user pick a photo and opens the same detail screen with the local
 * path and imgType 1. getBackgImgList loads the list in one request and setData appends the album
 * tile, while a network error shows a view whose button repeats the load. An EventBus message
 * tagged HomeSkinActivity with type 1 closes the screen; the activity is registered on the bus
 * from onCreate until onDestroy.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomLoadMoreView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSkinActivity extends BaseActivity {
    @BindView(R.id.home_bg_lv)
    RecyclerView homeBgLv;
    private HomeSkinAdapter homeSkinAdapter;
    private View notDataView;
    private View notNetworkView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setLightMode(HomeSkinActivity.this);
        setContentView(R.layout.activity_home_skin);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.home_bg_title);
        // Both empty-state views are inflated against the grid's parent for layout params but not
        // attached; they appear only through setEmptyView. The no-network view's reload button
        // reruns initData, repeating the whole list request.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) homeBgLv.getParent(), false);
        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) homeBgLv.getParent(), false);
        notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        homeSkinAdapter = new HomeSkinAdapter();
        // Three columns per row.
        homeBgLv.setLayoutManager(new GridLayoutManager(HomeSkinActivity.this, 3));
        homeSkinAdapter.setLoadMoreView(new CustomLoadMoreView());
        homeBgLv.setAdapter(homeSkinAdapter);
    }

    @Override
    protected void initData() {
        getBackgImgList();
    }

    @Override
    protected void initListener() {
        homeSkinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read from the adapter's current data, which setData filled,
                // so position maps straight into that list, including the final album tile.
                HomeSkinResponse.DataBean.ListBean listBean = (HomeSkinResponse.DataBean.ListBean) homeSkinAdapter.getData().get(position);
                // imgType 0 is a server image, and nothing opens for it when isThisSetting is
                // true. Any other type, such as the 1 that setData gives the appended tile, opens
                // the album.
                if (listBean.getImgType() == 0) {
                    if (!listBean.isThisSetting()) {
                        pushActivity(new Intent(HomeSkinActivity.this, HomeSkinDetailActivity.class)
                                .putExtra("url", listBean.getImgURl())
                                .putExtra("imgID", listBean.getImgID()));
                        HomeSkinActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    AlbumHelp.albumSelectSingle(HomeSkinActivity.this, new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                            // The single-select picker's result is read at index 0. Its path is
                            // passed as url together with imgType 1, so the detail screen gets a
                            // local file instead of an imgID.
                            String imageUrl = result.get(0).getPath();
                            Intent intent = new Intent(HomeSkinActivity.this, HomeSkinDetailActivity.class)
                                    .putExtra("url", imageUrl)
                                    .putExtra("imgType", 1);
                            pushActivity(intent);
                            HomeSkinActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }, new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 获取背景图片列表
     */
    private void getBackgImgList() {
        Map<String, Object> param = RequestParam.getBaseParam();
        // Asks for page 1 with 10000 rows per page, so the list is fetched in a single request
        // rather than paged.
        param.put("pageNum", 1);
        param.put("rowsPerPage", 10000);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getBackgImgList())
                .params(param)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<HomeSkinResponse>() {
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
                        if (!call.isCanceled()) {
                            toastError(e);
                            // Only non-cancelled failures replace the grid's empty state with the
                            // reload view.
                            homeSkinAdapter.setEmptyView(notNetworkView);
                        }
                    }

                    @Override
                    public void onResponse(HomeSkinResponse response, int id) {
                        // A false flag leaves the current grid as it is and shows the server
                        // message.
                        if (response.isFlag()) {
                            setData(response.getData().getList());
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    private void setData(List<HomeSkinResponse.DataBean.ListBean> dataList) {
        // A null list becomes an empty one, so the album tile is still added and the grid shows at
        // least that tile.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // ListBean is an inner class of DataBean, itself inner to HomeSkinResponse, so enclosing
        // instances must be created to build it. Only imgType is set, to 1, which routes its click
        // to the album picker. Since it is appended last, an empty server list yields a grid
        // holding just this tile.
        HomeSkinResponse.DataBean.ListBean listBean = new HomeSkinResponse().new DataBean().new ListBean();
        listBean.setImgType(1);
        dataList.add(listBean);
        homeSkinAdapter.setNewData(dataList);
    }

    /**
     * Delivered on the main thread. Messages whose tag isn't "HomeSkinActivity" are ignored, so
     * other screens' events on the shared bus pass through untouched; type 1 finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(BaseMsg msg) {
        if (!TextUtils.equals("HomeSkinActivity", msg.getTag())) {
            return;
        }
        if (msg.getType() == 1) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate so the bus stops holding this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
