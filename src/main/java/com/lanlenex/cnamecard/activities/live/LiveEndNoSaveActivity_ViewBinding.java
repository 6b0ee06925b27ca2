/*
 * Attaches a debounced click listener to live_end_back_btn that calls
 * LiveEndNoSaveActivity.onViewClicked, and removes that listener in unbind. No fields of the
 * activity are filled, so the button view is the only thing remembered.
 */
package com.lanlenex.cnamecard.activities.live;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class LiveEndNoSaveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveEndNoSaveActivity target;

  private View liveEndBackBtnView;

  @UiThread
  public LiveEndNoSaveActivity_ViewBinding(LiveEndNoSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveEndNoSaveActivity_ViewBinding(final LiveEndNoSaveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no live_end_back_btn, so the activity's content must already be
    // set.
    view = Utils.findRequiredView(source, R.id.live_end_back_btn, "method 'onViewClicked'");
    liveEndBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws here, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    liveEndBackBtnView.setOnClickListener(null);
    liveEndBackBtnView = null;

    super.unbind();
  }
}
