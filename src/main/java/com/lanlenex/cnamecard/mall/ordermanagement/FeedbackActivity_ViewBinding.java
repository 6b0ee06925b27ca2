/*
 * Binds the feedback screen's image grid, text field and submit button onto a FeedbackActivity,
 * and sends submit clicks to its onViewClicked method through a debouncing listener. The
 * constructor looks up each view in the source view and assigns it to the activity's fields.
 * unbind reverses this: it nulls the fields and detaches the click listener, then hands off to the
 * base binding's unbind.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.NoScrollerGridView;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Keeps the submit button view so unbind can remove its click listener.
   */
  private View view2131298634;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.uploadImgGv = Utils.findRequiredViewAsType(source, R.id.upload_img_gv, "field 'uploadImgGv'", NoScrollerGridView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131298634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImgGv = null;
    target.contentEt = null;
    target.submitBtn = null;

    view2131298634.setOnClickListener(null);
    view2131298634 = null;

    super.unbind();
  }
}
