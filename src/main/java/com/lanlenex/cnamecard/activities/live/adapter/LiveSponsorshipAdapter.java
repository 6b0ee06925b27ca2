/*
 * Binds SponsorshipModel rows to the live_sponsorship_item layout, writing only each sponsor's
 * serial number into the ranking text view.
 */
package com.lanlenex.cnamecard.activities.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.model.SponsorshipModel;

/**
 * 赞助商
 */

public class LiveSponsorshipAdapter extends BaseQuickAdapter<SponsorshipModel, BaseViewHolder> {

    public LiveSponsorshipAdapter(Context context) {
        super(R.layout.live_sponsorship_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SponsorshipModel model) {
        // The empty-string concatenation sends the number as text rather than as a string resource
        // id.
        helper.setText(R.id.ranking_tv,model.getSerialNum()+"");
    }
}
