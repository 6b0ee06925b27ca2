/*
 * Binds HourListModel rows to the live_hour_list_item layout for the hourly ranking list, writing
 * each row's serial number into the ranking text view.
 */
package com.lanlenex.cnamecard.activities.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.model.HourListModel;

public class LiveHourListAdapter extends BaseQuickAdapter<HourListModel, BaseViewHolder> {

    public LiveHourListAdapter(Context context) {
        super(R.layout.live_hour_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HourListModel item) {
        // Appending an empty string turns the int serial number into text, because
        // BaseViewHolder.setText with a plain int would treat it as a string resource id.
        helper.setText(R.id.ranking_tv,item.getSerialNum() + "");

        ImageView headImageIv = helper.getView(R.id.avatar_iv);
        View bottomLineView = helper.getView(R.id.bottom_line_view);

    }
}
