/*
 * Connects MyMemberAccountActivity's fields and click handling to its views. It implements
 * Unbinder directly, so it has no parent binding to call. The constructor assigns six view fields
 * and gives records, renewal_fee_btn and live_buy_btn debounced listeners that all forward to
 * target.onClick. unbind nulls the fields, then removes and forgets the listeners. It fails if it
 * is called twice.
 */
package com.lanlenex.cnamecard.memberaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MyMemberAccountActivity_ViewBinding implements Unbinder {
  private MyMemberAccountActivity target;

  private View recordsClickView;

  private View renewalFeeBtnClickView;

  private View liveBuyBtnClickView;

  @UiThread
  public MyMemberAccountActivity_ViewBinding(MyMemberAccountActivity target) {
    // The decor view is the root for lookups, so any id in the activity's window can be resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMemberAccountActivity_ViewBinding(final MyMemberAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // description text names the field in that error.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.referrer = Utils.findRequiredViewAsType(source, R.id.referrer, "field 'referrer'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
    // records is both a field and a click source, so the one lookup is cast into the field and
    // also receives the listener.
    view = Utils.findRequiredView(source, R.id.records, "field 'records' and method 'onClick'");
    target.records = Utils.castView(view, R.id.records, "field 'records'", TextView.class);
    recordsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renewal_fee_btn, "field 'renewalFeeBtn' and method 'onClick'");
    target.renewalFeeBtn = Utils.castView(view, R.id.renewal_fee_btn, "field 'renewalFeeBtn'", TextView.class);
    renewalFeeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // live_buy_btn has no field, so only its view is kept, for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.live_buy_btn, "method 'onClick'");
    liveBuyBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMemberAccountActivity target = this.target;
    // Nulling target on the first call makes a repeated unbind throw instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.name = null;
    target.referrer = null;
    target.deadline = null;
    target.records = null;
    target.renewalFeeBtn = null;

    // Removing each listener breaks the listener's reference back to the activity.
    recordsClickView.setOnClickListener(null);
    recordsClickView = null;
    renewalFeeBtnClickView.setOnClickListener(null);
    renewalFeeBtnClickView = null;
    liveBuyBtnClickView.setOnClickListener(null);
    liveBuyBtnClickView = null;
  }
}
