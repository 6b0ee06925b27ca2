/*
 * Runs a name-card search screen. A query from the SearchView goes to requestSearch, which sends a
 * paged network call of 10 results per page. responseRequestSuccess passes the result to
 * fillListData. On page 1 that method rebuilds the list, the adapter, pull-to-refresh and
 * load-more; on later pages it only appends. Tapping an item's confirm area sends an exchange
 * request from the user's default card and marks the card as applied before the reply comes back;
 * a failure undoes that mark. mSearchCall and mExchangeCall are non-null while their request is in
 * flight, and a new request of the same kind is refused until the response handler clears them.
 */
package com.lanlenex.cnamecard.activities.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccessStatisticsActivity;
import com.lanlenex.cnamecard.activities.ContactMainActivity;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.holder.SearchedNamecardItemHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.NetInterface;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.PageData;
import com.mf.view.EmptyRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Not bound by ButterKnife; onCreate assigns it from AccessStatisticsActivity.initListDefault,
     * and requestSearch depends on it being set.
     */
    EmptyRecyclerView mSearchListView;
    @BindView(R.id.cancel_btn)
    TextView rightBtn;
    @BindView(R.id.tab_empty_layout)
    View mEmptyLayout;
    /**
     * Last page number requested: requestSearch increments it before sending, and a failed search
     * decrements it again.
     */
    int mRequestPageNum = 0;
    /**
     * Non-null only while a search is in flight; this guard makes requestSearch drop submits,
     * refreshes and load-mores until the reply arrives.
     */
    Call<ResponseBase<PageData<Namecard>>> mSearchCall;
    Call<ResponseBase<Object>> mExchangeCall;
    /**
     * The card whose apply status was set to 1 before the exchange reply arrived, kept so a
     * failure can set it back to 0.
     */
    Namecard mExchangeCard;
    /**
     * Backing list handed to the adapter; page 1 clears and refills it, and later pages append to
     * it.
     */
    ArrayList<Namecard> mNameards=new ArrayList<>();
    /**
     * Last submitted query, reused by pull-to-refresh and load-more so they repeat the same
     * search.
     */
    String mSearchText;
    SearchView searchView;
    /**
     * When true, the cancel button closes the screen; when false, it resubmits the current query.
     */
    boolean isCancel=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar is made transparent with dark icons before the layout is set.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        searchView = findViewById(R.id.searchView);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.input_name_company_position));

        // This later call overrides the one above, so no submit button shows and queries are
        // submitted from the keyboard action.
        searchView.setSubmitButtonEnabled(false);
        removeUnderLine(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                String s = searchView.getQuery().toString();
                // Returning false while a search is already running lets SearchView run its
                // default submit handling.
                return requestSearch(s, false, true);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any edit puts the right button back into cancel mode.
                rightBtn.setText(R.string.cancel);
                isCancel=true;
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        // Reflection reaches the private mSearchPlate field to clear its background; if the field
        // is absent or inaccessible, the exception is only logged and setup continues.
        Class<?> mSearchClass = searchView.getClass();
        try {
            Field declaredField = mSearchClass.getDeclaredField("mSearchPlate");
            declaredField.setAccessible(true);
            View searchPlate = (View) declaredField.get(searchView);
            searchPlate.setBackground(null);//将背景设为null

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Focusing and expanding the view opens the search field ready for typing as soon as the
        // screen appears.
        searchView.requestFocus();
        searchView.onActionViewExpanded();
        // The list must exist before any search, because requestSearch calls requestFocus on it.
        mSearchListView = AccessStatisticsActivity.initListDefault(this, R.id.list_layout);
        mSearchListView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    /**
     * 设置SearchView下划线透明
     *
     * @param searchView {@link SearchView}
     */
    public static void removeUnderLine(View searchView) {
        // Looks up the plate by this app's own id; if the view has none, nothing changes.
        View underLine = searchView.findViewById(R.id.search_plate);
        if (underLine != null) {
            underLine.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * ButterKnife routes clicks on both views here, and the base class handles the click first.
     */
    @OnClick({R.id.arrow_back, R.id.cancel_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.cancel_btn:
                if(isCancel) {
                    onBackPressed();
                }else{
                    // An empty query is ignored, so no request is sent.
                    String s = searchView.getQuery().toString();
                    if (!TextUtils.isEmpty(s)) {
                        requestSearch(s, false, true);
                    }
                }
                break;
        }
    }

    /**
     * Returns false without sending while an exchange is pending, so the caller leaves the card's
     * status unchanged.
     */
    private boolean requestExchangeNamecard(String from_card_id, String to_card_id) {
        if(mExchangeCall==null) {
            mExchangeCall = getNetEngine().exchangeNamecard("swapApply", from_card_id, to_card_id);
            enqueueNetRequest(mExchangeCall);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a request was actually sent. Example: a new search resets the counter
     * to 0 and sends page 1; a later load-more sends page 2, 10 results per page.
     */
    private boolean requestSearch(String text, boolean isLoadMore, boolean showProgDialog) {
        if(mSearchCall==null) {
            mSearchText = text;
            // The empty view stays hidden until fillListData decides from page 1 whether to show
            // it.
            mEmptyLayout.setVisibility(View.GONE);
            if (!isLoadMore) {
                mRequestPageNum = 0;
            }
            mSearchCall = getNetEngine().searchNamecard("searchCardPage", text, ++mRequestPageNum, 10);
            enqueueNetRequest(mSearchCall, showProgDialog);
            mSearchListView.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Calls are matched by identity, so a reply that is neither current call is ignored.
        if (call == mSearchCall) {
            // Clearing the guard first lets the next refresh or load-more go through.
            mSearchCall = null;
            swipeRefreshLayout.setRefreshing(false);

            ResponseBase<PageData<Namecard>> rb = (ResponseBase<PageData<Namecard>>) response.body();
            if (!TextUtils.isEmpty( rb.getMessage())) {
                toast( rb.getMessage());
            }
            // When data is null, only the message is shown and the list stays as it was.
            if (rb.data != null) {
                fillListData( rb.data);
            }
        }
        if (call == mExchangeCall) {
            mExchangeCall = null;
            ResponseBase<Object> body = (ResponseBase<Object>) response.body();
            if (!TextUtils.isEmpty(body.getMessage())) {
                toast(body.getMessage());
            }
        }

    }

    @Override
    public void responseRequestFail(Call call, int errorCode, String errorMsg) {
        // Falls back to a generic connection error when the server gives no message.
        if (TextUtils.isEmpty(errorMsg)) {
            toast(getString(R.string.connection_error));
        } else {
            toast(errorMsg);
        }
        if (call == mSearchCall) {
            swipeRefreshLayout.setRefreshing(false);
            mSearchCall = null;
            // Undoes the increment from requestSearch. Example: page 2 fails, the counter returns
            // to 1, and the next load-more asks for page 2 again.
            mRequestPageNum--;
        }
        if (call == mExchangeCall) {
            mExchangeCall = null;
            // Reverts the card from status 1 back to 0 and redraws the list so the user can apply
            // again.
            if (mExchangeCard != null) {
                mExchangeCard.setApplyStatus((long) 0);
                mExchangeCard = null;
                mSearchListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void fillListData(PageData<Namecard> pd) {

        // Page 1 means a fresh search: it rebuilds the adapter and listeners; any other page only
        // appends.
        if (pd.getPageNum() == 1) {

            mNameards.clear();
            // The empty view is shown only when the first page has no items.
            mEmptyLayout.setVisibility(pd.getList().size() > 0 ? View.GONE : View.VISIBLE);
            mNameards.addAll(pd.getList());

            BaseListAdapter.OnItemClickListener onItemClickListener = new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Without a user profile, all item taps are ignored.
                    if(SharedH5Data.instance().getUserProfile()==null)
                        return;
                    final Namecard nc = mNameards.get(position);
                    if (view.getId() == R.id.confirm_layout) {
                        // An exchange needs the user's default card with an id; otherwise the user
                        // is told to create one first.
                        if(SharedH5Data.instance().getUserProfile().getBusinessCard()==null||SharedH5Data.instance().getUserProfile().getBusinessCard().getAutoID()==null) {
                            toast(R.string.no_default_namecard_create_first);
                            return;
                        }
                        String def = SharedH5Data.instance().getUserProfile().getBusinessCard().getAutoID().toString();
                        // Only status 0 sends a request, and the card is marked 1 only when
                        // requestExchangeNamecard actually sent one.
                        if (nc.getApplyStatus() == 0) {
                            if(requestExchangeNamecard(def,nc.getAutoID().toString())) {
                                mExchangeCard = nc;
                                nc.setApplyStatus((long) 1);
                                mSearchListView.getAdapter().notifyItemChanged(position);
                            }
                        }
                    } else if (view.getId() == R.id.call_layout) {
                        // Taps on the call area open the contact screen; any other tap opens the
                        // card detail screen.
                        ContactMainActivity.startActivity(SearchActivity.this, nc, false);
                    } else {
                        NamecardDetailActivity.startActivity(SearchActivity.this, nc.getAutoID().toString(), false);
                    }
                }
            };

            // The adapter wraps mNameards itself, so later pages appended to that list appear in
            // the same adapter.
            BaseListAdapter adapter = ListActivityUtils.Companion.createAdapter(mNameards, mSearchListView,
                    (ViewGroup) findViewById(R.id.list_layout), onItemClickListener, R.layout.searched_namecard_item, SearchedNamecardItemHolder.class);

            RecyclerView.OnScrollListener scrollListener=createLoadMoreListener(adapter, new OnRequestNextPage() {
                @Override
                public boolean reuqestNextPage() {
                    // Load-more repeats the saved query with a progress dialog; requestSearch
                    // drops it if a search is still pending.
                    requestSearch(mSearchText, true, true);
                    return false;
                }
            });

            SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts from page 1 without a progress dialog, because the
                    // refresh spinner already shows.
                    requestSearch(mSearchText, false, false);
                }
            };

            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(true,true,adapter,mSearchListView,onRefreshListener,scrollListener);
            mSearchListView.setAdapter(adapter);

        } else {
            // Later pages append to the shared list; the more-status update that follows applies
            // in both branches.
            mNameards.addAll(pd.getList());
        }
        ((BaseListAdapter) mSearchListView.getAdapter()).changeMoreStatus(pd.areThereMoreData(false) ? 0 : 2);
    }
}
