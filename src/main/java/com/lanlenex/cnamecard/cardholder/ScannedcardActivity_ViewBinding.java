/*
 * Connects ScannedcardActivity's fields to views found under a root view, the window's decor view
 * by default: the grid, the refresh layout, the no-data layout and the save text. Clicks on the
 * save text are routed through a debouncing listener to OnClick. unbind nulls those fields and
 * removes the listener, and throws if it is called a second time.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ScannedcardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScannedcardActivity target;

  private View saveView;

  @UiThread
  public ScannedcardActivity_ViewBinding(ScannedcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannedcardActivity_ViewBinding(final ScannedcardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scanned_card_gv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperl, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save, "field 'saveText' and method 'OnClick'");
    target.saveText = Utils.castView(view, R.id.save, "field 'saveText'", TextView.class);
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap on save calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScannedcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.no_data_ll = null;
    target.saveText = null;

    // saveView is kept separately because target.saveText was nulled above, yet the listener still
    // has to be removed from the view.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
