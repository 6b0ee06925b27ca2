/*
 * Caches the visitor row's views and, on each bind, writes a RecentAccessItem's name, access date
 * and head image, then routes both the contact button and the whole row to one item click
 * listener.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.mynamecard.RecentAccessItem;
import com.yanzhenjie.album.Album;

/**
 * Shows one visitor of my card (head, name, time); the contact button reports its own id to the
 * item click listener.
 */
public class RecentAccessItemHolder extends BaseListAdapter.BaseViewHolder {
    ImageView userHead;
    TextView name;
    TextView relativeTime;
    View contactBtn;

    public RecentAccessItemHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.user_head);
        name = itemView.findViewById(R.id.name);
        relativeTime = itemView.findViewById(R.id.relative_time);
        contactBtn = itemView.findViewById(R.id.im_contact_call_btn);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int pos, int gridRowCount) {
        if (!(item instanceof RecentAccessItem)) {
            return;
        }
        RecentAccessItem access = (RecentAccessItem) item;
        // The passport name, not a nickname, is what the row shows.
        name.setText(access.getPassportName());
        relativeTime.setText(access.getAccessDate());
        // Head path made a full server URL, loaded through Album's loader.
        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(access.getHeadUrl()));
        if (itemClick != null) {
            // Both taps report the same pos; the listener tells them apart only by the view it
            // receives.
            contactBtn.setOnClickListener(v -> itemClick.onItemClick(v, pos));
            container.setOnClickListener(v -> itemClick.onItemClick(v, pos));
        }
    }
}
