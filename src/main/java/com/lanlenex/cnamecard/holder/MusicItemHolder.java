/*
 * Shows one track in a music list with a numbered title and with a status text and status icon,
 * both chosen from the track's play status by toStatusText and toStatusImage. Taps on the info
 * area and on the exchange button share one listener that reports the row position.
 */
package com.lanlenex.cnamecard.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.main.MusicItem;

public class MusicItemHolder extends BaseListAdapter.BaseViewHolder {

    @BindView(R.id.music_info_layout)
    LinearLayout music_info_layout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.exchange)
    TextView exchange;

    // Play status: 0 try, 1 waiting, 2 playing, 3 paused
    public static String toStatusText(Context context, int playStatus) {
        // Any status outside 0 to 3 maps to 0, and that returns an empty string instead of a
        // resource lookup.
        int ret = ((playStatus == 0) ?   R.string.try_status :
                (((playStatus == 1) ?   R.string.waiting_status:
                        ((playStatus == 2) ?   R.string.playing_status:
                                ((playStatus == 3) ?   R.string.pause_status: 0)))));
        return ((ret == 0) ? "" : context.getString(ret));
    }

    /**
     * Statuses 0 and 3 share one icon, and 1 and 2 share another. Any other value gives -1, which
     * bindViewHolder treats as no icon.
     */
    public static int toStatusImage(int playStatus) {
        return ((playStatus == 0) ? R.mipmap.shiting :
                (((playStatus == 1) ?   R.mipmap.znating:
                        ((playStatus == 2) ?   R.mipmap.znating:
                                ((playStatus == 3) ?   R.mipmap.shiting: -1)))));
    }

    public MusicItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object musicItem, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewType) {
        MusicItem music = (MusicItem)musicItem;
        // Numbering starts at 1: position 2 with the file name "Song" shows "3. Song".
        name.setText((position+1)+". "+music.getFileName());
        status.setText(toStatusText(name.getContext(), music.getPlayStatus()));
        int imageId = toStatusImage(music.getPlayStatus());
        if (imageId >= 0) {
            // The icon is placed to the left of the status text at its intrinsic size.
            Drawable drawable = name.getContext().getResources().getDrawable(imageId);
            status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        if (itemClickListener != null) {
            View.OnClickListener onClickListener = view -> itemClickListener.onItemClick(view, position);
            music_info_layout.setOnClickListener(onClickListener);
            exchange.setOnClickListener(onClickListener);
        }
    }
}
