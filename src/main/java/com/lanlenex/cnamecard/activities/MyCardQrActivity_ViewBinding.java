/*
 * Binds the views of the QR card screen into MyCardQrActivity's fields through ButterKnife's
 * Utils, on top of the base activity binding, and clears them again on unbind. Each of the seven
 * lookups is required, so a layout missing any of these ids fails while the binding is built, with
 * a message naming the field.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.CircleImageView;

public class MyCardQrActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private MyCardQrActivity target;

  @UiThread
  public MyCardQrActivity_ViewBinding(MyCardQrActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardQrActivity_ViewBinding(MyCardQrActivity target, View source) {
    // The base binding runs first, so its own fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.nameCardDim = Utils.findRequiredViewAsType(source, R.id.name_card_dim, "field 'nameCardDim'", ImageView.class);
    target.saveQrBtn = Utils.findRequiredViewAsType(source, R.id.save_qr_btn, "field 'saveQrBtn'", Button.class);
    target.myCardLl = Utils.findRequiredViewAsType(source, R.id.my_card_ll, "field 'myCardLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCardQrActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userName = null;
    target.position = null;
    target.company = null;
    target.nameCardDim = null;
    target.saveQrBtn = null;
    target.myCardLl = null;

    // The base fields are released last, after this subclass's own fields.
    super.unbind();
  }
}
