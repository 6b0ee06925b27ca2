/*
 * Connects SellerDrawbackDetailActivity to its layout. The constructor looks up each annotated
 * view by id, stores it in the activity's field, and forwards drawback_action taps to onClick
 * through a debouncing listener. unbind clears those fields and the listener once; calling it
 * again throws IllegalStateException.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class SellerDrawbackDetailActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind so that a repeated call can be detected.
   */
  private SellerDrawbackDetailActivity target;

  /**
   * Keeps the drawback_action view so unbind can detach its listener.
   */
  private View view7f090257;

  @UiThread
  public SellerDrawbackDetailActivity_ViewBinding(SellerDrawbackDetailActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerDrawbackDetailActivity_ViewBinding(final SellerDrawbackDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type throws an exception naming the field, so the layout must
    // contain each of these ids.
    target.drawbackStatus = Utils.findRequiredViewAsType(source, R.id.drawback_status, "field 'drawbackStatus'", TextView.class);
    target.drawbackReason = Utils.findRequiredViewAsType(source, R.id.drawback_reason, "field 'drawbackReason'", TextView.class);
    target.drawbackAmount = Utils.findRequiredViewAsType(source, R.id.drawback_amount, "field 'drawbackAmount'", TextView.class);
    target.drawbackTime = Utils.findRequiredViewAsType(source, R.id.drawback_time, "field 'drawbackTime'", TextView.class);
    target.drawbackNote = Utils.findRequiredViewAsType(source, R.id.drawback_note, "field 'drawbackNote'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    // The view is found once and serves both as the drawbackAction field and as the click target.
    view = Utils.findRequiredView(source, R.id.drawback_action, "field 'drawbackAction' and method 'onClick'");
    target.drawbackAction = Utils.castView(view, R.id.drawback_action, "field 'drawbackAction'", TextView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SellerDrawbackDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawbackStatus = null;
    target.drawbackReason = null;
    target.drawbackAmount = null;
    target.drawbackTime = null;
    target.drawbackNote = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.drawbackAction = null;

    // The listener is removed before the reference is dropped, so the view stops pointing at the
    // activity.
    view7f090257.setOnClickListener(null);
    view7f090257 = null;

    // The superclass unbind runs after this class's own fields are cleared.
    super.unbind();
  }
}
