/*
 * Shows the user's collected name cards in a two-column grid with paged loading, reloading from
 * page 1 on every onStart. Both network calls are single-flight: a non-null call field means a
 * request is in flight, and new requests are ignored until it clears. Responses are matched to
 * requests by comparing the call object itself. A page-1 response rebuilds the adapter, while
 * later pages append to the shared mCollectData. When the check callback fires with isChecked
 * true, it requests removal of that card and then refreshes the whole list.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.ContactMainActivity;
import com.lanlenex.cnamecard.adapter.SelectionAdapter;
import com.lanlenex.cnamecard.holder.SelectionNamecardHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.Namecard;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.PageData;
import com.mf.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalMyCollectActivity extends BaseActivity {
    @BindView(R.id.namecards)
    RecyclerView recyclerView;
    SelectionAdapter mAdapter;

    /**
     * Holds the last page requested and is pre-incremented when sending. A refresh resets it to 0
     * and asks for page 1; each load-more then asks for the next page.
     */
    int mCollectPageNumber = 0;
    /**
     * Cards from all loaded pages. It is cleared when page 1 returns and is the same list the
     * adapter's click listeners read from.
     */
    ArrayList mCollectData = new ArrayList();

    /**
     * Id of the card whose removal is in flight; it is cleared when that call ends either way.
     */
    String mRemovingCardId;

    /**
     * Non-null only while the request is in flight; both request methods use this to drop
     * duplicate requests.
     */
    Call<ResponseBase<PageData<Namecard>>> mCollectNamecardCall;
    Call<ResponseBase<Object>> mRemoveCollectCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.my_collect_name_cards_activity);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_collect).setNavigationIcon(R.mipmap.classify_back_icon);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Item spacing of 7.5 dp horizontally and 5 dp vertically, converted to pixels for this
        // screen.
        int decorationWidth = com.mf.utils.StatusBarUtil.dip2px(this, 7.5f);
        int decorationHeight = com.mf.utils.StatusBarUtil.dip2px(this, 5.0f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(decorationHeight, decorationHeight, decorationWidth, decorationWidth));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Refreshes on every return to the screen, e.g. after viewing a card, so the list matches
        // the server.
        requestCollectData(false);
    }

    /**
     * Does nothing while a list request is pending, so a load-more during a refresh is dropped.
     * For example, a refresh sends page 1 and each later load-more sends the next page, 10 cards
     * per page.
     */
    void requestCollectData(boolean loadMore) {
        if (mCollectNamecardCall == null) {
            if (!loadMore) {
                mCollectPageNumber = 0;
            }
            mCollectNamecardCall = getNetEngine().getCollectNamecards("getCollectPage", ++mCollectPageNumber, 10);
            enqueueNetRequest(mCollectNamecardCall);
        }
    }

    /**
     * Only one removal runs at a time; a second removal request while one is pending is ignored.
     */
    void requestRemoveCollect(String id) {
        if (mRemoveCollectCall == null) {
            mRemoveCollectCall = getNetEngine().collectNamecard("collectOrCancelCollect", id, "1");
            mRemovingCardId = id;
            enqueueNetRequest(mRemoveCollectCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Matches by identity; each branch also clears its field so the next request can be sent.
        if (mCollectNamecardCall == call) {
            mCollectNamecardCall = null;
            ResponseBase<PageData<Namecard>> body = (ResponseBase<PageData<Namecard>>) response.body();
            if (body != null && body.data != null) {
                // Page 1 replaces the list and later pages append. The third argument is true
                // after page 1, so the existing adapter is reused.
                if (body.data.getPageNum() == 1) {
                    mCollectData.clear();
                }
                mCollectData.addAll(body.data.getList());
                setGridData(mCollectData, body.data.areThereMoreData(false), body.data.getPageNum() != 1);
                showNoData();
            }
        }
        if (mRemoveCollectCall == call) {
            mRemoveCollectCall = null;
            mRemovingCardId = null;
            // After a removal succeeds, the list is reloaded from page 1 instead of deleting the
            // item locally.
            requestCollectData(false);
        }
    }

    @Override
    public void responseRequestFail(Call call, int errorCode, String errorCause) {
        // On failure the pending call is cleared so later requests are not blocked, and visibility
        // is updated.
        if (mCollectNamecardCall == call) {
            mCollectNamecardCall = null;

            showNoData();
        }
        if (mRemoveCollectCall == call) {
            mRemoveCollectCall = null;
            mRemovingCardId = null;
        }
    }

    /**
     * The adapter and listeners are built only for the first page. The listeners index into cards,
     * which is mCollectData, so positions stay valid as later pages are appended to that same
     * list.
     */
    private void setGridData(List<Namecard> cards, boolean hasMore, boolean isLoadMore) {
        if (!isLoadMore) {
            BaseListAdapter.OnItemClickListener onItemClickListener = (view, position) -> {
                ContactMainActivity.startActivity(PersonalMyCollectActivity.this, cards.get(position), false, true);
            };
            SelectionAdapter.OnCheckItemClickListener checkItemClickListener = (position, isChecked) -> {
                Namecard namecard = cards.get(position);
                if (isChecked) {
                    // The check callback asks the server to remove the card and returns the same
                    // checked flag it was given.
                    requestRemoveCollect(namecard.getAutoID().toString());
                }
                return isChecked;
            };
            mAdapter = new SelectionAdapter(this, cards, R.layout.collected_name_card_item, onItemClickListener, SelectionNamecardHolder.class);
            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(hasMore, false, mAdapter, recyclerView, null,
                    createLoadMoreListener(mAdapter, () -> {
                        requestCollectData(true);
                        return true;
                    })
            );
            mAdapter.setCheckListener(checkItemClickListener);
            recyclerView.setAdapter(mAdapter);
        }
        // Every call puts the adapter in mode 1 with every item checked. changeMoreStatus gets 2
        // when no more pages remain and 0 otherwise.
        mAdapter.switchMode(1);
        ArrayList<Boolean> checkedStatus = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            checkedStatus.add(true);
        }
        mAdapter.updateData(cards);
        mAdapter.updateCheckedStatus(checkedStatus);
        mAdapter.changeMoreStatus((!hasMore) ? 2 : 0);
    }

    private void showNoData() {
        // The adapter is only created once the first page has loaded
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            if (recyclerView.getVisibility() != View.INVISIBLE) {
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
