/*
 * Fills a list row with a person's real name and head image, loading the image through the Album
 * loader from a server path. Taps on the whole row container go to the adapter's click listener
 * with the row position.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.personalcenter.BlackPersonItem;
import com.yanzhenjie.album.Album;

public class BlackItemHolder extends BaseListAdapter.BaseViewHolder {

    @BindView(R.id.user_head)
    ImageView userHead;

    @BindView(R.id.name)
    TextView name;


    public BlackItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object data, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewType) {
        // Data of any other type leaves the name and image untouched but still gets the click
        // handler below.
        if (data instanceof BlackPersonItem) {
            BlackPersonItem personItem = (BlackPersonItem)data;
            name.setText(personItem.getRealName());
            Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(personItem.getHeadImgUrl()));
        }
        if (itemClickListener != null) {
            // container comes from the base holder, so the tap area is the row itself rather than
            // a single child view.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
