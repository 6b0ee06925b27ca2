/*
 * Centered confirm dialog with cancel and confirm buttons, 75% of the screen width, that does not
 * close when touched outside. Views and click handlers are wired in onCreate, so they exist only
 * once the dialog is shown. Each button reports to the optional DialogOnClickListener and then
 * dismisses the dialog either way; the listener is read at click time, so it can be set before or
 * after show.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;

/**
 * 直播通用弹框
 */

public class LiveCommonDialog extends Dialog {

    private Context ctx;
    private Button cancel_btn;
    private Button sure_btn;
    private EditText title_tv;

    public LiveCommonDialog(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_common_dialog);

        cancel_btn = findViewById(R.id.cancel_btn);
        sure_btn = findViewById(R.id.sure_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (listener != null) {
                    listener.onCancelClick(cancel_btn,LiveCommonDialog.this);
                }
                dismiss();
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmitClick(sure_btn,LiveCommonDialog.this);
                }
                dismiss();
            }
        });

        // Only outside touches are ignored; the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        //默认居中
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//设置透明度
        // Width is 75% of the screen's pixel width, truncated to int; for example, 1080 px gives
        // 810 px.
        lp.width =  (int)(ctx.getResources().getDisplayMetrics().widthPixels * 0.75);
        w.setAttributes(lp);
    }

    private DialogOnClickListener listener;

    public void setDialogOnClickListener(DialogOnClickListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks receive the clicked button and this dialog, and dismiss runs right after either
     * one returns.
     */
    public interface DialogOnClickListener {
        void onCancelClick(View v, Dialog dialog);
        void onSubmitClick(View v,Dialog dialog);
    }
}
