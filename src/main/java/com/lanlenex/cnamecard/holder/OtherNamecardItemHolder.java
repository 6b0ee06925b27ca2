/*
 * Looks up four views once per row and, on each bind, fills them from a Namecard and wires the row
 * tap to the list's click listener.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.yanzhenjie.album.Album;

/**
 * Shows one of a contact's other name cards in the contact page's grid; a tap opens it.
 */
public class OtherNamecardItemHolder extends BaseListAdapter.BaseViewHolder {
    ImageView userHead;
    TextView name;
    TextView position;
    TextView company;

    public OtherNamecardItemHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.user_head);
        name = itemView.findViewById(R.id.name);
        position = itemView.findViewById(R.id.position);
        company = itemView.findViewById(R.id.company);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int pos, int gridRowCount) {
        // Any item that is not a Namecard leaves the row as it was.
        if (!(item instanceof Namecard)) {
            return;
        }
        Namecard namecard = (Namecard) item;
        name.setText(namecard.getRealName());
        position.setText(namecard.getPosition());
        company.setText(namecard.getCompanyName());
        // The stored head path is made a full server URL and loaded through Album's configured
        // loader.
        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(namecard.getHeadImageUrl()));
        if (itemClick != null) {
            // pos is captured at bind time, so the click reports the position the row had when it
            // was bound.
            container.setOnClickListener(v -> itemClick.onItemClick(v, pos));
        }
    }
}
