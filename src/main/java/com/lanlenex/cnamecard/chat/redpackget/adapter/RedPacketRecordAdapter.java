/*
 * Fills rows of the red packet record list with the sender, the amount with its currency text, and
 * the gain time. A month header is shown above a row when that row starts a group. Groups are
 * keyed by timestamps that DateUtils.getTimeStamp produces from each item's gain time text.
 */
package com.lanlenex.cnamecard.chat.redpackget.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.redpackget.model.RedPacketRecordResponse;
import com.lanlenex.cnamecard.utils.DateUtils;

public class RedPacketRecordAdapter
    extends BaseQuickAdapter<RedPacketRecordResponse.DataBean.QueryResultMiniVoBean.ListBean, BaseViewHolder> {

  public RedPacketRecordAdapter() {
    super(R.layout.activity_redpacket_record_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, RedPacketRecordResponse.DataBean.QueryResultMiniVoBean.ListBean item) {
    // Prefers the nickname and falls back to the passport name when the nickname is empty or null.
    helper.setText(R.id.redpacket_sender_tv, TextUtils.isEmpty(item.getSendRedBagNickName())?item.getSendRedBagPassportName():item.getSendRedBagNickName());
    helper.setText(R.id.redpacket_amount_tv, item.getMoneyTotal() + " " + item.getMoneyTypeText());
    helper.setText(R.id.redpacket_time_tv, item.getGainTimeText());
    TextView catalog = helper.getView(R.id.catalog);
    helper.getView(R.id.bottom_line_view);
    long currentGroup = getSectionForPosition(helper.getAdapterPosition());
    int position= helper.getAdapterPosition();
    // show the month header only on the first item of each group
    if ( position == getPositionForSection(currentGroup)) {
      catalog.setVisibility(View.VISIBLE);
      // For a "yyyy-MM-dd HH:mm" style time, the date before the space is split on dashes. Its
      // second field, the month, gets the month suffix.
      catalog.setText(item.getGainTimeText().split(" ")[0].split("-")[1]+mContext.getString(R.string.period_month));
    } else {
      catalog.setVisibility(View.GONE);
    }



  }

  /**
   * A linear scan that returns the first index whose date part maps to section, or -1 when none
   * does.
   */
  public int getPositionForSection(long section) {
    for (int i = 0; i < getData().size(); i++) {
      long sectionName = DateUtils.getTimeStamp(getData().get(i).getGainTimeText().split(" ")[0]);
      if (section == sectionName) {
        return i;
      }
    }
    return -1;
  }

  public long getSectionForPosition(int position) {
    return DateUtils.getTimeStamp(getData().get(position).getGainTimeText());
  }



}
