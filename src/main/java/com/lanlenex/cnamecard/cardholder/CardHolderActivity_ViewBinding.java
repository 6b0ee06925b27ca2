/*
 * Binds the card_holder_tab TabLayout into CardHolderActivity.cardHolderTab when constructed, and
 * clears that field in unbind.
 */
package com.lanlenex.cnamecard.cardholder;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class CardHolderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardHolderActivity target;

  @UiThread
  public CardHolderActivity_ViewBinding(CardHolderActivity target) {
    // Looks views up from the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardHolderActivity_ViewBinding(CardHolderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or is not a TabLayout, so the field is never left null after
    // binding.
    target.cardHolderTab = Utils.findRequiredViewAsType(source, R.id.card_holder_tab, "field 'cardHolderTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CardHolderActivity target = this.target;
    // The binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardHolderTab = null;

    super.unbind();
  }
}
