/*
 * Attaches one debouncing click listener to each of the sixteen views in CLICK_IDS, and every
 * listener forwards to target.onViewClicked. Each view is kept in clickViews at the same index, so
 * unbind can detach it.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

/** Binds the @OnClick ids of MainActivity to target.onViewClicked. An instance can be unbound only once. */
public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Every id must exist in the layout: findRequiredView throws on a missing one, and views bound
   * before it keep their listeners.
   */
  private static final int[] CLICK_IDS = {R.id.send_name_card, R.id.wallet, R.id.order, R.id.shopping_cart,
      R.id.search_box, R.id.chat, R.id.message_icon, R.id.gallery, R.id.music, R.id.see, R.id.scan, R.id.mine_tv,
      R.id.user_head, R.id.search_text, R.id.name_card_folder, R.id.skin_bg_iv};

  private MainActivity target;

  /**
   * Parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
