/*
 * Fills ConnectPeopleFragment's three view fields from the given view when constructed, and nulls
 * them on unbind before the parent binding releases its own. findRequiredView and
 * findRequiredViewAsType throw if an id is missing or the view has the wrong type. The text
 * strings passed to them are only used in that failure message.
 */
package com.lanlenex.cnamecard.activities.look;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class ConnectPeopleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConnectPeopleFragment target;

  @UiThread
  public ConnectPeopleFragment_ViewBinding(ConnectPeopleFragment target, View source) {
    // The parent binding runs first, so base-class fields are bound before these.
    super(target, source);

    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.peopleLv = Utils.findRequiredViewAsType(source, R.id.people_lv, "field 'peopleLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConnectPeopleFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.swipeLayout = null;
    target.peopleLv = null;

    // The parent's bindings are released last, after this class's fields are cleared.
    super.unbind();
  }
}
