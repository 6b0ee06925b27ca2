/*
 * ButterKnife view binder for ExtensionsActivity. The constructor finds the eight switches by id
 * and assigns them into the activity's fields, and unbind sets those fields back to null. It
 * installs no click listeners, so unlike the card setup binder it keeps no views for later
 * detaching.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class ExtensionsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, so a repeated unbind can be detected.
     */
    private ExtensionsActivity target;

    @UiThread
    public ExtensionsActivity_ViewBinding(ExtensionsActivity target) {
        // Looks up every id from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtensionsActivity_ViewBinding(ExtensionsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not a Switch.
        target.switchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'switchVoice'", Switch.class);
        target.switchMyCity = Utils.findRequiredViewAsType(source, R.id.switch_my_city, "field 'switchMyCity'", Switch.class);
        target.switchMyAutobiography = Utils.findRequiredViewAsType(source, R.id.switch_my_autobiography, "field 'switchMyAutobiography'", Switch.class);
        target.my_diary = Utils.findRequiredViewAsType(source, R.id.my_diary, "field 'my_diary'", Switch.class);
        target.my_album = Utils.findRequiredViewAsType(source, R.id.my_album, "field 'my_album'", Switch.class);
        target.my_video = Utils.findRequiredViewAsType(source, R.id.my_video, "field 'my_video'", Switch.class);
        target.my_live_stream = Utils.findRequiredViewAsType(source, R.id.my_live_stream, "field 'my_live_stream'", Switch.class);
        target.receive_a_red_envelope = Utils.findRequiredViewAsType(source, R.id.receive_a_red_envelope, "field 'receive_a_red_envelope'", Switch.class);
    }

    @Override
    public void unbind() {
        ExtensionsActivity target = this.target;
        // Because target is cleared first, a second unbind call throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchVoice = null;
        target.switchMyCity = null;
        target.switchMyAutobiography = null;
        target.my_diary = null;
        target.my_album = null;
        target.my_video = null;
        target.my_live_stream = null;
        target.receive_a_red_envelope = null;

        // Base bindings are released after this class's own fields.
        super.unbind();
    }
}
