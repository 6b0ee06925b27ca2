/*
 * Shows one web page inside the app. onCreate sets a light status bar and the layout, init titles
 * the toolbar and loads the URL from ApiUrlUtil.userAgreement(), and onDestroy releases the
 * WebView. The listener and data hooks are left empty.
 */
package com.lanlenex.cnamecard.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The privacy policy page, opened by the link myapp://web/private of the privacy dialog.
 */
public class WebPrivateActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_web_private);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.security_policy_label);
        // Links inside the policy stay in this page.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ApiUrlUtil.userAgreement());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy(), so its resources are freed while the
        // activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
