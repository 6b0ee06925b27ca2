/*
 * Shows one music group in a list: its name, its cover image loaded from a server path, and a
 * count label. Taps anywhere on the row container go to the adapter's listener with the row
 * position.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.GroupItem;
import com.yanzhenjie.album.Album;

public class MusicGroupItemHolder extends BaseListAdapter.BaseViewHolder {
    @BindView(R.id.group_image)
    ImageView groupImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.goto_group)
    ImageView image;
    public MusicGroupItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object groupItem, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewType) {
        GroupItem music = (GroupItem)groupItem;
        name.setText(music.getGroupName());
        // The count is the item size followed by the unit string from resources. A size of 12
        // shows "12" joined directly to that unit, with no space between them.
        count.setText(music.getItemSize().toString()+name.getContext().getString(R.string.music_number_unit));

        Album.getAlbumConfig().getAlbumLoader().load(groupImage, ProtocolUtil.getFullServerUrl(music.getGroupImageUrl()));

        if (itemClickListener != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
