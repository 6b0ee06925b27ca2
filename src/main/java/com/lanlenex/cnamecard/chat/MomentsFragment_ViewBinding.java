/*
 * Binds MomentsFragment's status bar spacer, the list, the comment input row with its edit box and
 * send button, the body layout and the unread-message row with its counter from the inflated view,
 * and clears them again on unbind. No click handlers are attached here, so the fragment sets up
 * any listeners on these views itself. Every lookup is required, so a layout missing any of these
 * ids fails at construction with a message naming the field.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MomentsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MomentsFragment target;

  @UiThread
  public MomentsFragment_ViewBinding(MomentsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'statusBarView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
    target.moments_msg_rl = Utils.findRequiredViewAsType(source, R.id.moments_msg_rl, "field 'moments_msg_rl'", RelativeLayout.class);
    target.moments_unread_tv = Utils.findRequiredViewAsType(source, R.id.moments_unread_tv, "field 'moments_unread_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MomentsFragment target = this.target;
    // Guards against a second unbind: the first one sets target to null, so the fields are cleared
    // only once and the base binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.recyclerView = null;
    target.editText = null;
    target.sendBtn = null;
    target.edittextbody = null;
    target.bodyLayout = null;
    target.moments_msg_rl = null;
    target.moments_unread_tv = null;

    super.unbind();
  }
}
