/*
 * Binds ScanListActivity's switch, swipe-refresh layout, recycler view, search view and save view
 * to the activity's fields, and sends clicks on the save view to the activity's OnClick method.
 * The constructor looks each view up by resource id in the given root. unbind must follow it once:
 * it nulls every field and removes the listener, and a second call throws.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ScanListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanListActivity target;

  private View saveTvListenerView;

  @UiThread
  public ScanListActivity_ViewBinding(ScanListActivity target) {
    // With no root given, the window decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanListActivity_ViewBinding(final ScanListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_, "field 'aSwitch'", Switch.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEt'", SearchView.class);
    // The save view is fetched untyped, then cast, and the untyped reference is kept in
    // saveTvListenerView, so unbind can still detach the listener after nulling the activity's
    // field.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveTv' and method 'OnClick'");
    target.saveTv = Utils.castView(view, R.id.save, "field 'saveTv'", TextView.class);
    saveTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.swipeRefreshLayout = null;
    target.cardRv = null;
    target.searchEt = null;
    target.saveTv = null;

    saveTvListenerView.setOnClickListener(null);
    saveTvListenerView = null;

    super.unbind();
  }
}
