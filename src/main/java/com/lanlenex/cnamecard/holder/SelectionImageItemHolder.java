/*
 * Fills an image row by loading the item's file URL into the row's image through Album's
 * configured loader, after ProtocolUtil turns it into a full server address. The constructor also
 * assigns the inherited checkBox.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.ImageItem;
import com.yanzhenjie.album.Album;

/**
 * Shows one image (or video cover) of a group, with a check box for SelectionAdapter.
 */
public class SelectionImageItemHolder extends BaseListAdapter.BaseViewHolder {
    ImageView image;

    public SelectionImageItemHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv);
        checkBox = itemView.findViewById(R.id.selection_cb);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int position, int gridRowCount) {
        // Entries that are not ImageItem return early, so the view keeps whatever image it last
        // showed.
        if (!(item instanceof ImageItem)) {
            return;
        }
        Album.getAlbumConfig().getAlbumLoader().load(image, ProtocolUtil.getFullServerUrl(((ImageItem) item).getFileUrl()));
    }
}
