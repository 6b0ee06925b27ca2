/*
 * Binds LiveReadyBottomView's five annotated views and routes their clicks to its onViewClicked.
 * The constructor looks up each view by id under the source view, casts it into the target's
 * field, keeps a reference and installs a debouncing click listener. unbind later clears the
 * target's fields and these references and removes the listeners, so one binding object serves one
 * bind and one unbind.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class LiveReadyBottomView_ViewBinding implements Unbinder {
  private LiveReadyBottomView target;

  private View liveProtocolTvView;

  private View liveShareIvView;

  private View startLiveBtnView;

  private View switchCameraIvView;

  private View beautyIvView;

  @UiThread
  public LiveReadyBottomView_ViewBinding(LiveReadyBottomView target) {
    // Using the target as its own source means the views are searched inside the panel itself.
    this(target, target);
  }

  @UiThread
  public LiveReadyBottomView_ViewBinding(final LiveReadyBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from the layout, and the
    // description names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.live_protocol_tv, "field 'liveProtocolTv' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, again using the description in its
    // message.
    target.liveProtocolTv = Utils.castView(view, R.id.live_protocol_tv, "field 'liveProtocolTv'", TextView.class);
    liveProtocolTvView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run again, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_iv, "field 'liveShareIv' and method 'onViewClicked'");
    target.liveShareIv = Utils.castView(view, R.id.live_share_iv, "field 'liveShareIv'", ImageView.class);
    liveShareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_btn, "field 'startLiveBtn' and method 'onViewClicked'");
    target.startLiveBtn = Utils.castView(view, R.id.start_live_btn, "field 'startLiveBtn'", Button.class);
    startLiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_iv, "field 'switchCameraIv' and method 'onViewClicked'");
    target.switchCameraIv = Utils.castView(view, R.id.switch_camera_iv, "field 'switchCameraIv'", ImageView.class);
    switchCameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_iv, "field 'beautyIv' and method 'onViewClicked'");
    target.beautyIv = Utils.castView(view, R.id.beauty_iv, "field 'beautyIv'", ImageView.class);
    beautyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReadyBottomView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views marks this binding as spent.
    this.target = null;

    target.liveProtocolTv = null;
    target.liveShareIv = null;
    target.startLiveBtn = null;
    target.switchCameraIv = null;
    target.beautyIv = null;

    // Removing each listener drops the anonymous class's reference to the target, and each view
    // reference is nulled right after.
    liveProtocolTvView.setOnClickListener(null);
    liveProtocolTvView = null;
    liveShareIvView.setOnClickListener(null);
    liveShareIvView = null;
    startLiveBtnView.setOnClickListener(null);
    startLiveBtnView = null;
    switchCameraIvView.setOnClickListener(null);
    switchCameraIvView = null;
    beautyIvView.setOnClickListener(null);
    beautyIvView = null;
  }
}
