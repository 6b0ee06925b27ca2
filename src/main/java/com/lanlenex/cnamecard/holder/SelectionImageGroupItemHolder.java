/*
 * Fills a photo-group row with its name, its item count and its cover. The cover is loaded by
 * Album's configured loader from the full server URL that ProtocolUtil builds. The views,
 * including the inherited checkBox, are found once in the constructor, and binding only refills
 * them.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.GroupItem;
import com.yanzhenjie.album.Album;

/**
 * Shows one photo album: cover, name and number of images, with a check box for SelectionAdapter.
 */
public class SelectionImageGroupItemHolder extends BaseListAdapter.BaseViewHolder {
    ImageView groupImage;
    TextView name;
    TextView count;

    public SelectionImageGroupItemHolder(View itemView) {
        super(itemView);
        groupImage = itemView.findViewById(R.id.group_image);
        name = itemView.findViewById(R.id.name);
        count = itemView.findViewById(R.id.count);
        checkBox = itemView.findViewById(R.id.selection_cb);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int position, int gridRowCount) {
        // Items of any other type return early and leave the row's previous content in place.
        if (!(item instanceof GroupItem)) {
            return;
        }
        GroupItem group = (GroupItem) item;
        name.setText(group.getGroupName());
        // A null size shows as 0, and a size of 12 shows as 12.
        count.setText(group.getItemSize() == null ? "0" : group.getItemSize().toString());
        Album.getAlbumConfig().getAlbumLoader().load(groupImage, ProtocolUtil.getFullServerUrl(group.getGroupImageUrl()));
    }
}
