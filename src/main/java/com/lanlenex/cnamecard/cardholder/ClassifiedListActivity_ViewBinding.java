/*
 * Binds the activity's RecyclerView and empty layout from a view tree, failing with an error if
 * either id is missing, and clears both fields on unbind. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ClassifiedListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassifiedListActivity target;

  @UiThread
  public ClassifiedListActivity_ViewBinding(ClassifiedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifiedListActivity_ViewBinding(ClassifiedListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.classifiedrv = Utils.findRequiredViewAsType(source, R.id.list_classified, "field 'classifiedrv'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.no_data_ll, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    ClassifiedListActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target was set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifiedrv = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
