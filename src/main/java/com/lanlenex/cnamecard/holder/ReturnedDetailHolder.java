/*
 * Finds the title view once and, on each bind, writes the item's text into it and forwards row
 * taps with their position.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;

/**
 * One row of the return detail list (item_returned): shows the entry's text; the whole row is
 * clickable.
 */
public class ReturnedDetailHolder extends BaseListAdapter.BaseViewHolder {

    private TextView title;

    public ReturnedDetailHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, final BaseListAdapter.OnItemClickListener itemClick, final int position, int gridRowCount) {
        // Any object is accepted; its toString is shown, and a null item shows an empty title.
        title.setText(item == null ? "" : item.toString());
        if (itemClick != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time value, final so the anonymous listener can capture
                    // it.
                    itemClick.onItemClick(v, position);
                }
            });
        }
    }
}
