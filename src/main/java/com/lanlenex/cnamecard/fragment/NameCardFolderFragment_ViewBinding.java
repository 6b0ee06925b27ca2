/*
 * Sets the folder fragment's view fields to views found by id in its inflated layout, and nulls
 * them again on unbind. Each lookup fails right away if no view with that id exists or if it is
 * not of the given class. The quoted field name is used in that failure message.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class NameCardFolderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. The null value marks the bindings as cleared.
   */
  private NameCardFolderFragment target;

  @UiThread
  public NameCardFolderFragment_ViewBinding(NameCardFolderFragment target, View source) {
    this.target = target;

    // Each id is linked to one field. For example, R.id.image2 becomes smallImage1, because the
    // numbering is shifted by one after the large image.
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.bigImage = Utils.findRequiredViewAsType(source, R.id.image1, "field 'bigImage'", ImageView.class);
    target.smallImage1 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'smallImage1'", ImageView.class);
    target.smallImage2 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'smallImage2'", ImageView.class);
    target.smallImage3 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'smallImage3'", ImageView.class);
    target.smallImage4 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'smallImage4'", ImageView.class);
    target.switch_1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switch_1'", LinearLayout.class);
    target.switch_2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switch_2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardFolderFragment target = this.target;
    // A second unbind throws. The fragment avoids this by nulling its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling totalCount makes initView return early once the view has been destroyed.
    target.totalCount = null;
    target.bigImage = null;
    target.smallImage1 = null;
    target.smallImage2 = null;
    target.smallImage3 = null;
    target.smallImage4 = null;
    target.switch_1 = null;
    target.switch_2 = null;
  }
}
