/*
 * Connects a SearchShopActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields. It attaches debounced
 * click listeners to the like, sales volume, price and new product views, and all four forward to
 * the activity's OnClick. Those four clickable views are also kept here so that unbind can detach
 * their listeners. The constructor must run before the activity touches its bound fields, and
 * unbind may run only once: it clears every field and listener it set, then lets the base binding
 * clear its own.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchShopActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private SearchShopActivity target;

  /**
   * Clickable views kept only so that unbind can remove the listeners attached to them.
   */
  private View likeView;
  private View salesVolumeView;
  private View priceTvView;
  private View newProductView;

  @UiThread
  public SearchShopActivity_ViewBinding(SearchShopActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", TextView.class);
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'OnClick'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", TextView.class);
    likeView = view;
    // The debounced listener suppresses rapid repeated clicks and passes the clicked view
    // unchanged to target.OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commodity_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sales_volume, "field 'salesVolume' and method 'OnClick'");
    target.salesVolume = Utils.castView(view, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    salesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv, "field 'priceTv' and method 'OnClick'");
    target.priceTv = Utils.castView(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    priceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_product, "field 'newProduct' and method 'OnClick'");
    target.newProduct = Utils.castView(view, R.id.new_product, "field 'newProduct'", TextView.class);
    newProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchShopActivity target = this.target;
    // A second unbind fails here instead of reaching the view references below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLogo = null;
    target.shopName = null;
    target.attention = null;
    target.like = null;
    target.arrowBack = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.salesVolume = null;
    target.priceTv = null;
    target.newProduct = null;
    target.searchText = null;
    target.noDataLl = null;

    // Detaching the listener drops the view's reference to the listener, which captured the target
    // activity.
    likeView.setOnClickListener(null);
    likeView = null;
    salesVolumeView.setOnClickListener(null);
    salesVolumeView = null;
    priceTvView.setOnClickListener(null);
    priceTvView = null;
    newProductView.setOnClickListener(null);
    newProductView = null;

    // Base unbind is called last, after this class has released everything it bound.
    super.unbind();
  }
}
