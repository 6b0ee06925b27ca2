/*
 * Extends the base activity binding with this screen's views. It fills commodityDetail with the
 * required TabLayout and forwards debounced back_img clicks to onClick. unbind clears these
 * references before handing off to the superclass, and it throws if the bindings were already
 * cleared.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class CommodityDetailActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private CommodityDetailActivity target;

  private View backImgView;

  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    // The superclass binding runs first, against the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.commodityDetail = Utils.findRequiredViewAsType(source, R.id.commodity_detail, "field 'commodityDetail'", TabLayout.class);
    // back_img has no field, so only this view reference is kept, so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommodityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityDetail = null;

    backImgView.setOnClickListener(null);
    backImgView = null;

    // The superclass unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
