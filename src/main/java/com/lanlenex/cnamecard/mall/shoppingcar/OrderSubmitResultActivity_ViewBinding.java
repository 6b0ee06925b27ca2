/*
 * Connects OrderSubmitResultActivity's amount label and two buttons to their views. The parent
 * binding runs first. After that, moneyTv is looked up and cast, and each button is stored in its
 * field and given a debounced listener that forwards to target.onClick, which branches on the view
 * id. unbind clears the fields and listeners, then calls super.unbind.
 */
package com.lanlenex.cnamecard.mall.shoppingcar;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class OrderSubmitResultActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private OrderSubmitResultActivity target;

  private View backtoFirstPageClickView;

  private View viewBtnClickView;

  @UiThread
  public OrderSubmitResultActivity_ViewBinding(OrderSubmitResultActivity target) {
    // Uses the window decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitResultActivity_ViewBinding(final OrderSubmitResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    // One lookup serves two purposes: the result is cast into the field and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.backto_first_page, "field 'backtoFirstPageBtn' and method 'onClick'");
    target.backtoFirstPageBtn = Utils.castView(view, R.id.backto_first_page, "field 'backtoFirstPageBtn'", TextView.class);
    // The view is kept so that unbind can remove its listener without needing the target.
    backtoFirstPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second button after the first button's listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.view_btn, "field 'viewBtn' and method 'onClick'");
    target.viewBtn = Utils.castView(view, R.id.view_btn, "field 'viewBtn'", TextView.class);
    viewBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSubmitResultActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.backtoFirstPageBtn = null;
    target.viewBtn = null;

    // Detaching the listeners releases the anonymous classes' references to the activity.
    backtoFirstPageClickView.setOnClickListener(null);
    backtoFirstPageClickView = null;
    viewBtnClickView.setOnClickListener(null);
    viewBtnClickView = null;

    // The parent binding is undone last, mirroring the constructor, which called super first.
    super.unbind();
  }
}
