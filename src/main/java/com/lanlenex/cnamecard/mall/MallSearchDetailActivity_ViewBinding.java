/*
 * Binds a MallSearchDetailActivity's views to its fields, wires click handling, and undoes both on
 * unbind. The constructor looks up each id in the source view and casts it where the field needs a
 * specific type. For the sales-volume row, price row, new-goods text and sort icon, it also
 * installs a listener that forwards to the activity's onViewClicked, and keeps those four views in
 * fields. unbind runs once after construction: it clears the activity's fields, detaches the four
 * listeners, then releases the base bindings.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class MallSearchDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MallSearchDetailActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View salesVolumeRlView;
  private View priceRlView;
  private View newGoodsTvView;
  private View sortIvView;

  @UiThread
  public MallSearchDetailActivity_ViewBinding(MallSearchDetailActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchDetailActivity_ViewBinding(final MallSearchDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.salesVolumeTv = Utils.findRequiredViewAsType(source, R.id.sales_volume_tv, "field 'salesVolumeTv'", TextView.class);
    View view;
    // One lookup serves both the field and the listener; castView then checks the type and names
    // only the field if the cast fails.
    view = Utils.findRequiredView(source, R.id.sales_volume_rl, "field 'salesVolumeRl' and method 'onViewClicked'");
    target.salesVolumeRl = Utils.castView(view, R.id.sales_volume_rl, "field 'salesVolumeRl'", RelativeLayout.class);
    salesVolumeRlView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call, and
    // all four views share that one handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price_rl, "field 'priceRl' and method 'onViewClicked'");
    target.priceRl = Utils.castView(view, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
    priceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_goods_tv, "field 'newGoodsTv' and method 'onViewClicked'");
    target.newGoodsTv = Utils.castView(view, R.id.new_goods_tv, "field 'newGoodsTv'", TextView.class);
    newGoodsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_iv, "field 'sortIv' and method 'onViewClicked'");
    target.sortIv = Utils.castView(view, R.id.sort_iv, "field 'sortIv'", ImageView.class);
    sortIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goodsLv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goodsLv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MallSearchDetailActivity target = this.target;
    // A second unbind fails here instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.searchEt = null;
    target.salesVolumeTv = null;
    target.salesVolumeRl = null;
    target.priceTv = null;
    target.priceRl = null;
    target.newGoodsTv = null;
    target.sortIv = null;
    target.goodsLv = null;
    target.swipeLayout = null;

    // The anonymous listeners capture target, so they are detached before the views are dropped
    // and stop referencing the activity.
    salesVolumeRlView.setOnClickListener(null);
    salesVolumeRlView = null;
    priceRlView.setOnClickListener(null);
    priceRlView = null;
    newGoodsTvView.setOnClickListener(null);
    newGoodsTvView = null;
    sortIvView.setOnClickListener(null);
    sortIvView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
