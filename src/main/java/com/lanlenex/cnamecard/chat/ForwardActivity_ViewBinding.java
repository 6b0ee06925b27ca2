/*
 * Looks up the ListView with id forward_lv in the activity's view tree and assigns it to
 * forwardLv, failing if it is absent. unbind clears that field before the superclass unbinds, and
 * a second unbind throws IllegalStateException.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ForwardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForwardActivity target;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target, View source) {
    super(target, source);
    this.target = target;

    target.forwardLv = Utils.findRequiredViewAsType(source, R.id.forward_lv, "field 'forwardLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ForwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardLv = null;

    super.unbind();
  }
}
