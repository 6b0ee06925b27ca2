/*
 * Shows one name-card exchange request: the requester's name, head image and, where the layout has
 * one, a status label. A request whose status is 0 shows the agree/deny layout and hides the
 * status label, and any other status does the reverse. One click listener is shared by the agree
 * and deny buttons, the row and the head image. It passes on the clicked view, so the adapter's
 * listener tells them apart by the view it receives.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.message.MessageExchange;
import com.yanzhenjie.album.Album;

public class ExchangeNamecardItemHolder extends BaseListAdapter.BaseViewHolder {
    private static final String TAG = "ExchangeItemHolder";
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    @Nullable
    TextView status;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.deny)
    TextView deny;
    @BindView(R.id.confirm_layout)
    ViewGroup confirmLayout;

    public ExchangeNamecardItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object data, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewType) {
        // Null data returns before any click handler is set.
        if (data == null) {
            return;
        }
        if (data instanceof MessageExchange) {
            MessageExchange exchangeItem = (MessageExchange)data;
            name.setText(exchangeItem.getRealName());
            // status is bound with the optional lookup and is null when the layout has no status
            // view, hence the checks on this line and on the visibility line.
            if (status != null) status.setText(exchangeItem.getStatusName());
            Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(exchangeItem.getHeadImgUrl()));
            if (status != null) status.setVisibility(exchangeItem.getStatus() == 0 ? View.GONE : View.VISIBLE);
            // For example, status 0 gives the confirm layout VISIBLE and the status label GONE;
            // status 1 gives the opposite.
            confirmLayout.setVisibility(exchangeItem.getStatus() == 0 ? View.VISIBLE : View.GONE);
        } else {
            if (data != null) Log.e(TAG, "itemData.getClass().getName()");
        }
        if (itemClickListener != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            };
            agree.setOnClickListener(clickListener);
            deny.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
            userHead.setOnClickListener(clickListener);
        }
    }
}
