/*
 * Connects CAuthenticationForeignActivity's annotated fields to views found under a root view, and
 * wires four clickable views to the activity's onViewClicked. The constructor looks up each view
 * by id, casting it where the field has a declared type, and keeps the clickable ones in its own
 * fields so unbind can later detach their listeners. unbind clears every bound field on the
 * activity, removes those listeners and then defers to the base binding; it can run once per
 * instance.
 */
package com.lanlenex.cnamecard.cauthentication;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

/**
 * super is called first in the constructor and last in unbind, so the base binding's work brackets
 * this class's work.
 */
public class CAuthenticationForeignActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind sets it to null, which is how a second unbind is detected.
   */
  private CAuthenticationForeignActivity target;

  /**
   * view7f09008d, view7f0905f2, view7f0905fb and view7f0905f5 keep the area row and the cover,
   * info and handheld image views so unbind can remove their click listeners.
   */
  private View view7f09008d;

  private View view7f0905f2;

  private View view7f0905fb;

  private View view7f0905f5;

  @UiThread
  public CAuthenticationForeignActivity_ViewBinding(CAuthenticationForeignActivity target) {
    // With no root given, lookups run against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CAuthenticationForeignActivity_ViewBinding(final CAuthenticationForeignActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup passes a description naming the field, and for click targets also the
    // method; ButterKnife uses it in the exception it throws when the id is missing from the
    // layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBar_view, "field 'statusBarView'");
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.realName_et, "field 'realNameEt'", EditText.class);
    target.cardIdEt = Utils.findRequiredViewAsType(source, R.id.cardId_et, "field 'cardIdEt'", EditText.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    // A click target is fetched once as a plain View, cast for the field, and stored so the same
    // instance can receive the listener and later lose it.
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'areaLl' and method 'onViewClicked'");
    target.areaLl = Utils.castView(view, R.id.area_ll, "field 'areaLl'", LinearLayout.class);
    view7f09008d = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled,
    // then forwards p0 to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passportCoverTitleIv = Utils.findRequiredViewAsType(source, R.id.passport_cover_title_iv, "field 'passportCoverTitleIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passport_cover_iv, "field 'passportCoverIv' and method 'onViewClicked'");
    target.passportCoverIv = Utils.castView(view, R.id.passport_cover_iv, "field 'passportCoverIv'", ImageView.class);
    view7f0905f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passportCoverTipsIv = Utils.findRequiredViewAsType(source, R.id.passport_cover_tips_iv, "field 'passportCoverTipsIv'", TextView.class);
    target.passportInfoTitleIv = Utils.findRequiredViewAsType(source, R.id.passport_info_title_iv, "field 'passportInfoTitleIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passport_info_iv, "field 'passportInfoIv' and method 'onViewClicked'");
    target.passportInfoIv = Utils.castView(view, R.id.passport_info_iv, "field 'passportInfoIv'", ImageView.class);
    view7f0905fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passportInfoRl = Utils.findRequiredViewAsType(source, R.id.passport_info_rl, "field 'passportInfoRl'", RelativeLayout.class);
    target.passportInfoTipsIv = Utils.findRequiredViewAsType(source, R.id.passport_info_tips_iv, "field 'passportInfoTipsIv'", TextView.class);
    target.passportHandheldTitleIv = Utils.findRequiredViewAsType(source, R.id.passport_handheld_title_iv, "field 'passportHandheldTitleIv'", TextView.class);
    target.passportHandheldTipsLl = Utils.findRequiredViewAsType(source, R.id.passport_handheld_tips_ll, "field 'passportHandheldTipsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.passport_handheld_iv, "field 'passportHandheldIv' and method 'onViewClicked'");
    target.passportHandheldIv = Utils.castView(view, R.id.passport_handheld_iv, "field 'passportHandheldIv'", ImageView.class);
    view7f0905f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passportHandheldRl = Utils.findRequiredViewAsType(source, R.id.passport_handheld_rl, "field 'passportHandheldRl'", RelativeLayout.class);
    target.passportHandheldTipsIv = Utils.findRequiredViewAsType(source, R.id.passport_handheld_tips_iv, "field 'passportHandheldTipsIv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.passportInfoTv = Utils.findRequiredViewAsType(source, R.id.passport_info_tv, "field 'passportInfoTv'", TextView.class);
    target.passportHandheldTv = Utils.findRequiredViewAsType(source, R.id.passport_handheld_tv, "field 'passportHandheldTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CAuthenticationForeignActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.statusBarView = null;
    target.realNameEt = null;
    target.cardIdEt = null;
    target.areaTv = null;
    target.areaLl = null;
    target.passportCoverTitleIv = null;
    target.passportCoverIv = null;
    target.passportCoverTipsIv = null;
    target.passportInfoTitleIv = null;
    target.passportInfoIv = null;
    target.passportInfoRl = null;
    target.passportInfoTipsIv = null;
    target.passportHandheldTitleIv = null;
    target.passportHandheldTipsLl = null;
    target.passportHandheldIv = null;
    target.passportHandheldRl = null;
    target.passportHandheldTipsIv = null;
    target.submitBtn = null;
    target.passportInfoTv = null;
    target.passportHandheldTv = null;

    // Removing each listener drops the callback that captures target; the stored view reference is
    // then cleared.
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
    view7f0905f5.setOnClickListener(null);
    view7f0905f5 = null;

    // Base-class bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
