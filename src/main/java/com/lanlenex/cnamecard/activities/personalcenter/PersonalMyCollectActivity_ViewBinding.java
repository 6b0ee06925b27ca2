/*
 * Binds PersonalMyCollectActivity's recyclerView field to the view with id namecards, looked up in
 * the window's decor view unless a source view is passed. The lookup is required, so a layout
 * without that id fails at bind time. unbind clears the field again.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class PersonalMyCollectActivity_ViewBinding implements Unbinder {
    private PersonalMyCollectActivity target;

    @UiThread
    public PersonalMyCollectActivity_ViewBinding(PersonalMyCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalMyCollectActivity_ViewBinding(PersonalMyCollectActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.namecards, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalMyCollectActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this check and throws;
        // unbind must run exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
