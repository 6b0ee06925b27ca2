/*
 * Connects the fragment's three grouping views to onViewClicked and removes those connections on
 * unbind. The constructor finds each view by id, failing with an error if one is missing, and
 * keeps a reference to it so unbind can later detach its listener. Every listener forwards the
 * clicked view to the same method, which tells the choices apart by id.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class IntelligentGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IntelligentGroupFragment target;

  /**
   * Kept only so unbind can reach these views and remove their listeners.
   */
  private View classifiedByCityView;

  private View classifiedByIndustryView;

  private View classifiedByJobView;

  @UiThread
  public IntelligentGroupFragment_ViewBinding(final IntelligentGroupFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.classified_by_city_rl, "method 'onViewClicked'");
    classifiedByCityView = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not start the
    // list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classified_by_industry_rl, "method 'onViewClicked'");
    classifiedByIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classified_by_job, "method 'onViewClicked'");
    classifiedByJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding a reference back to the fragment after
    // unbind.
    classifiedByCityView.setOnClickListener(null);
    classifiedByCityView = null;
    classifiedByIndustryView.setOnClickListener(null);
    classifiedByIndustryView = null;
    classifiedByJobView.setOnClickListener(null);
    classifiedByJobView = null;

    super.unbind();
  }
}
