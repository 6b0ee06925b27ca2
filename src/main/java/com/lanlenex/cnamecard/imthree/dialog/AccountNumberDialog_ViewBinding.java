/*
 * A ButterKnife binder that looks up the four views of AccountNumberDialog by id, assigns them to
 * its package-private fields, and sets them back to null on unbind.
 */
package com.lanlenex.cnamecard.imthree.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class AccountNumberDialog_ViewBinding implements Unbinder {
    private AccountNumberDialog target;

    @UiThread
    public AccountNumberDialog_ViewBinding(AccountNumberDialog target) {
        // When no root is given, views are searched under the dialog window's decor view, which
        // exists only after the content is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountNumberDialog_ViewBinding(AccountNumberDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.tv_view_90 = Utils.findRequiredViewAsType(source, R.id.tv_view_90, "field 'tv_view_90'", TextView.class);
        target.et_view_22 = Utils.findRequiredViewAsType(source, R.id.et_view_22, "field 'et_view_22'", EditText.class);
        target.bt_view_7 = Utils.findRequiredViewAsType(source, R.id.bt_view_7, "field 'bt_view_7'", Button.class);
        target.bt_view_8 = Utils.findRequiredViewAsType(source, R.id.bt_view_8, "field 'bt_view_8'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountNumberDialog target = this.target;
        // A second unbind throws, because the first one clears the target before it nulls the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_view_90 = null;
        target.et_view_22 = null;
        target.bt_view_7 = null;
        target.bt_view_8 = null;
    }
}
