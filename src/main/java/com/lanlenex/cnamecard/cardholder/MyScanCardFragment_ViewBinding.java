/*
 * Connects MyScanCardFragment's view fields to views looked up by id in the given layout, and
 * routes clicks on the save view to the fragment's OnClick. unbind reverses all of this and then
 * lets the base binding unbind.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;
import com.lanlenex.cnamecard.view.ClearEditText;

public class MyScanCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyScanCardFragment target;

  private View saveView;

  @UiThread
  public MyScanCardFragment_ViewBinding(final MyScanCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_, "field 'aSwitch'", Switch.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    // The save view is looked up once, then stored both in target.saveTv and in saveView, so
    // unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveTv' and method 'OnClick'");
    target.saveTv = Utils.castView(view, R.id.save, "field 'saveTv'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on save runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyScanCardFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws. The fragment's fields are
    // cleared before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.aSwitch = null;
    target.swipeRefreshLayout = null;
    target.cardRv = null;
    target.saveTv = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
