/*
 * Binds the view fields of NamecardDetailActivity to views found under a root view, and sends
 * clicks from nine of those views to the activity's onViewClicked handlers. The constructor looks
 * up each id with Butterknife's Utils, stores the view on the target and, for clickable views,
 * keeps the view in a private field so that unbind can detach its listener later. A missing id or
 * a view of the wrong type makes the lookup throw. unbind clears every target field and every
 * listener, and it may run only once.
 */
package com.lanlenex.cnamecard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.diary.InputConflictView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The target is held only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class NamecardDetailActivity_ViewBinding implements Unbinder {
    private NamecardDetailActivity target;

    /**
     * These nine fields exist only so that unbind can reach the clickable views again and remove
     * their listeners; the activity gets no field for the last one.
     */
    private View view7f090b37;
    private View view7f090028;
    private View view7f09019f;
    private View view7f090b6d;
    private View view7f09026a;
    private View view7f0901ea;
    private View view7f090055;
    private View view7f0902c8;
    private View view7f09039e;

    @UiThread
    public NamecardDetailActivity_ViewBinding(NamecardDetailActivity target) {
        // Searches the whole window through the decor view, so the activity's layout must already
        // be inflated or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NamecardDetailActivity_ViewBinding(final NamecardDetailActivity target, View source) {
        this.target = target;

        View view;
        target.qq_tv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qq_tv'", TextView.class);
        target.wechat_tv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
        target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'email_tv'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Uses findRequiredView and then castView, rather than one typed lookup, so that the same
        // View instance can be both stored on the target and given a click listener.
        view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
        target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", ImageView.class);
        view7f090b37 = view;
        // Butterknife's debouncing listener ignores a click that arrives while an earlier click is
        // still pending, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares onViewClicked(View), so the handler must tell the
                // views apart by v's id.
                target.onViewClicked(v);
            }
        });
        target.accessCount = Utils.findRequiredViewAsType(source, R.id.access_count, "field 'accessCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.access_count_layout, "field 'accessCountLayout' and method 'onViewClicked'");
        target.accessCountLayout = Utils.castView(view, R.id.access_count_layout, "field 'accessCountLayout'", LinearLayout.class);
        view7f090028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.collectCount = Utils.findRequiredViewAsType(source, R.id.collect_count, "field 'collectCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect_count_layout, "field 'collectCountLayout' and method 'onViewClicked'");
        target.collectCountLayout = Utils.castView(view, R.id.collect_count_layout, "field 'collectCountLayout'", LinearLayout.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.seconds = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'seconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout' and method 'onViewClicked'");
        target.voiceLayout = Utils.castView(view, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);
        view7f090b6d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field names differ from their ids here: position reads tv_view_7 and, below, address
        // reads tv_view_14.
        target.position = Utils.findRequiredViewAsType(source, R.id.tv_view_7, "field 'position'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.business = Utils.findRequiredViewAsType(source, R.id.business, "field 'business'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobileNumber'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_view_14, "field 'address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
        view7f09026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hypermediaText = Utils.findRequiredViewAsType(source, R.id.hypermedia_text, "field 'hypermediaText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
        target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
        view7f0901ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cardCover = Utils.findRequiredViewAsType(source, R.id.card_cover, "field 'cardCover'", ImageView.class);
        // statisticLayout is stored as a plain View with no cast, so any view type at
        // statistic_layout is accepted.
        target.statisticLayout = Utils.findRequiredView(source, R.id.statistic_layout, "field 'statisticLayout'");
        target.voiceIconIv = Utils.findRequiredViewAsType(source, R.id.voice_icon_iv, "field 'voiceIconIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.add_start, "field 'addStart', method 'onViewClicked', and method 'onViewClicked'");
        target.addStart = Utils.castView(view, R.id.add_start, "field 'addStart'", ImageView.class);
        view7f090055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both overloads run on each click, the View form first and then the no-argument
                // form.
                target.onViewClicked(v);
                target.onViewClicked();
            }
        });
        // The id is spelled exchagne_namecard and must match the layout exactly as written.
        view = Utils.findRequiredView(source, R.id.exchagne_namecard, "field 'exchangeBtn' and method 'onViewClicked'");
        target.exchangeBtn = Utils.castView(view, R.id.exchagne_namecard, "field 'exchangeBtn'", TextView.class);
        view7f0902c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These fields and the input-panel fields below are bound for access only and get no click
        // listeners.
        target.srl_view_6 = Utils.findRequiredViewAsType(source, R.id.srl_view_6, "field 'srl_view_6'", SmartRefreshLayout.class);
        target.iv_view_25 = Utils.findRequiredViewAsType(source, R.id.iv_view_25, "field 'iv_view_25'", ImageView.class);
        target.rv_view_12 = Utils.findRequiredViewAsType(source, R.id.rv_view_12, "field 'rv_view_12'", RecyclerView.class);
        target.rl_view_4 = Utils.findRequiredViewAsType(source, R.id.rl_view_4, "field 'rl_view_4'", RelativeLayout.class);

        // The cast fails with an exception if the layout puts any view other than
        // InputConflictView at keyboard_layout.
        target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", InputConflictView.class);
        target.chat_input_et = Utils.findRequiredViewAsType(source, R.id.chat_input_et, "field 'chat_input_et'", EditText.class);
        target.add_menu_btn = Utils.findRequiredViewAsType(source, R.id.add_menu_btn, "field 'add_menu_btn'", ImageButton.class);
        target.send_msg_tv = Utils.findRequiredViewAsType(source, R.id.send_msg_tv, "field 'send_msg_tv'", TextView.class);
        target.panel_view = Utils.findRequiredView(source, R.id.panel_view, "field 'panel_view'");
        // hypermedia_rl is wired only for clicks; the activity gets no field for it, so
        // view7f09039e is the only reference to it.
        view = Utils.findRequiredView(source, R.id.hypermedia_rl, "method 'onViewClicked'");
        view7f09039e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        NamecardDetailActivity target = this.target;
        // A second unbind call fails here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before any field is touched.
        this.target = null;

        // Nulling the fields lets the views be released with the activity; after unbind, any code
        // that reads these fields gets null.
        target.qq_tv = null;
        target.wechat_tv = null;
        target.email_tv = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.userImage = null;
        target.accessCount = null;
        target.accessCountLayout = null;
        target.collectCount = null;
        target.collectCountLayout = null;
        target.name = null;
        target.seconds = null;
        target.voiceLayout = null;
        target.position = null;
        target.company = null;
        target.business = null;
        target.phoneNumber = null;
        target.mobileNumber = null;
        target.address = null;
        target.edit = null;
        target.hypermediaText = null;
        target.copyTv = null;
        target.cardCover = null;
        target.statisticLayout = null;
        target.voiceIconIv = null;
        target.addStart = null;
        target.exchangeBtn = null;
        target.srl_view_6 = null;
        target.iv_view_25 = null;
        target.rv_view_12 = null;
        target.rl_view_4 = null;

        target.keyboard_layout = null;
        target.chat_input_et = null;
        target.add_menu_btn = null;
        target.send_msg_tv = null;
        target.panel_view = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // activity reachable through the listener.
        view7f090b37.setOnClickListener(null);
        view7f090b37 = null;
        view7f090028.setOnClickListener(null);
        view7f090028 = null;
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f090b6d.setOnClickListener(null);
        view7f090b6d = null;
        view7f09026a.setOnClickListener(null);
        view7f09026a = null;
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f0902c8.setOnClickListener(null);
        view7f0902c8 = null;
        view7f09039e.setOnClickListener(null);
        view7f09039e = null;
    }
}
