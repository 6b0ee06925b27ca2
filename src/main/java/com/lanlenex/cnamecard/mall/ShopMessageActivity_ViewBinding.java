/*
 * Binds a ShopMessageActivity to its layout with ButterKnife. Required views are looked up by id
 * and assigned to the activity's fields, and the like and search text views get debounced
 * listeners that forward to the activity's OnClick. unbind reverses this exactly once: it nulls
 * the fields, detaches both listeners and then delegates to the base binding.
 */
package com.lanlenex.cnamecard.mall;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class ShopMessageActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
  private ShopMessageActivity target;

  private View likeView;
  /**
   * The search text is bound for clicks only, with no field on the activity, so this reference is
   * unbind's only handle for removing its listener.
   */
  private View searchTextView;

  @UiThread
  public ShopMessageActivity_ViewBinding(ShopMessageActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMessageActivity_ViewBinding(final ShopMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.shopNavigation = Utils.findRequiredViewAsType(source, R.id.shop_navigation, "field 'shopNavigation'", BottomNavigationView.class);
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", TextView.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'OnClick'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.search_text, "method 'OnClick'");
    searchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopMessageActivity target = this.target;
    // Throws on a second unbind, because target and the view references are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopNavigation = null;
    target.shopLogo = null;
    target.shopName = null;
    target.attention = null;
    target.arrowBack = null;
    target.titleRl = null;
    target.like = null;

    likeView.setOnClickListener(null);
    likeView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;

    super.unbind();
  }
}
