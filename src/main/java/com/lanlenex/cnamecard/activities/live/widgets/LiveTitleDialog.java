/*
 * Shows a centered dialog, 75% of the screen wide, where the user edits a live title and then
 * either confirms or cancels. init wires both buttons to report through the optional
 * DialogOnClickListener and then dismiss the dialog. A caller that wants either event must call
 * setDialogOnClickListener before the user taps.
 */
package com.lanlenex.cnamecard.activities.live.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;

/**
 * @Descriptionb 广场直播设置标题弹出对话框
 */
public class LiveTitleDialog extends Dialog {

    /**
     * Context used only to read the screen width for sizing.
     */
    private Context ctx;

    private EditText title_et;
    private Button cancel_btn, sure_btn;


    private DialogOnClickListener listener;

    public LiveTitleDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_title_dialog);
        title_et = findViewById(R.id.title_et);
        cancel_btn = findViewById(R.id.cancel_btn);
        sure_btn = findViewById(R.id.sure_btn);
        // Places the cursor after any text the layout preset in the field.
        title_et.setSelection(title_et.getText().length());
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog dismisses whether or not one is set.
                if (listener != null) listener.onCancelClick(cancel_btn, LiveTitleDialog.this);
                dismiss();
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is trimmed before it is passed on, so input of only spaces arrives as
                // an empty string.
                if (listener != null) listener.onSubmitClick(sure_btn, LiveTitleDialog.this, title_et.getText().toString().trim());
                dismiss();
            }
        });

        // Touches outside the dialog no longer close it, so it only closes through the buttons or
        // back.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int mScreenWidth = displayMetrics.widthPixels;
        // Width is 75% of the screen width in pixels, truncated, e.g. 1080 px gives 810.
        lp.width = (int) (mScreenWidth * 0.75);

        window.setAttributes(lp);
    }

    /**
     * Both callbacks receive the tapped button and this dialog, and they run before the dialog
     * dismisses itself.
     */
    public interface DialogOnClickListener {
        void onCancelClick(View view, Dialog dialog);
        void onSubmitClick(View view, Dialog dialog, String title);
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

}
