/*
 * Binds CustomerServiceChatActivity's message list, refresh layout, input field and send button by
 * view ID, and routes clicks on the send and upload views to target.onClick through ButterKnife's
 * debouncing listener. unbind clears those fields and listeners, and it may be called only once.
 */
package com.lanlenex.cnamecard.mall.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerServiceChatActivity_ViewBinding extends BaseSuperActivity_ViewBinding {
    private CustomerServiceChatActivity target;
    private View sendBtnView;
    private View uploadImageView;

    @UiThread
    public CustomerServiceChatActivity_ViewBinding(CustomerServiceChatActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceChatActivity_ViewBinding(final CustomerServiceChatActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mMessageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageList'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.sendEditText = Utils.findRequiredViewAsType(source, R.id.send_edit_text, "field 'sendEditText'", EditText.class);
        View view;

        // The send view is both stored in sendBtn and wired to onClick; findRequiredView throws
        // with the quoted description if the ID is missing.
        view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
        sendBtnView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before it passes the view to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The upload view has no field on the target; only its reference is kept here so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.upload_image, "method 'onClick'");
        uploadImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerServiceChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageList = null;
        target.smartRefreshLayout = null;
        target.sendEditText = null;
        target.sendBtn = null;

        // Detaching the listeners stops these views from keeping a reference to the target after
        // unbind.
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        uploadImageView.setOnClickListener(null);
        uploadImageView = null;

        super.unbind();
    }
}
