/*
 * Butter Knife binding for FriendsSearchActivity: it lets the base binding run first, then finds
 * the search box, the result list and the empty view by id and stores them in the activity's
 * fields; unbind clears them.
 */
package com.lanlenex.cnamecard.chat.friend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.ClearEditText;

public class FriendsSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendsSearchActivity target;

  @UiThread
  public FriendsSearchActivity_ViewBinding(FriendsSearchActivity target) {
    // With no root view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsSearchActivity_ViewBinding(FriendsSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.keyWordEt = Utils.findRequiredViewAsType(source, R.id.key_word_et, "field 'keyWordEt'", ClearEditText.class);
    target.searchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'searchResultLv'", ExpandableListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsSearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyWordEt = null;
    target.searchResultLv = null;
    target.emptyView = null;

    // The base class's bindings are released after this class's own fields.
    super.unbind();
  }
}
