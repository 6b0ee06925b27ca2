/*
 * Bottom dialog for the beauty panel: on creation it drops the title bar, inflates
 * live_beauty_bottom and styles its window to sit at the bottom edge, full width and content
 * height, with the bottom animation style and a dimmed backdrop.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanlenex.cnamecard.R;

/**
 * 美颜
 */

public class LiveBeautyDialog extends Dialog {

    private Context mContext;

    public LiveBeautyDialog(Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // requestWindowFeature must run before setContentView; once content is set, Android throws
        // an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_beauty_bottom);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Only FLAG_DIM_BEHIND is set here, and dimAmount 0.5 darkens whatever lies behind the
        // dialog by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0.5f;
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.MyDialogAnimationBottom);
        w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置透明度
        w.setAttributes(lp);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
