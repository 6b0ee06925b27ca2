/*
 * Binds four views of ClassifiedDetailActivity into its fields, and the save view also routes its
 * clicks to the activity's onClick through a DebouncingOnClickListener. unbind removes that
 * listener and nulls every field it set before the base class unbinds.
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

public class ClassifiedDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassifiedDetailActivity target;

  /**
   * Holds the save view so unbind can remove its click listener.
   */
  private View view7f090865;

  @UiThread
  public ClassifiedDetailActivity_ViewBinding(ClassifiedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifiedDetailActivity_ViewBinding(final ClassifiedDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.no_data_ll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'no_data_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.classified_detail, "field 'recyclerView'", RecyclerView.class);
    // The save view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    // castView throws if the view found under R.id.save is not a TextView.
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view7f090865 = view;
    // Repeated rapid taps are filtered before reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperl, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassifiedDetailActivity target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data_ll = null;
    target.recyclerView = null;
    target.save = null;
    target.refreshLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    view7f090865.setOnClickListener(null);
    view7f090865 = null;

    super.unbind();
  }
}
