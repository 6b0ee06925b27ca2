/*
 * Binds ModifyPasswordActivity's submitLayout to the FrameLayout modify_password_submit_ll and
 * routes its clicks, debounced, to the activity's onClick. It implements Unbinder directly, so
 * unbind clears only this field and listener and has no base binding to call. unbind can run once,
 * and a second call throws.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View submitClickView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The cast then fails, naming submitLayout, if the view is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.modify_password_submit_ll, "method 'onClick'");
    target.submitLayout = Utils.castView(view, R.id.modify_password_submit_ll, "field 'submitLayout'", FrameLayout.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitLayout = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
