/*
 * Binds LanguageActivity's languageLv field to the RecyclerView with id language_lv, and clears it
 * on unbind. The one-argument constructor searches the window's decor view. unbind can run only
 * once and then defers to the base activity binding.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LanguageActivity target;

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // The decor view holds the whole content layout, so language_lv is found there after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.languageLv = Utils.findRequiredViewAsType(source, R.id.language_lv, "field 'languageLv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageLv = null;

        super.unbind();
    }
}
