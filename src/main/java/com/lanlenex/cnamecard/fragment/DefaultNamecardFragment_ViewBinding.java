/*
 * Binds the default card fragment's three labels and its optional image by id and clears them on
 * unbind. Unlike the other bindings, it has no base binding to call.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class DefaultNamecardFragment_ViewBinding implements Unbinder {
    private DefaultNamecardFragment target;

    @UiThread
    public DefaultNamecardFragment_ViewBinding(DefaultNamecardFragment target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
        // An optional lookup returns null instead of failing when the layout lacks the id, which
        // is why the fragment marks image as nullable.
        target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultNamecardFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.company = null;
        target.position = null;
        target.image = null;
    }
}
