/*
 * Connects the evaluation fragment's fields to the views in its inflated layout and clears them
 * again. The constructor first lets the base binding set up its part, then looks up seven views by
 * id, each of which must exist with the stated type. unbind may run only once; afterwards the
 * fragment's fields are null.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;

public class CommodityDetailEvaluationFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held only until unbind; null marks the bindings as already cleared, which makes a second
     * unbind throw.
     */
    private CommodityDetailEvaluationFragment target;

    @UiThread
    public CommodityDetailEvaluationFragment_ViewBinding(CommodityDetailEvaluationFragment target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails at once when the id is missing from the layout or the view is
        // not of the given class, so a layout change shows up here rather than as a later null
        // pointer.
        target.commentTab = Utils.findRequiredViewAsType(source, R.id.comment_tab, "field 'commentTab'", TabLayout.class);
        target.evaluationRv = Utils.findRequiredViewAsType(source, R.id.evaluation_rv, "field 'evaluationRv'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.evaluation_sf, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.physicalDescribe = Utils.findRequiredViewAsType(source, R.id.physical_describe, "field 'physicalDescribe'", TextView.class);
        target.serviceAttitude = Utils.findRequiredViewAsType(source, R.id.service_attitude, "field 'serviceAttitude'", TextView.class);
        target.deliverySpeed = Utils.findRequiredViewAsType(source, R.id.delivery_speed, "field 'deliverySpeed'", TextView.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommodityDetailEvaluationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentTab = null;
        target.evaluationRv = null;
        target.swipeRefreshLayout = null;
        target.physicalDescribe = null;
        target.serviceAttitude = null;
        target.deliverySpeed = null;
        target.noDataLl = null;

        // Base fields are cleared last, the reverse of the constructor, where the base binding ran
        // first.
        super.unbind();
    }
}
