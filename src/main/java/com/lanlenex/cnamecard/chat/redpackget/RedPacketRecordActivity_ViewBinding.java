/*
 * Fills the activity's two view fields with views looked up by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RedPacketRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedPacketRecordActivity target;

  @UiThread
  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the view is missing or of another type; the quoted name is used in that
    // error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.redpacketRecordLv = Utils.findRequiredViewAsType(source, R.id.redpacket_record_lv, "field 'redpacketRecordLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.redpacketRecordLv = null;

    super.unbind();
  }
}
