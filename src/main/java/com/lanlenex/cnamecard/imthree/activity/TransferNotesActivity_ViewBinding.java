/*
 * Connects TransferNotesActivity's RecyclerView and SmartRefreshLayout fields to views found by
 * id, and sets them back to null in unbind. The one-argument constructor roots the lookup at the
 * activity window's decor view.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransferNotesActivity_ViewBinding extends BaseSuperActivity_ViewBinding {

    private TransferNotesActivity target;


    @UiThread
    public TransferNotesActivity_ViewBinding(TransferNotesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferNotesActivity_ViewBinding(TransferNotesActivity target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType is given the field description to report when the id is missing
        // or the view has another type.
        target.rvView23 = Utils.findRequiredViewAsType(source, R.id.rv_view_23,
                "field 'rvView23'", RecyclerView.class);
        target.srlView11 = Utils.findRequiredViewAsType(source, R.id.srl_view_11,
                "field 'srlView11'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TransferNotesActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvView23 = null;
        target.srlView11 = null;
        super.unbind();
    }
}
