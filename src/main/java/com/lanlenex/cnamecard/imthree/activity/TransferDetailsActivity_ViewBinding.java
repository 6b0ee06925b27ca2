/*
 * Connects TransferDetailsActivity's six TextView fields to views found by id under a root view,
 * and sets them back to null in unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the whole window is searched. Each lookup goes through
 * Utils.findRequiredViewAsType, which takes the field description to use in its error message if
 * the view is missing or of another type.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class TransferDetailsActivity_ViewBinding extends BaseSuperActivity_ViewBinding {

    private TransferDetailsActivity target;

    @UiThread
    public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target, View source) {
        // super is called first so the base binding runs before the subclass fields are assigned.
        super(target, source);

        this.target = target;

        target.tvView156 = Utils.findRequiredViewAsType(source, R.id.tv_view_156, "field 'tvView156'", TextView.class);
        target.tvView157 = Utils.findRequiredViewAsType(source, R.id.tv_view_157, "field 'tvView157'", TextView.class);
        target.tvView158 = Utils.findRequiredViewAsType(source, R.id.tv_view_158, "field 'tvView158'", TextView.class);
        target.tvView159 = Utils.findRequiredViewAsType(source, R.id.tv_view_159, "field 'tvView159'", TextView.class);
        target.tvView160 = Utils.findRequiredViewAsType(source, R.id.tv_view_160, "field 'tvView160'", TextView.class);
        target.tvView161 = Utils.findRequiredViewAsType(source, R.id.tv_view_161, "field 'tvView161'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferDetailsActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws; the subclass
        // fields are cleared before super.unbind, the reverse of the order used when binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvView156 = null;
        target.tvView157 = null;
        target.tvView158 = null;
        target.tvView159 = null;
        target.tvView160 = null;
        target.tvView161 = null;

        super.unbind();
    }
}
