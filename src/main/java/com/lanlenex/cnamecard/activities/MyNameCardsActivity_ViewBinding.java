/*
 * Binds MyNameCardsActivity's card list and empty-state view from its window, and nulls them on
 * unbind. Both lookups are optional, so a layout without either id leaves that field null instead
 * of failing. This class implements Unbinder directly rather than extending the base binding.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class MyNameCardsActivity_ViewBinding implements Unbinder {
  private MyNameCardsActivity target;

  @UiThread
  public MyNameCardsActivity_ViewBinding(MyNameCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNameCardsActivity_ViewBinding(MyNameCardsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.namecards, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = source.findViewById(R.id.no_data_ll);
  }

  @Override
  public void unbind() {
    MyNameCardsActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
