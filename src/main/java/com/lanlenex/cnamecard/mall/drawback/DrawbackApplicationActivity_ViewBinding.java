/*
 * Looks up the views of DrawbackApplicationActivity by id and assigns them to its fields, then
 * sends clicks on six of them (submit, reason selector, the third image and the three delete
 * buttons) to the activity's single onClick method. Each of those six views is also kept in a
 * private field, so that unbind can detach its listener after clearing the activity's fields. All
 * other views, including the first two images, the image layouts, the note field and the cargo
 * list, are bound without listeners.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class DrawbackApplicationActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private DrawbackApplicationActivity target;

  /**
   * Each of these fields holds one of the clickable views bound below, kept only so unbind can
   * remove its listener.
   */
  private View view7f090948;

  private View view7f090266;

  private View view7f0903b3;

  private View view7f0903ae;

  private View view7f0903b1;

  private View view7f0903b4;

  @UiThread
  public DrawbackApplicationActivity_ViewBinding(DrawbackApplicationActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawbackApplicationActivity_ViewBinding(final DrawbackApplicationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the same view can both be cast
    // into the field and given a listener; the message names both the field and the method for the
    // error case.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitOrder' and method 'onClick'");
    target.submitOrder = Utils.castView(view, R.id.submit, "field 'submitOrder'", TextView.class);
    view7f090948 = view;
    // The debouncing listener filters rapid repeat clicks, and every listener forwards to the same
    // target.onClick, which has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drawback_type_selector, "field 'drawbackReasonType' and method 'onClick'");
    target.drawbackReasonType = Utils.castView(view, R.id.drawback_type_selector, "field 'drawbackReasonType'", TextView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", TextView.class);
    // Only image3 takes clicks; image1 and image2 are bound for display only.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
    target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layouts are kept as plain View, so no type check is applied to them.
    target.image1Layout = Utils.findRequiredView(source, R.id.image1_layout, "field 'image1Layout'");
    target.image2Layout = Utils.findRequiredView(source, R.id.image2_layout, "field 'image2Layout'");
    target.image3Layout = Utils.findRequiredView(source, R.id.image3_layout, "field 'image3Layout'");
    view = Utils.findRequiredView(source, R.id.image1_delete, "field 'image1Delete' and method 'onClick'");
    // The delete buttons are also kept as plain View and are not cast.
    target.image1Delete = view;
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2_delete, "field 'image2Delete' and method 'onClick'");
    target.image2Delete = view;
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3_delete, "field 'image3Delete' and method 'onClick'");
    target.image3Delete = view;
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawbackNote = Utils.findRequiredViewAsType(source, R.id.drawback_note, "field 'drawbackNote'", EditText.class);
    target.cargoList = Utils.findRequiredViewAsType(source, R.id.cargo_list, "field 'cargoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawbackApplicationActivity target = this.target;
    // Unbinding can be done once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitOrder = null;
    target.moneyTotal = null;
    target.drawbackReasonType = null;
    target.uploadText = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image1Layout = null;
    target.image2Layout = null;
    target.image3Layout = null;
    target.image1Delete = null;
    target.image2Delete = null;
    target.image3Delete = null;
    target.drawbackNote = null;
    target.cargoList = null;

    // The anonymous listeners capture target, so removing them drops each view's reference to the
    // activity. This goes through the private fields because the activity's own fields were nulled
    // above.
    view7f090948.setOnClickListener(null);
    view7f090948 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;

    // The base class unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
