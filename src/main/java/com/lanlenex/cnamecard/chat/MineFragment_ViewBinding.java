/*
 * Wires MineFragment's header views and two row layouts from the inflated source view into the
 * fragment's fields, and sends clicks on both rows to the fragment's single onViewClicked handler,
 * which gets the tapped view so it can tell the rows apart. The constructor binds and unbind
 * releases. Unbind may run only once per binding, after which the fragment's view fields are null
 * and the rows have no click listeners. The base binding handles its own fields before and after
 * this class's work.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MineFragment target;

  /**
   * Holds the moments row view itself so unbind can still remove its click listener after the
   * fragment's field has been cleared.
   */
  private View view2131296984;

  private View view2131296987;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBarView'");
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.rightPanel = Utils.findRequiredViewAsType(source, R.id.right_panel, "field 'rightPanel'", LinearLayout.class);
    // findRequiredView fails with an error naming the field and method when the layout lacks this
    // id. The view is looked up untyped first because it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.my_moments_rl, "field 'myMomentsRl' and method 'onViewClicked'");
    target.myMomentsRl = Utils.castView(view, R.id.my_moments_rl, "field 'myMomentsRl'", RelativeLayout.class);
    view2131296984 = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_redpacket_rl, "field 'myRedpacketRl' and method 'onViewClicked'");
    target.myRedpacketRl = Utils.castView(view, R.id.my_redpacket_rl, "field 'myRedpacketRl'", RelativeLayout.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails this check because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.headerIv = null;
    target.nameTv = null;
    target.positionTv = null;
    target.likeCountTv = null;
    target.rightPanel = null;
    target.myMomentsRl = null;
    target.myRedpacketRl = null;

    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;

    super.unbind();
  }
}
