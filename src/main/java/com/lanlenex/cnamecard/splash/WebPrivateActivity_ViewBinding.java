/*
 * ButterKnife-style binding for WebPrivateActivity. The constructor looks up R.id.webview under
 * the source view and assigns it to the activity's mWebView, failing if it is absent or has the
 * wrong type. unbind clears that reference and throws if it is called twice.
 */
package com.lanlenex.cnamecard.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class WebPrivateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebPrivateActivity target;

  @UiThread
  public WebPrivateActivity_ViewBinding(WebPrivateActivity target) {
    // With no source view given, the lookup searches the activity window's decor view, which
    // covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPrivateActivity_ViewBinding(WebPrivateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebPrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
