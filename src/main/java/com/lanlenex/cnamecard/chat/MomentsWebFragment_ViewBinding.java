/*
 * Looks up MomentsWebFragment's root layout, state image and WebView by id when the binding is
 * built, and sets those three fields to null on unbind, which can happen just once.
 */
package com.lanlenex.cnamecard.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class MomentsWebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MomentsWebFragment target;

  @UiThread
  public MomentsWebFragment_ViewBinding(MomentsWebFragment target, View source) {
    super(target, source);

    this.target = target;

    // The field mainLayot is filled from the activity_main root of the layout. The message string
    // names the field in the error raised when that id is missing.
    target.mainLayot = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mainLayot'", RelativeLayout.class);
    target.webview_image_state = Utils.findRequiredViewAsType(source, R.id.webview_image_state, "field 'webview_image_state'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_im, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MomentsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayot = null;
    target.webview_image_state = null;
    target.mWebView = null;

    super.unbind();
  }
}
