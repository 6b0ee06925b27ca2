/*
 * Shows the user's bank cards in a list and lets each be unbound after a confirmation dialog; a
 * button opens AddingBankActivity to add one. The card list is requested in onStart, so it reloads
 * each time the screen becomes visible again, including on return from adding a card. Two Call
 * fields hold the list and unbind requests in flight, and the shared callbacks match responses to
 * them by reference. A failed unbind and a successful one both trigger a fresh list request.
 * setupData builds a new adapter around each list received.
 */
package com.lanlenex.cnamecard.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.BankCardItemHolder;
import com.lanlenex.cnamecard.utils.DialogHelp;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.bean.UnbindBankcardBean;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.PageData;
import com.mf.protocol.money.BankCardItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bank card list
 */
public class BankListActivity extends BaseActivity {

    private static final String TAG = "BankListActivity";

    @BindView(R.id.bank_card_list)
    RecyclerView recyclerView;

    @BindView(R.id.add_bank)
    View addBankBtn;

    /**
     * The last page received; only its list is used, through setupData.
     */
    PageData<BankCardItem> mData;
    Call<ResponseBase<PageData<BankCardItem>>> mBankCardListCall;
    Call<ResponseBase<UnbindBankcardBean>> mUnbindBankcardCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_bank_card).setNavigationIcon(R.mipmap.classify_back_icon);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate refreshes the list whenever the activity is
        // shown again.
        requestBankCards();
    }

    @Override
    @OnClick(R.id.add_bank)
    public void onClick(View view) {
        super.onClick(view);
        if (R.id.add_bank == view.getId()) {
            Intent intent = new Intent(this, AddingBankActivity.class);
            startActivity(intent);
        }
    }


    void requestUnbindCard(final String cardName, final String cardNumber) {
        // A pending unbind blocks another one until its response clears the field.
        if (null == mUnbindBankcardCall) {
            mUnbindBankcardCall = getNetEngine().removeBankcard("deleteBind", cardName, cardNumber);
            enqueueNetRequest(mUnbindBankcardCall);
        }
    }

    void requestBankCards() {
        if (null == mBankCardListCall) {
            // Asks for the list with 0 as the second argument; a list request already pending
            // makes this a no-op.
            mBankCardListCall = getNetEngine().getBankcards("list", 0);
            enqueueNetRequest(mBankCardListCall);
        }
    }

    @Override
    public void responseRequestFail(Call call, int errorCode, String responseMessage) {
        // A toast appears here only when the message is empty; a non-empty failure message is not
        // shown.
        if (TextUtils.isEmpty(responseMessage)) {
            toast(getString(R.string.connection_error));
        }
        if (mBankCardListCall == call) {
            mBankCardListCall = null;
        } else if (mUnbindBankcardCall == call) {
            // After a failed unbind the list is reloaded, so the screen matches the server's
            // state.
            requestBankCards();
            mUnbindBankcardCall = null;
        }
    }

    @Override
    public void responseRequestSuccess(Call call,Response response) {
        if (mBankCardListCall == call) {
            if (null != response.body()) {
                ResponseBase<PageData<BankCardItem>> base = (ResponseBase<PageData<BankCardItem>>) response.body();
                // A body without data or without a list clears the pending call and keeps the
                // current adapter.
                if (base.data == null || base.data.getList() == null) {
                    mBankCardListCall = null;
                    return;
                }
                mData = (PageData<BankCardItem>) base.data;
                setupData(mData.getList());
            }
            mBankCardListCall = null;
        } else if (mUnbindBankcardCall == call) {
            ResponseBase<UnbindBankcardBean> base = (ResponseBase<UnbindBankcardBean>) response.body();//解綁收的数据

            if (base.getFlag()) {
                if(!TextUtils.isEmpty(base.getMessage())){
                    toast(base.getMessage());
                }else{
                    toast(getString(R.string.untied_successfully));
                }
                // On success the current adapter is handed null data; a new list request then
                // replaces it with a fresh adapter when that request succeeds.
                BaseListAdapter<BankCardItem> adapter = (BaseListAdapter<BankCardItem>) recyclerView.getAdapter();
                adapter.updateData(null);
                requestBankCards();
            } else {
                if(!TextUtils.isEmpty(base.getMessage())){
                    toast(base.getMessage());
                }else{
                    toast(getString(R.string.untie_failed));
                }
            }
            mUnbindBankcardCall = null;
        }
    }

    void setupData(final List<BankCardItem> cards) {
        // The listener captures this cards list, so a click position indexes the list that built
        // this adapter, not a later one.
        BaseListAdapter.OnItemClickListener mOnItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d(TAG, "onItemClick:" + position);
                final BankCardItem bankCardItem = cards.get(position);
                // The dialog shows the number formatted by BankCardItemHolder.toCardFormatString;
                // only the positive button sends the unbind with the card's name and number.
                DialogHelp.createConfirmDialog(BankListActivity.this, getString(R.string.bank_untied), getString(R.string.confirm_unbing_card_text) + BankCardItemHolder.toCardFormatString(bankCardItem.getCardNumber()) + " ?", (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestUnbindCard(bankCardItem.getCardName(), bankCardItem.getCardNumber());
                    }
                });
            }
        };
        // Each call makes a new adapter and layout manager that replace the previous ones.
        BaseListAdapter<BankCardItem> listAdapter = new BaseListAdapter<BankCardItem>(cards,
                mOnItemClickListener,
                R.layout.bank_card_item, BankCardItemHolder.class);
        recyclerView.setAdapter(listAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        // setHasFixedSize tells the RecyclerView its own size does not change with its items;
        // nested scrolling is turned off so it takes no part in a parent's nested scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }
}
