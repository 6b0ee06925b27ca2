/*
 * Looks up the list and refresh layout of DrawbackAfterSaleActivity by id and assigns them to its
 * fields on top of the base binding, then clears them on unbind.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrawbackAfterSaleActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private DrawbackAfterSaleActivity target;

  @UiThread
  public DrawbackAfterSaleActivity_ViewBinding(DrawbackAfterSaleActivity target) {
    // Uses the activity's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawbackAfterSaleActivity_ViewBinding(DrawbackAfterSaleActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is absent or has another type, and the message
    // names the field.
    target.drawbackList = Utils.findRequiredViewAsType(source, R.id.drawback_list, "field 'drawbackList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DrawbackAfterSaleActivity target = this.target;
    // Unbinding can be done once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawbackList = null;
    target.refreshLayout = null;

    // The base class unbinds after this class's own fields are cleared.
    super.unbind();
  }
}
