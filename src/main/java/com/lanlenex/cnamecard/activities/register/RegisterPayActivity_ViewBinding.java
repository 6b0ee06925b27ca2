/*
 * Connects RegisterPayActivity to its layout. The constructor looks up the product list view and
 * the pay button inside the given root view, assigns the list to the activity field and routes
 * button clicks to onViewClicked through a debouncing listener. unbind reverses this and may run
 * only once, because a second call finds the target cleared and throws.
 */
package com.lanlenex.cnamecard.activities.register;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RegisterPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterPayActivity target;

  private View viewPayBtn;

  @UiThread
  public RegisterPayActivity_ViewBinding(RegisterPayActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.payTypeListview = Utils.findRequiredViewAsType(source, R.id.pay_type_listview, "field 'payTypeListview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTypeListview = null;

    // Removing the listener stops the button from calling into the released activity.
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;

    super.unbind();
  }
}
