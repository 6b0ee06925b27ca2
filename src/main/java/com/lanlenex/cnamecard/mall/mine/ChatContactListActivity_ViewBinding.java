/*
 * Binds ChatContactListActivity's contact RecyclerView and SmartRefreshLayout by view ID on top of
 * the base activity binding, and clears both fields again in unbind.
 */
package com.lanlenex.cnamecard.mall.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChatContactListActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
    private ChatContactListActivity target;

    @UiThread
    public ChatContactListActivity_ViewBinding(ChatContactListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatContactListActivity_ViewBinding(ChatContactListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, using the quoted description, if the ID is missing or the
        // view has another type.
        target.mContactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mContactList'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatContactListActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactList = null;
        target.smartRefreshLayout = null;

        super.unbind();
    }
}
