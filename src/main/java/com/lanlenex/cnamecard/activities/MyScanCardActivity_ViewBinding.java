/*
 * Extends the base binding to bind MyScanCardActivity's search box, switch, refresh layout, grid
 * and save button, and routes save clicks to the activity's OnClick. The save view is kept in
 * saveView so unbind can detach its listener before dropping the reference.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.ClearEditText;

public class MyScanCardActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private MyScanCardActivity target;

  private View saveView;

  @UiThread
  public MyScanCardActivity_ViewBinding(MyScanCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScanCardActivity_ViewBinding(final MyScanCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_, "field 'aSwitch'", Switch.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    // A single required lookup serves both the saveTv field and the click method, so an error for
    // a missing view names both.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveTv' and method 'OnClick'");
    target.saveTv = Utils.castView(view, R.id.save, "field 'saveTv'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // posted back, so a burst of taps calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyScanCardActivity target = this.target;
    // A repeated unbind throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.aSwitch = null;
    target.swipeRefreshLayout = null;
    target.cardRv = null;
    target.saveTv = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;

    // The base fields are cleared last.
    super.unbind();
  }
}
