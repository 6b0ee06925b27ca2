/*
 * Wires PersonalModifyInfoActivity to its layout in Butter Knife style. It finds each required
 * view by id and assigns it to the activity's field. Clickable views get a debouncing listener
 * that forwards to onViewClicked, and their references are kept in fields. unbind() reverses all
 * of this and can run only once.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class PersonalModifyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Nulled by unbind(); a second call finds it null and throws.
     */
    private PersonalModifyInfoActivity target;

    /**
     * Clickable views are held so unbind() can detach their listeners later.
     */
    private View view2131297651;

    private View view2131298991;

    private View view2131297862;

    private View view2131297602;

    private View view2131298638;

    @UiThread
    public PersonalModifyInfoActivity_ViewBinding(PersonalModifyInfoActivity target) {
        // Convenience constructor that uses the window's decor view as the root for view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalModifyInfoActivity_ViewBinding(final PersonalModifyInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so a missing view fails here at bind
        // time rather than later.
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
        // The name field is both assigned to the activity and routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", EditText.class);
        view2131297651 = view;
        // Butter Knife's DebouncingOnClickListener suppresses repeated clicks in quick succession
        // across all bound views before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_view_179, "field 'tv_view_179' and method 'onViewClicked'");
        target.tv_view_179 = Utils.castView(view, R.id.tv_view_179, "field 'tv_view_179'", TextView.class);
        view2131298991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_view_18 = Utils.findRequiredViewAsType(source, R.id.ll_view_18, "field 'll_view_18'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.position_tv, "field 'position_tv' and method 'onViewClicked'");
        target.position_tv = Utils.castView(view, R.id.position_tv, "field 'position_tv'", TextView.class);
        view2131297862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // modify_head_layout and submit are bound only for clicks, with no activity field.
        view = Utils.findRequiredView(source, R.id.modify_head_layout, "method 'onViewClicked'");
        view2131297602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view2131298638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalModifyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping references to the released views.
        target.userHead = null;
        target.name = null;
        target.sex_tv = null;
        target.tv_view_179 = null;
        target.ll_view_18 = null;
        target.position_tv = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the activity.
        view2131297651.setOnClickListener(null);
        view2131297651 = null;
        view2131298991.setOnClickListener(null);
        view2131298991 = null;
        view2131297862.setOnClickListener(null);
        view2131297862 = null;
        view2131297602.setOnClickListener(null);
        view2131297602 = null;
        view2131298638.setOnClickListener(null);
        view2131298638 = null;

        // The base binding is released last, after this class's own bindings.
        super.unbind();
    }
}
