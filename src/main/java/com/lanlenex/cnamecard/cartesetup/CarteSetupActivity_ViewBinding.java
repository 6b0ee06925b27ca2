/*
 * ButterKnife view binder for CarteSetupActivity. The constructor looks up the six annotated views
 * by id and assigns them into the activity's fields. It then attaches a debouncing click listener
 * to each of the four clickable views, and each listener forwards to the activity's onClick. Those
 * four views are kept in fields so unbind can detach their listeners; unbind clears every
 * reference and may be called only once.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class CarteSetupActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CarteSetupActivity target;

    /**
     * Held only so unbind can remove the click listener installed on this view.
     */
    private View view7f09026a;
    private View view7f09021f;
    private View view7f090056;
    private View view7f090803;

    @UiThread
    public CarteSetupActivity_ViewBinding(CarteSetupActivity target) {
        // Uses the window's decor view as the root from which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarteSetupActivity_ViewBinding(final CarteSetupActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // naming the quoted field in the message.
        target.greetingText = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingText'", TextView.class);
        target.fullyOpen = Utils.findRequiredViewAsType(source, R.id.fully_open, "field 'fullyOpen'", CheckBox.class);
        target.onlyVisible = Utils.findRequiredViewAsType(source, R.id.only_visible, "field 'onlyVisible'", CheckBox.class);
        target.unVisible = Utils.findRequiredViewAsType(source, R.id.unvisible, "field 'unVisible'", CheckBox.class);
        target.switchForward = Utils.findRequiredViewAsType(source, R.id.switch_forward, "field 'switchForward'", Switch.class);
        target.voiceHint = Utils.findRequiredViewAsType(source, R.id.voice_hint, "field 'voiceHint'", TextView.class);
        this.view7f09026a = view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
        // All four listeners route to the same onClick, which dispatches on the clicked view's id.
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.view7f09021f = view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.view7f090056 = view = Utils.findRequiredView(source, R.id.add_voice_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.view7f090803 = view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CarteSetupActivity target = this.target;
        // A second unbind fails at once rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.greetingText = null;
        target.fullyOpen = null;
        target.onlyVisible = null;
        target.unVisible = null;
        target.switchForward = null;
        target.voiceHint = null;

        // Removing each listener drops its reference to the activity before the view field itself
        // is cleared.
        this.view7f09026a.setOnClickListener(null);
        this.view7f09026a = null;
        this.view7f09021f.setOnClickListener(null);
        this.view7f09021f = null;
        this.view7f090056.setOnClickListener(null);
        this.view7f090056 = null;
        this.view7f090803.setOnClickListener(null);
        this.view7f090803 = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
