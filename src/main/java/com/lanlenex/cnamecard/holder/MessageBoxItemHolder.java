/*
 * Shows one message-box entry: the topic as the name, the content as the source line, the add
 * time, and two images loaded from server paths through the Album loader. Only taps on the head
 * image reach the adapter's listener, which receives the row position.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.message.MessageBox2;
import com.yanzhenjie.album.Album;

public class MessageBoxItemHolder extends BaseListAdapter.BaseViewHolder {
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.relative_time)
    TextView relativeTime;
    /**
     * Bound with the optional lookup, so it is null when the layout has no namecard_head view.
     */
    @BindView(R.id.namecard_head)
    @Nullable
    ImageView namecardHead;

    public MessageBoxItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object data, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewType) {
        // Data of any other type leaves the row as it was and sets no click handler.
        if (!(data instanceof MessageBox2)) {
            return;
        }
        MessageBox2 messageBox = (MessageBox2)data;
        name.setText(messageBox.getTopic());
        source.setText(messageBox.getContent());
        relativeTime.setText(messageBox.getAddTime());

        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(messageBox.getPicUrl1()));
        Album.getAlbumConfig().getAlbumLoader().load(namecardHead, ProtocolUtil.getFullServerUrl(messageBox.getPicUrl2()));

        if (itemClickListener != null) {
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
