/*
 * Binds EvaluationActivity's list and submit button to views under a source view and sends submit
 * clicks to onViewClicked, which starts the review upload. unbind clears both fields and the click
 * listener, then calls the base unbind, and throws if it is called a second time.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class EvaluationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluationActivity target;

  private View view2131298634;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if evaluation_lv is missing or is not a RecyclerView.
    target.evaluationLv = Utils.findRequiredViewAsType(source, R.id.evaluation_lv, "field 'evaluationLv'", RecyclerView.class);
    // The same view object backs both submitBtn and the click listener, and is kept so unbind can
    // detach the listener.
    view2131298634 = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view2131298634, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // The debouncing listener stops a rapid double tap from starting two uploads.
    view2131298634.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails at the guard above.
    this.target = null;

    target.evaluationLv = null;
    target.submitBtn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131298634.setOnClickListener(null);
    view2131298634 = null;

    super.unbind();
  }
}
