/*
 * Shows the user's blacklist as a paged list that loads more rows on demand, and can send a
 * request to remove an entry. Each request kind is guarded by its own stored Call field: a new
 * request starts only while that field is null, and the field is cleared when the response or
 * failure for that exact Call arrives. Page replies are added to mBlackPersonList, which
 * setListData hands to an adapter that is created on the first reply and updated after that. A
 * successful removal clears the list and reloads from page one.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccessStatisticsActivity;
import com.lanlenex.cnamecard.holder.BlackItemHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.PageData;
import com.mf.protocol.personalcenter.BlackPersonItem;
import com.mf.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalBlackListActivity extends BaseActivity {

    EmptyRecyclerView mRecylceView;

    // 分页页码
    int mPageNumber = 0;

    Call<ResponseBase<PageData<BlackPersonItem>>> mBlackListCall;
    Call<ResponseBase<String>> mCancleBlackListCall;

    ArrayList<BlackPersonItem> mBlackPersonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(PersonalBlackListActivity.this);
        StatusBarUtil.setLightMode(PersonalBlackListActivity.this);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.black_list)
                .setNavigationIcon(R.mipmap.classify_back_icon);
        mRecylceView = AccessStatisticsActivity.initListDefault(this, R.id.list_layout);
        mRecylceView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        requestBlackListData(false);
    }

    /**
     * With isRefresh the counter is reset and then incremented, so the request is always for page
     * 1; otherwise it asks for the next page, ten rows at a time. For example, the first call from
     * onCreate turns 0 into 1, and a load-more after that asks for page 2. While a list call is in
     * flight, further calls do nothing.
     */
    void requestBlackListData(boolean isRefresh) {
        if (mBlackListCall == null) {
            if (isRefresh) {
                mPageNumber = 0;
            }
            mPageNumber++;
            mBlackListCall = getNetEngine().getBlackList("getBlacklistPage", mPageNumber, 10);
            enqueueNetRequest(mBlackListCall);
        }
    }

    /**
     * Same single-flight guard as the list request: a second removal is ignored until the first
     * one's success or failure clears mCancleBlackListCall.
     */
    void requestCancleBlackListData(String token, String blackId) {
        if (mCancleBlackListCall == null) {
            mCancleBlackListCall = getNetEngine().getCancleBlackList(token, blackId);
            enqueueNetRequest(mCancleBlackListCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Responses are matched by Call identity, so a reply is routed only to the field that
        // issued it.
        if (mBlackListCall == call) {
            mBlackListCall = null;
            ResponseBase<PageData<BlackPersonItem>> body = (ResponseBase<PageData<BlackPersonItem>>) response.body();
            if (body != null && body.data != null) {
                // An empty page shows a toast and returns, leaving the list and page counter as
                // they are.
                if(body.data.getList() == null || body.data.getList().size() == 0) {
                    toast(R.string.no_data);
                    return;
                }
                // A reply for page 1 replaces the list rather than extending it, so a refresh does
                // not duplicate rows.
                if (body.data.getPageNum() == 1) {
                    mBlackPersonList.clear();
                }
                mBlackPersonList.addAll(body.data.getList());
                setListData(mBlackPersonList, body.data.areThereMoreData(false));
            } else {
                // A reply with no body or data steps the page back, so the next load-more asks for
                // the same page again.
                mPageNumber--;
            }
        }
        if (mCancleBlackListCall == call) {
            mCancleBlackListCall = null;
            ResponseBase<String> body = (ResponseBase<String>) response.body();
            if (body != null && body.data != null) {
                // The server's reply string is shown directly; the list is then emptied and page
                // one is requested again.
                toast(body.data);
                mBlackPersonList.clear();
                mRecylceView.getAdapter().notifyDataSetChanged();
                requestBlackListData(true);
            }
        }
    }

    @Override
    public void responseRequestFail(Call call, int code, String message) {
        // On failure the guard is released, which lets a later request start, and the page
        // number is stepped back so the same page is asked for again.
        if (mBlackListCall == call) {
            mBlackListCall = null;
            mPageNumber--;
        }
        if (mCancleBlackListCall == call) {
            mCancleBlackListCall = null;
        }
    }

    /**
     * On the first call the adapter is built and the load-more listener is attached, which
     * requests the next page. Later calls only pass the new list. The more-status is set to 0 when
     * more data exists and 2 when it does not.
     */
    private void setListData(List list, boolean isMore) {
        BaseListAdapter adapter = (BaseListAdapter) mRecylceView.getAdapter();
        if (adapter == null) {
            adapter = ListActivityUtils.Companion.createAdapter(list, mRecylceView, (ViewGroup) findViewById(R.id.list_layout),
                    new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {

                        }
                    }, R.layout.black_list_item, BlackItemHolder.class);
            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(isMore, false,
                    adapter, mRecylceView, null, createLoadMoreListener(adapter, () -> {
                        requestBlackListData(false);
                        return true;
                    }));
            mRecylceView.setAdapter(adapter);
        } else {
            adapter.updateData(list);
        }
        adapter.changeMoreStatus(isMore ? 0 : 2);
    }
}
