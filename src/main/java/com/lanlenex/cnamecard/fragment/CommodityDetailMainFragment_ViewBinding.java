/*
 * Binds the commodity detail fragment's list, count label and five clickable views, and routes
 * every click on those five to the fragment's single onClick(View) handler, which can tell them
 * apart by the view passed in. The clickable views are kept in fields so that unbind can detach
 * their listeners. unbind then clears the fragment's fields and finally the base binding's.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class CommodityDetailMainFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CommodityDetailMainFragment target;

    /**
     * Kept only so unbind can remove the listeners; of these five views the fragment itself holds
     * just the collection view, as a TextView.
     */
    private View collectionView;
    private View customerServiceView;
    private View addShopCartView;
    private View shoppingCartView;
    private View immediatelyBuyView;

    @UiThread
    public CommodityDetailMainFragment_ViewBinding(final CommodityDetailMainFragment target, View source) {
        super(target, source);

        this.target = target;

        target.commodityRv = Utils.findRequiredViewAsType(source, R.id.commodity_rv, "field 'commodityRv'", RecyclerView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);

        View view;

        // The collection view is both a field and a click source, so it is found once and then
        // cast, and the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.collection, "field 'collecteTv' and method 'onClick'");
        target.collecteTv = Utils.castView(view, R.id.collection, "field 'collecteTv'", TextView.class);
        collectionView = view;
        // ButterKnife's debouncing listener; doClick gets the clicked view and hands it to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.customer_service, "method 'onClick'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.add_shop_cart, "method 'onClick'");
        addShopCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.shopping_cart, "method 'onClick'");
        shoppingCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.immediately_buy, "method 'onClick'");
        immediatelyBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommodityDetailMainFragment target = this.target;

        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityRv = null;
        target.countTv = null;
        target.collecteTv = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable.
        collectionView.setOnClickListener(null);
        collectionView = null;

        customerServiceView.setOnClickListener(null);
        customerServiceView = null;

        addShopCartView.setOnClickListener(null);
        addShopCartView = null;

        shoppingCartView.setOnClickListener(null);
        shoppingCartView = null;

        immediatelyBuyView.setOnClickListener(null);
        immediatelyBuyView = null;

        super.unbind();
    }
}
