/*
 * Binds ApplyBusinessActivity to its views. The constructor finds the required apply_business
 * view, stores it in the activity's field, and forwards its clicks to onClick through a debouncing
 * listener. unbind clears the field and the listener, and it can succeed only once per binding.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class ApplyBusinessActivity_ViewBinding implements Unbinder {
  private ApplyBusinessActivity target;

  private View applyBusinessView;

  @UiThread
  public ApplyBusinessActivity_ViewBinding(ApplyBusinessActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBusinessActivity_ViewBinding(final ApplyBusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if source has no apply_business view, so the
    // layout must contain that id.
    view = Utils.findRequiredView(source, R.id.apply_business, "field 'applyBusiness' and method 'onClick'");
    target.applyBusiness = Utils.castView(view, R.id.apply_business, "field 'applyBusiness'", TextView.class);
    applyBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyBusinessActivity target = this.target;
    // target is nulled just below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBusiness = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    applyBusinessView.setOnClickListener(null);
    applyBusinessView = null;
  }
}
