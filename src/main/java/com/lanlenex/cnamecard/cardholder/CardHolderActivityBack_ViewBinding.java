/*
 * Binds three views of CardHolderActivityBack into its fields and routes clicks on three other
 * views to the activity's onClick, each through a DebouncingOnClickListener. It keeps those three
 * click views so unbind can remove their listeners and drop every reference it set.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class CardHolderActivityBack_ViewBinding extends BaseActivity_ViewBinding {
  private CardHolderActivityBack target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view7f09018a;

  private View view7f09018b;

  private View view7f09018c;

  @UiThread
  public CardHolderActivityBack_ViewBinding(CardHolderActivityBack target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardHolderActivityBack_ViewBinding(final CardHolderActivityBack target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, so binding fails at once instead of leaving a null field.
    target.flatTabGroup = Utils.findRequiredViewAsType(source, R.id.flat_tab_group, "field 'flatTabGroup'", TabLayout.class);
    target.intelligentGrouping = Utils.findRequiredViewAsType(source, R.id.intelligent_grouping_ll, "field 'intelligentGrouping'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_gv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.classified_by_city_rl, "method 'onClick'");
    view7f09018a = view;
    // The debouncing listener drops repeated rapid clicks and passes the first one to the
    // activity's shared onClick, which tells the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classified_by_industry_rl, "method 'onClick'");
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classified_by_job, "method 'onClick'");
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardHolderActivityBack target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flatTabGroup = null;
    target.intelligentGrouping = null;
    target.recyclerView = null;

    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;

    // The base class unbinds its own views after this class has cleared its own.
    super.unbind();
  }
}
