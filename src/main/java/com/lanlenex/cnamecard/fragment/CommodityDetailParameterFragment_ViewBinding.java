/*
 * Binds the parameter fragment's tab row, WebView and empty-state layout after the base binding
 * runs. On unbind it clears them first and the base binding's fields after.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class CommodityDetailParameterFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CommodityDetailParameterFragment target;

    @UiThread
    public CommodityDetailParameterFragment_ViewBinding(CommodityDetailParameterFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails immediately if the layout lacks the id or holds a different view type
        // there.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'tabLayout'", TabLayout.class);
        target.contentWeb = Utils.findRequiredViewAsType(source, R.id.content_web, "field 'contentWeb'", WebView.class);
        target.emptyll = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'emptyll'", LinearLayout.class);
    }

    @Override
    public void unbind() {

        CommodityDetailParameterFragment target = this.target;

        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.contentWeb = null;
        target.emptyll = null;

        super.unbind();
    }
}
