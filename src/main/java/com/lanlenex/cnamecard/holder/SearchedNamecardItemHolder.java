/*
 * Caches a search result row's views; each bind fills them from a Namecard, sets the exchange
 * label from its apply status and gives the exchange, contact and row areas one shared click
 * listener.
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
 * Shows one search result: head, name, position, company, the exchange button (or "applied" once an
 * exchange was sent) and the contact button. Every tap goes to the item click listener with the
 * tapped view.
 */
public class SearchedNamecardItemHolder extends BaseListAdapter.BaseViewHolder {
    ImageView userHead;
    TextView name;
    TextView position;
    TextView company;
    View confirmLayout;
    TextView exchange;
    View callLayout;

    public SearchedNamecardItemHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.user_head);
        name = itemView.findViewById(R.id.name);
        position = itemView.findViewById(R.id.position);
        company = itemView.findViewById(R.id.company);
        confirmLayout = itemView.findViewById(R.id.confirm_layout);
        exchange = itemView.findViewById(R.id.exchange);
        callLayout = itemView.findViewById(R.id.call_layout);
    }

    @Override
    public void bindViewHolder(BaseListAdapter listAdapter, Object item, BaseListAdapter.OnItemClickListener itemClick, int pos, int gridRowCount) {
        // Non-Namecard items leave the row untouched.
        if (!(item instanceof Namecard)) {
            return;
        }
        Namecard namecard = (Namecard) item;
        name.setText(namecard.getRealName());
        position.setText(namecard.getPosition());
        company.setText(namecard.getCompanyName());
        // applyStatus may be null: null or 0 gives the exchange label, any other value such as 1
        // gives the applied label. The null test must come first, since unboxing a null would
        // throw.
        boolean applied = namecard.getApplyStatus() != null && namecard.getApplyStatus() != 0;
        exchange.setText(applied ? R.string.already_applied : R.string.exchange_card);
        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(namecard.getHeadImageUrl()));
        if (itemClick != null) {
            // One listener object serves all three areas, each reporting the bind-time pos and its
            // own view, which is how the listener tells an exchange tap from a call or row tap.
            View.OnClickListener listener = v -> itemClick.onItemClick(v, pos);
            confirmLayout.setOnClickListener(listener);
            callLayout.setOnClickListener(listener);
            container.setOnClickListener(listener);
        }
    }
}
