/*
 * Connects the personal-center activity to its layout. Each listed view is looked up under a root
 * view, some are cast and stored in the activity's fields, and each one gets a debounced click
 * listener that forwards to target.onViewClicked. The binding keeps its own references to the
 * clickable views so that unbind can remove their listeners and drop them. The expected order is
 * construction once and then unbind once; a second unbind throws.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class PersonalCenterMainActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as already cleared.
   */
  private PersonalCenterMainActivity target;

  private View collectLayoutView;

  private View modifyPasswordLayoutView;

  private View blackListLayoutView;

  private View clearCacheLayoutView;

  private View aboutLayoutView;

  private View submitLayoutView;

  private View userHeadView;

  private View memberLayoutView;

  private View clickView1;

  private View invitationRecordView;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  private View languageSettingsLayoutView;

  /**
   * Holds the six views bound in the constructor's loop. The length must equal the number of ids
   * listed there, or the loop overruns the array.
   */
  private View[] extraClickViews = new View[6];

  @UiThread
  public PersonalCenterMainActivity_ViewBinding(PersonalCenterMainActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterMainActivity_ViewBinding(final PersonalCenterMainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string goes into
    // that error. castView additionally checks that the view has the stated class.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    // Kept only so that unbind can detach the listener later.
    collectLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before its posted reset runs, so a
    // fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "method 'onViewClicked'");
    target.modifyPasswordLayout = Utils.castView(view, R.id.modify_password_layout, "field 'modifyPasswordLayout'", LinearLayout.class);
    modifyPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_layout, "method 'onViewClicked'");
    target.blackListLayout = Utils.castView(view, R.id.black_list_layout, "field 'blackListLayout'", LinearLayout.class);
    blackListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", LinearLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_layout, "method 'onViewClicked'");
    // Unlike the other layouts, this one is only required to be a ViewGroup.
    target.submitLayout = Utils.castView(view, R.id.submit_layout, "field 'submitLayout'", ViewGroup.class);
    submitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head, "method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are optional: when an id is missing the field is left null, and no listener or
    // stored reference is created for it.
    target.mobile = Utils.findOptionalViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.authStatus = Utils.findOptionalViewAsType(source, R.id.auth_status, "field 'authStatus'", TextView.class);
    target.memberStatus = Utils.findOptionalViewAsType(source, R.id.member, "field 'memberStatus'", TextView.class);
    // Views from here on are bound only for clicks; no activity field is set, so the binding's own
    // fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.member_layout, "method 'onViewClicked'");
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends, "method 'onViewClicked'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_record, "method 'onViewClicked'");
    invitationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297277, "method 'onViewClicked'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_layout, "method 'onViewClicked'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_layout, "method 'onViewClicked'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info, "method 'onViewClicked'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onViewClicked'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_settings_layout, "method 'onViewClicked'");
    languageSettingsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity's @OnClick ids that the lines above leave unbound.
    int extraIndex = 0;
    // Each id fills the next slot, from 0 to 5, in the order listed, and every view gets the same
    // forwarding listener as above.
    for (int id : new int[] {R.id.invite_friend_layout, R.id.environmental_protection_ll, R.id.city_service_provider_layout,
        R.id.activateable_layout, R.id.agent_layout, R.id.feedback_layout}) {
      view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      extraClickViews[extraIndex++] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PersonalCenterMainActivity target = this.target;
    // Fails on a second unbind instead of throwing a NullPointerException partway through the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any cleanup, so the check above catches a repeated call even if the
    // steps below fail.
    this.target = null;

    // Nulls the activity's view fields so that it no longer holds views from the layout.
    target.collectLayout = null;
    target.modifyPasswordLayout = null;
    target.blackListLayout = null;
    target.clearCacheLayout = null;
    target.aboutLayout = null;
    target.submitLayout = null;
    target.userHead = null;
    target.mobile = null;
    target.authStatus = null;
    target.memberStatus = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the activity reachable.
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    modifyPasswordLayoutView.setOnClickListener(null);
    modifyPasswordLayoutView = null;
    blackListLayoutView.setOnClickListener(null);
    blackListLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    invitationRecordView.setOnClickListener(null);
    invitationRecordView = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    languageSettingsLayoutView.setOnClickListener(null);
    languageSettingsLayoutView = null;
    // Relies on every slot being filled, which holds because the constructor's loop stores a view
    // for all six ids or throws before it finishes.
    for (View extra : extraClickViews) {
      extra.setOnClickListener(null);
    }
    extraClickViews = null;
  }
}
