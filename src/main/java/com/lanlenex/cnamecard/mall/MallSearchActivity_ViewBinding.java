/*
 * Connects MallSearchActivity's fields to the views in its layout and sends clicks on the cancel
 * text and the delete-record icon to its onViewClicked. The constructor looks up each view under
 * source and checks it against the field's type. It also keeps the two clickable views, so that
 * unbind can remove their listeners later. Unbind clears every field and listener, and it may run
 * only once: a second call throws.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class MallSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MallSearchActivity target;

  private View view7f090139;

  private View view7f090229;

  @UiThread
  public MallSearchActivity_ViewBinding(MallSearchActivity target) {
    // With only the activity given, its window's decor view is the root that every lookup
    // searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchActivity_ViewBinding(final MallSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // One lookup serves both the field, after a type check, and the click listener. The
    // description names both uses, so a missing view reports both in its error.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view7f090139 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_record_iv, "field 'deleteRecordIv' and method 'onViewClicked'");
    target.deleteRecordIv = Utils.castView(view, R.id.delete_record_iv, "field 'deleteRecordIv'", ImageView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.historySearchTab = Utils.findRequiredViewAsType(source, R.id.history_search_tab, "field 'historySearchTab'", TagContainerLayout.class);
    target.historySearchLayout = Utils.findRequiredViewAsType(source, R.id.history_search_layout, "field 'historySearchLayout'", LinearLayout.class);
    target.hotSearchTab = Utils.findRequiredViewAsType(source, R.id.hot_search_tab, "field 'hotSearchTab'", TagContainerLayout.class);
    target.hotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_layout, "field 'hotSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MallSearchActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeated unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.searchEt = null;
    target.cancelTv = null;
    target.deleteRecordIv = null;
    target.historySearchTab = null;
    target.historySearchLayout = null;
    target.hotSearchTab = null;
    target.hotSearchLayout = null;

    // The anonymous listeners hold the activity, so they are removed from the kept views, which
    // would otherwise keep it reachable.
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;

    super.unbind();
  }
}
