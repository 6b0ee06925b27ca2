/*
 * Connects RegisterInfoActivity's annotated fields to views found by ID, and routes clicks on the
 * industry, city and country rows to its onViewClicked. Each required lookup throws an exception
 * naming the field if the view is missing or has the wrong type. The three clickable views are
 * kept so that unbind can detach their listeners; unbind also nulls every bound field and may run
 * only once.
 */
package com.lanlenex.cnamecard.activities.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.ClearEditText;

public class RegisterInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; it becomes null after unbind, which is how a second call is detected.
     */
    private RegisterInfoActivity target;

    /**
     * This field and the next two keep the clickable views only so that unbind can remove their
     * listeners.
     */
    private View view7f0903ec;

    private View view7f090180;

    private View view7f0901f0;

    @UiThread
    public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
        // Uses the window's decor view as the search root, so views from the activity's content
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterInfoActivity_ViewBinding(final RegisterInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", ClearEditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", ClearEditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", ClearEditText.class);
        target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwdAgainEt'", ClearEditText.class);
        target.industryTv = Utils.findRequiredViewAsType(source, R.id.industry_tv, "field 'industryTv'", TextView.class);
        // Each clickable row is looked up once, cast for its field, saved for unbind, and given a
        // listener that forwards to onViewClicked. DebouncingOnClickListener ignores a click that
        // arrives immediately after another.
        view = Utils.findRequiredView(source, R.id.industry_ll, "field 'industryLl' and method 'onViewClicked'");
        target.industryLl = Utils.castView(view, R.id.industry_ll, "field 'industryLl'", LinearLayout.class);
        view7f0903ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'cityEt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.city_rl, "field 'cityRl' and method 'onViewClicked'");
        target.cityRl = Utils.castView(view, R.id.city_rl, "field 'cityRl'", RelativeLayout.class);
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cityView = Utils.findRequiredView(source, R.id.city_view, "field 'cityView'");
        // No listener is set on submitBtn here, because the activity wires its clicks through
        // RxView.
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
        target.areaCodeTv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
        target.eyePwdAgainCb = Utils.findRequiredViewAsType(source, R.id.pwd_again_eye_cb, "field 'eyePwdAgainCb'", CheckBox.class);
        target.eyePwdCb = Utils.findRequiredViewAsType(source, R.id.pwd_eye_cb, "field 'eyePwdCb'", CheckBox.class);
        target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'countryCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.country_code_ll, "field 'countryCodeLl' and method 'onViewClicked'");
        target.countryCodeLl = Utils.castView(view, R.id.country_code_ll, "field 'countryCodeLl'", LinearLayout.class);
        view7f0901f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterInfoActivity target = this.target;
        // Because target is cleared on the next line, any second call to unbind ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so that it holds no views after unbind.
        target.phoneNumberEt = null;
        target.nameEt = null;
        target.pwdEt = null;
        target.pwdAgainEt = null;
        target.industryTv = null;
        target.industryLl = null;
        target.cityEt = null;
        target.cityRl = null;
        target.cityView = null;
        target.submitBtn = null;
        target.areaCodeTv = null;
        target.eyePwdAgainCb = null;
        target.eyePwdCb = null;
        target.countryCodeTv = null;
        target.countryCodeLl = null;

        // Listeners are removed before the saved views are dropped, so the views no longer reach
        // the activity through the captured target.
        view7f0903ec.setOnClickListener(null);
        view7f0903ec = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f0901f0.setOnClickListener(null);
        view7f0901f0 = null;

        // The base class releases its own bindings after this class has released its fields.
        super.unbind();
    }
}
