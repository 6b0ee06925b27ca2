/*
 * Butter Knife binding that finds ReadedOverActivity's message TextView after the base binding has
 * run, and sets the field back to null on unbind.
 */
package com.lanlenex.cnamecard.chat.friend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ReadedOverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReadedOverActivity target;

  @UiThread
  public ReadedOverActivity_ViewBinding(ReadedOverActivity target) {
    // With no root view given, the lookup uses the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadedOverActivity_ViewBinding(ReadedOverActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvReadedover = Utils.findRequiredViewAsType(source, R.id.tv_readedover, "field 'tvReadedover'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadedOverActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadedover = null;

    super.unbind();
  }
}
