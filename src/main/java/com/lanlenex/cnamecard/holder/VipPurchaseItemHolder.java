/*
 * Fills one product row with a name, a unit-and-price label and a position-based background, and
 * forwards taps to the list's listener. The BindView fields must be filled by the matching binding
 * class before bindViewHolder runs.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.main.ShopProduct;

public class VipPurchaseItemHolder extends BaseListAdapter.BaseViewHolder {


    public VipPurchaseItemHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.item_root)
    View itemRoot;

    @Override
    public void bindViewHolder(BaseListAdapter adapter, Object model, BaseListAdapter.OnItemClickListener listener, final int position, int viewType) {
        ShopProduct shopProduct = (ShopProduct) model;
        name.setText(shopProduct.getProductName());
        // Unit and price are joined by a space, e.g. unit "$" and price 30 give "$ 30"; getPrice
        // must not return null.
        money.setText(shopProduct.getUnit() + " " + shopProduct.getPrice().toString());

        // background style cycles through three variants by position
        int type = position % 3;
        // Starts from the first pair, which stays for type 0; position 4 gives 4 % 3 = 1 and
        // switches to the second pair, and isSelected picks the variant.
        int drawable = shopProduct.isSelected() ? R.drawable.round_purchase_1_selected_background : R.drawable.round_purchase_1_background;
        if (type == 1) {
            drawable = shopProduct.isSelected() ? R.drawable.round_purchase_2_selected_background : R.drawable.round_purchase_2_background;
        } else if (type == 2) {
            drawable = shopProduct.isSelected() ? R.drawable.round_purchase_3_selected_background : R.drawable.round_purchase_3_background;
        }

        itemRoot.setBackground(name.getContext().getDrawable(drawable));
        // The tap handler goes on container, not itemRoot, and reports the position captured at
        // bind time.
        if (listener != null)
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
    }
}
