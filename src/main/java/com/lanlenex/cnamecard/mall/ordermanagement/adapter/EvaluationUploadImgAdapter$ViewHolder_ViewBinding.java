/*
 * Connects the three views of an EvaluationUploadImgAdapter.ViewHolder to its fields on
 * construction, and clears those fields again on unbind.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class EvaluationUploadImgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EvaluationUploadImgAdapter.ViewHolder target;

    @UiThread
    public EvaluationUploadImgAdapter$ViewHolder_ViewBinding(EvaluationUploadImgAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view is not
        // of the requested type.
        target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", RelativeLayout.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", ImageView.class);
        target.deleteIconIv = Utils.findRequiredViewAsType(source, R.id.delete_icon_iv, "field 'deleteIconIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EvaluationUploadImgAdapter.ViewHolder target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLayout = null;
        target.imgIv = null;
        target.deleteIconIv = null;
    }
}
