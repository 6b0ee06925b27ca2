/*
 * Wires the publish-moment screen's views into the activity's fields and sends clicks on the
 * photo, video and publish controls to one handler, onViewClicked. The constructor looks up each
 * required view in the source tree, casts it and stores it on the activity. It also keeps the
 * three clickable views so that unbind can detach their listeners. unbind clears the fields and
 * listeners, then the parent bindings, and may run only once per binding.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.NoScrollerGridView;

public class PublishMomentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PublishMomentActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131297174;

  private View view2131297201;

  private View view2131297164;

  @UiThread
  public PublishMomentActivity_ViewBinding(PublishMomentActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMomentActivity_ViewBinding(final PublishMomentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.operateMenuLayout = Utils.findRequiredViewAsType(source, R.id.operate_menu_layout, "field 'operateMenuLayout'", LinearLayout.class);
    target.uploadImgGv = Utils.findRequiredViewAsType(source, R.id.upload_img_gv, "field 'uploadImgGv'", NoScrollerGridView.class);
    target.publishContentEt = Utils.findRequiredViewAsType(source, R.id.publish_content_et, "field 'publishContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_photo_tv, "field 'selectPhotoTv' and method 'onViewClicked'");
    target.selectPhotoTv = Utils.castView(view, R.id.select_photo_tv, "field 'selectPhotoTv'", TextView.class);
    view2131297174 = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three controls share this handler, which tells them apart by the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_video_tv, "field 'selectVideoTv' and method 'onViewClicked'");
    target.selectVideoTv = Utils.castView(view, R.id.select_video_tv, "field 'selectVideoTv'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", Button.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublishMomentActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operateMenuLayout = null;
    target.uploadImgGv = null;
    target.publishContentEt = null;
    target.selectPhotoTv = null;
    target.selectVideoTv = null;
    target.publishBtn = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
