/*
 * Fills a name-card row with the card's real name, position and company name, and loads its head
 * image through Album's configured loader after ProtocolUtil turns it into a full server URL. The
 * four views and the inherited checkBox are looked up once in the constructor, and bindViewHolder
 * only sets their content.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.yanzhenjie.album.Album;

/**
 * Shows one name card (head, name, position, company) with a check box for SelectionAdapter.
 */
public class SelectionNamecardHolder extends BaseListAdapter.BaseViewHolder {
    ImageView userHead;
    TextView name;
    TextView position;
    TextView company;

    public SelectionNamecardHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.user_head);
        name = itemView.findViewById(R.id.name);
        position = itemView.findViewById(R.id.position);
        company = itemView.findViewById(R.id.company);
        checkBox = itemView.findViewById(R.id.selection_cb);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int pos, int gridRowCount) {
        // Anything but a Namecard returns early, which leaves the previous texts and head image on
        // a reused row.
        if (!(item instanceof Namecard)) {
            return;
        }
        Namecard namecard = (Namecard) item;
        name.setText(namecard.getRealName());
        position.setText(namecard.getPosition());
        company.setText(namecard.getCompanyName());
        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(namecard.getHeadImageUrl()));
    }
}
