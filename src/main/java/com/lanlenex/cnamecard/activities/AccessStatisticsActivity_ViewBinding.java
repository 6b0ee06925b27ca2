/*
 * Binds AccessStatisticsActivity's annotated fields to views found under a root view, by default
 * the window's decor view. It also wires the two tab buttons to onViewClicked through
 * DebouncingOnClickListener. Every lookup is required, so a missing view or a wrong type makes
 * Utils throw, and the error names the field. unbind reverses the work: it nulls every bound field
 * and detaches both click listeners. A second unbind throws.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.WXSportStatistics;

public class AccessStatisticsActivity_ViewBinding implements Unbinder {
  private AccessStatisticsActivity target;

  /**
   * Keeps the access_me view so unbind can detach its click listener.
   */
  private View view2131296298;

  /**
   * Keeps the collect_me view for the same reason.
   */
  private View view2131296674;

  @UiThread
  public AccessStatisticsActivity_ViewBinding(AccessStatisticsActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessStatisticsActivity_ViewBinding(final AccessStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click binding; the description text appears only in
    // the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.access_me, "field 'accessMe' and method 'onViewClicked'");
    target.accessMe = Utils.castView(view, R.id.access_me, "field 'accessMe'", TextView.class);
    view2131296298 = view;
    // Passes the clicked view through, so onViewClicked can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_me, "field 'collectMe' and method 'onViewClicked'");
    target.collectMe = Utils.castView(view, R.id.collect_me, "field 'collectMe'", TextView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.wxStatistics = Utils.findRequiredViewAsType(source, R.id.wxs_statistics, "field 'wxStatistics'", WXSportStatistics.class);
    target.stepLayout = Utils.findRequiredViewAsType(source, R.id.access_layout, "field 'stepLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.accessCount = Utils.findRequiredViewAsType(source, R.id.access_count, "field 'accessCount'", TextView.class);
    target.todayAccessCount = Utils.findRequiredViewAsType(source, R.id.today_access_count, "field 'todayAccessCount'", TextView.class);
    target.collectMeCount = Utils.findRequiredViewAsType(source, R.id.total_collect, "field 'collectMeCount'", TextView.class);
    target.date_rg = Utils.findRequiredViewAsType(source, R.id.date_rg, "field 'date_rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessStatisticsActivity target = this.target;
    // Makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.accessMe = null;
    target.collectMe = null;
    target.day = null;
    target.week = null;
    target.month = null;
    target.wxStatistics = null;
    target.stepLayout = null;
    target.collectLayout = null;
    target.accessCount = null;
    target.todayAccessCount = null;
    target.collectMeCount = null;
    target.date_rg = null;

    // Removing the listeners stops both views from holding click handlers that refer to the
    // activity.
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
