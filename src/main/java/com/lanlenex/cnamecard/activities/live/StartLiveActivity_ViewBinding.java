/*
 * Wires StartLiveActivity to its views. The constructor assigns four required views to the
 * activity's fields and gives six controls debounced listeners that all call onViewClicked with
 * the clicked view; unbind clears the fields and listeners in the same groups. Each control's view
 * is kept in its own field because the activity holds no reference to it.
 */
package com.lanlenex.cnamecard.activities.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class StartLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartLiveActivity target;

  /**
   * One field per click-only control, read in unbind to detach its listener.
   */
  private View liveCloseIvView;
  private View roomNameTvView;
  private View sponsorshipTvView;
  private View accessPwdTvView;
  private View viewCostTvView;
  private View hourListTvView;

  @UiThread
  public StartLiveActivity_ViewBinding(StartLiveActivity target) {
    // Searches from the decor view, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    // The base binding runs first, so base class views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // The typed lookup throws if the id is missing or the view is not the expected class, for
    // example if live_bg_rl were not a RelativeLayout.
    target.anchorNameTv = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.liveBgRl = Utils.findRequiredViewAsType(source, R.id.live_bg_rl, "field 'liveBgRl'", RelativeLayout.class);
    target.liveUserLv = Utils.findRequiredViewAsType(source, R.id.live_user_lv, "field 'liveUserLv'", RecyclerView.class);
    // These six views are not stored on the activity; only their listeners matter, and each passes
    // the clicked view so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onViewClicked'");
    liveCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_name_tv, "method 'onViewClicked'");
    roomNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sponsorship_tv, "method 'onViewClicked'");
    sponsorshipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.access_pwd_tv, "method 'onViewClicked'");
    accessPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cost_tv, "method 'onViewClicked'");
    viewCostTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hour_list_tv, "method 'onViewClicked'");
    hourListTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StartLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind throws instead of clearing twice; the local
    // copy still lets the fields below be nulled.
    this.target = null;

    target.anchorNameTv = null;
    target.incomeTv = null;
    target.liveBgRl = null;
    target.liveUserLv = null;

    // Removing the listeners stops later clicks from reaching the activity.
    liveCloseIvView.setOnClickListener(null);
    liveCloseIvView = null;
    roomNameTvView.setOnClickListener(null);
    roomNameTvView = null;
    sponsorshipTvView.setOnClickListener(null);
    sponsorshipTvView = null;
    accessPwdTvView.setOnClickListener(null);
    accessPwdTvView = null;
    viewCostTvView.setOnClickListener(null);
    viewCostTvView = null;
    hourListTvView.setOnClickListener(null);
    hourListTvView = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
