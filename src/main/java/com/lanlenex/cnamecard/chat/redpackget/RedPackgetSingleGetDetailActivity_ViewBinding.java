/*
 * Binds RedPackgetSingleGetDetailActivity's annotated fields to views found by id under a root,
 * and wires the look_small_change_ll row to onViewClicked. unbind nulls those fields and detaches
 * the click listener. It may run only once per binding.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RedPackgetSingleGetDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedPackgetSingleGetDetailActivity target;

  /**
   * Keeps the clicked row so that unbind can remove its listener even after the target's fields
   * are cleared.
   */
  private View view7f090501;

  @UiThread
  public RedPackgetSingleGetDetailActivity_ViewBinding(RedPackgetSingleGetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackgetSingleGetDetailActivity_ViewBinding(
      final RedPackgetSingleGetDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivSdetailSingle = Utils.findRequiredViewAsType(source, R.id.iv_sdetail_single, "field 'ivSdetailSingle'", ImageView.class);
    target.tvSdetailFromUser = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_from_user, "field 'tvSdetailFromUser'", TextView.class);
    target.tvSdetailContent = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_content, "field 'tvSdetailContent'", TextView.class);
    target.tvShowMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_show_money_num, "field 'tvShowMoneyNum'", TextView.class);
    // Found as a plain View first because it serves both as the lookSmallChangeLl field, cast
    // next, and as the click source. The description names both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.look_small_change_ll, "field 'lookSmallChangeLl' and method 'onViewClicked'");
    target.lookSmallChangeLl = Utils.castView(view, R.id.look_small_change_ll, "field 'lookSmallChangeLl'", LinearLayout.class);
    view7f090501 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.priceUnitTv = Utils.findRequiredViewAsType(source, R.id.price_unit_tv, "field 'priceUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackgetSingleGetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivSdetailSingle = null;
    target.tvSdetailFromUser = null;
    target.tvSdetailContent = null;
    target.tvShowMoneyNum = null;
    target.lookSmallChangeLl = null;
    target.priceUnitTv = null;

    // Removing the listener releases its reference to the final target captured by the anonymous
    // class.
    view7f090501.setOnClickListener(null);
    view7f090501 = null;

    super.unbind();
  }
}
