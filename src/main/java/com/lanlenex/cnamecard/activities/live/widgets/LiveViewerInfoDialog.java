/*
 * Builds the viewer card as a plain Dialog. onCreate drops the title bar, inflates the layout and
 * wires the close button to dismiss. It then reshapes the window so the card sits on the bottom
 * edge at full width over a transparent background.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanlenex.cnamecard.R;

/**
 * 观众信息弹框: the card of a viewer tapped in the live room's viewer list, shown at the bottom;
 * the close button or a touch outside closes it.
 */
public class LiveViewerInfoDialog extends Dialog {

    public LiveViewerInfoDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_viewer_info_dialog);
        findViewById(R.id.viewer_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // A fully transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
