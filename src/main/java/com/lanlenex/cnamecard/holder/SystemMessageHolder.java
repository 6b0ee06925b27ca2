/*
 * Binds a MessageBox2 row with its topic, add time and content, and shows the red dot unless
 * isRead is 1. With a listener, a click on the inherited container passes the position on and
 * hides the dot at once.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.main.message.MessageBox2;

/**
 * Shows one system notice: topic, time, content and a red dot while it is unread.
 */
public class SystemMessageHolder extends BaseListAdapter.BaseViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(com.mf.R.id.time)
    TextView time;
    @BindView(com.mf.upload.R.id.content)
    TextView content;
    @BindView(R.id.red_hot_tv)
    TextView red_hot_tv;

    public SystemMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int position, int gridRowCount) {
        if (!(item instanceof MessageBox2)) {
            return;
        }
        MessageBox2 message = (MessageBox2) item;
        title.setText(message.getTopic());
        time.setText(message.getAddTime());
        content.setText(message.getContent());
        // Only an isRead of exactly 1 hides the dot; null, 0 or any other value shows it.
        red_hot_tv.setVisibility(message.getIsRead() != null && message.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        if (itemClick != null) {
            container.setOnClickListener(v -> {
                itemClick.onItemClick(v, position);
                // Hiding the dot here changes only this view. The MessageBox2 keeps its isRead, so
                // a later bind of the same item shows the dot again unless that value is changed
                // elsewhere.
                red_hot_tv.setVisibility(View.GONE);
            });
        }
    }
}
