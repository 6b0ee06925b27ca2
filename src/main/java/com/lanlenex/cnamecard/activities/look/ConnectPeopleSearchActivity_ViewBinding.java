/*
 * Binds ConnectPeopleSearchActivity's four view fields and sends clicks on search_tv to
 * onViewClicked through a DebouncingOnClickListener. unbind nulls the fields, detaches that
 * listener and then lets the parent binding release its own. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the layout has been inflated, or the
 * required lookups throw.
 */
package com.lanlenex.cnamecard.activities.look;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ConnectPeopleSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConnectPeopleSearchActivity target;

  private View searchTvView;

  @UiThread
  public ConnectPeopleSearchActivity_ViewBinding(ConnectPeopleSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectPeopleSearchActivity_ViewBinding(final ConnectPeopleSearchActivity target,
                                                 View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchPeopleEt = Utils.findRequiredViewAsType(source, R.id.search_people_et, "field 'searchPeopleEt'", EditText.class);
    // One lookup serves both the field and the click handler; the message names both so that a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    // The view is kept so that unbind can remove its click listener after the target fields are
    // nulled.
    searchTvView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.peopleLv = Utils.findRequiredViewAsType(source, R.id.people_lv, "field 'peopleLv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConnectPeopleSearchActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchPeopleEt = null;
    target.searchTv = null;
    target.peopleLv = null;
    target.swipeLayout = null;

    // Clearing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    super.unbind();
  }
}
