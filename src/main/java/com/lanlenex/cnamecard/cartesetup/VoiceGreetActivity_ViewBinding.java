/*
 * Wires VoiceGreetActivity to its layout: the constructor finds each required view by id and
 * stores it in the activity's fields. The recorded and delete views get debounced click listeners
 * that forward to the activity's onClick. unbind reverses this, clearing the fields and detaching
 * both listeners, and can run only once.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.CircleProgress;

public class VoiceGreetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceGreetActivity target;

  /**
   * Kept so unbind can detach the recorded view's click listener.
   */
  private View view7f0907dc;

  /**
   * Kept so unbind can detach the delete view's click listener.
   */
  private View view7f090228;

  @UiThread
  public VoiceGreetActivity_ViewBinding(VoiceGreetActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceGreetActivity_ViewBinding(final VoiceGreetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recordImg = Utils.findRequiredViewAsType(source, R.id.record_prev, "field 'recordImg'", ImageView.class);
    // One lookup serves both the field and the click binding; a missing required view makes the
    // lookup throw with this description.
    view = Utils.findRequiredView(source, R.id.recorded, "field 'recordAfter' and method 'onClick'");
    target.recordAfter = Utils.castView(view, R.id.recorded, "field 'recordAfter'", ImageView.class);
    view7f0907dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tip'", TextView.class);
    target.recordedMask = Utils.findRequiredViewAsType(source, R.id.recorded_mask, "field 'recordedMask'", ImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleprogress, "field 'circleProgress'", CircleProgress.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceGreetActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordImg = null;
    target.recordAfter = null;
    target.deleteImg = null;
    target.tip = null;
    target.recordedMask = null;
    target.circleProgress = null;
    target.recordTime = null;

    view7f0907dc.setOnClickListener(null);
    view7f0907dc = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;

    super.unbind();
  }
}
