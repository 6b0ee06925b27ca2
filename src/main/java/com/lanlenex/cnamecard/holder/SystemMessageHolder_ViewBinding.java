/*
 * Wires four text views from an inflated row into the fields of a system-message holder and later
 * clears them. The constructor finds each view by id under the source view and fails with an
 * exception if one is missing or is not a TextView. unbind drops the stored target and nulls those
 * fields.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class SystemMessageHolder_ViewBinding implements Unbinder {
    private SystemMessageHolder target;

    @UiThread
    public SystemMessageHolder_ViewBinding(SystemMessageHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.mf.R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.mf.upload.R.id.content, "field 'content'", TextView.class);
        target.red_hot_tv = Utils.findRequiredViewAsType(source, R.id.red_hot_tv, "field 'red_hot_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
        target.content = null;
        target.red_hot_tv = null;
    }
}
