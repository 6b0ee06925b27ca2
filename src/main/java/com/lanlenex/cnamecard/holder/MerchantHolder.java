/*
 * Shows a horizontally scrolling strip of merchants inside one row of the mall list. The
 * constructor gives the inner RecyclerView a horizontal LinearLayoutManager once. Each bind wraps
 * the list passed as headerData in a new MerchantAdapter and installs it.
 */
package com.lanlenex.cnamecard.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.MallMainAdapter;
import com.lanlenex.cnamecard.adapter.MerchantAdapter;

import java.util.List;

public class MerchantHolder extends MallMainAdapter.BaseViewHolder {

    /**
     * The row view's context, handed to every MerchantAdapter this holder creates.
     */
    private Context context;

    @BindView(R.id.shop_item)
    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;

    MerchantAdapter merchantAdapter;

    public MerchantHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(itemView);
        context = itemView.getContext();
        linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void bindViewHolder(Object adapter, Object data, Object headerData, MallMainAdapter.OnItemClickListener onItemClickListener, int position, int viewType) {
        // headerData must be a List, which goes to the new adapter as it is. A fresh adapter
        // replaces the old one on every bind.
        List merchantItems = (List) headerData;
        merchantAdapter = new MerchantAdapter(merchantItems,context);
        recyclerView.setAdapter(merchantAdapter);
    }


}
