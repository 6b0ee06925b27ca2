/*
 * Connects RedPackgetGroupDetailActivity's annotated fields to views in its layout and wires the
 * change row's click to onViewClicked. Construction looks up each required view by id and fails if
 * one is missing or has the wrong type. unbind clears the same fields and the click listener, and
 * it may be called only once.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RedPackgetGroupDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedPackgetGroupDetailActivity target;

  private View view7f090501;

  @UiThread
  public RedPackgetGroupDetailActivity_ViewBinding(RedPackgetGroupDetailActivity target) {
    // With no explicit root, the activity's decor view is searched, so this must run after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackgetGroupDetailActivity_ViewBinding(final RedPackgetGroupDetailActivity target,
      View source) {
    // Passes the same target and root to the base binding before binding this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBarView'");
    target.tvSdetailInputMoney = Utils.findRequiredViewAsType(source, R.id.tv_show_money_num, "field 'tvSdetailInputMoney'", TextView.class);
    target.priceUnitTv = Utils.findRequiredViewAsType(source, R.id.price_unit_tv, "field 'priceUnitTv'", TextView.class);
    target.ivSdetailSingle = Utils.findRequiredViewAsType(source, R.id.iv_sdetail_single, "field 'ivSdetailSingle'", ImageView.class);
    target.tvSdetailFromUser = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_from_user, "field 'tvSdetailFromUser'", TextView.class);
    target.tvSdetailContent = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_content, "field 'tvSdetailContent'", TextView.class);
    target.lvGroupDetail = Utils.findRequiredViewAsType(source, R.id.lv_group_detail, "field 'lvGroupDetail'", RecyclerView.class);
    target.tvLableShow = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLableShow'", TextView.class);
    // The change row is kept in view7f090501 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.look_small_change_ll, "field 'lookSmallChangeLl' and method 'onViewClicked'");
    target.lookSmallChangeLl = Utils.castView(view, R.id.look_small_change_ll, "field 'lookSmallChangeLl'", LinearLayout.class);
    view7f090501 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so onViewClicked does
    // not open the change screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RedPackgetGroupDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvSdetailInputMoney = null;
    target.priceUnitTv = null;
    target.ivSdetailSingle = null;
    target.tvSdetailFromUser = null;
    target.tvSdetailContent = null;
    target.lvGroupDetail = null;
    target.tvLableShow = null;
    target.lookSmallChangeLl = null;

    view7f090501.setOnClickListener(null);
    view7f090501 = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
