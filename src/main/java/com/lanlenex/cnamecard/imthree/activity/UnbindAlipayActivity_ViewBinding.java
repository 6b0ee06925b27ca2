/*
 * Connects UnbindAlipayActivity's realName, selectBank and saveBtn fields to their views by id and
 * clears them in unbind. With no root given, the lookup searches the activity window's decor view.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;

public class UnbindAlipayActivity_ViewBinding extends BaseSuperActivity_ViewBinding {

    private UnbindAlipayActivity target;

    @UiThread
    public UnbindAlipayActivity_ViewBinding(UnbindAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnbindAlipayActivity_ViewBinding(UnbindAlipayActivity target, View source) {
        // super runs first so the base binding is in place before these fields are assigned.
        super(target, source);

        this.target = target;
        target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
        target.selectBank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'selectBank'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    }

    @Override
    public void unbind() {
        UnbindAlipayActivity target = this.target;
        // A second unbind throws here; target is reset before the fields so the binding counts as
        // cleared from this point on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.realName = null;
        target.selectBank = null;
        target.saveBtn = null;

        super.unbind();
    }
}
