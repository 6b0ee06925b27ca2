/*
 * Connects LiveEndActivity to its inflated views. The constructor looks up each required view,
 * stores it in the activity's fields and attaches debounced click listeners that forward to
 * onViewClicked; unbind undoes each of these steps. The constructor must run after the layout is
 * set, because each lookup throws when its id is not found.
 */
package com.lanlenex.cnamecard.activities.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class LiveEndActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveEndActivity target;

  private View liveSaveBtnView;
  private View liveNoSaveBtnView;

  @UiThread
  public LiveEndActivity_ViewBinding(LiveEndActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveEndActivity_ViewBinding(final LiveEndActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.liveDurationTv = Utils.findRequiredViewAsType(source, R.id.live_duration_tv, "field 'liveDurationTv'", TextView.class);
    target.liveViewers = Utils.findRequiredViewAsType(source, R.id.live_viewers, "field 'liveViewers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_save_btn, "field 'liveSaveBtn' and method 'onViewClicked'");
    target.liveSaveBtn = Utils.castView(view, R.id.live_save_btn, "field 'liveSaveBtn'", Button.class);
    // Kept so unbind can still detach the listener after the activity's own field has been
    // cleared.
    liveSaveBtnView = view;
    // Clicks that arrive before the main thread re-enables debouncing are ignored, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_no_save_btn, "field 'liveNoSaveBtn' and method 'onViewClicked'");
    target.liveNoSaveBtn = Utils.castView(view, R.id.live_no_save_btn, "field 'liveNoSaveBtn'", Button.class);
    liveNoSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveEndActivity target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveDurationTv = null;
    target.liveViewers = null;
    target.liveSaveBtn = null;
    target.liveNoSaveBtn = null;

    liveSaveBtnView.setOnClickListener(null);
    liveSaveBtnView = null;
    liveNoSaveBtnView.setOnClickListener(null);
    liveNoSaveBtnView = null;

    super.unbind();
  }
}
