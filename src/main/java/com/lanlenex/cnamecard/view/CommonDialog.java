/*
 * A two-button confirm dialog whose views are looked up only when onCreate inflates the layout, so
 * its chainable setters take effect only once the dialog has been created, for example after
 * show(). Most setters check their view for null and do nothing before creation. The style, color
 * and hide-button setters do not check, so they require creation to have happened first. Each
 * button calls the optional DialogOnClickListener, the first as cancel and the second as submit,
 * and then dismisses. The window is centered on a transparent background and sized to 70% of the
 * screen width.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

public class CommonDialog extends Dialog {
    private TextView title;
    private TextView descri;
    private Button button1;
    private Button button2;
    private View view;
    private Context ctx;

    private DialogOnClickListener listener;

    public CommonDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    /**
     * Static factory equivalent to the constructor, for starting a setter chain.
     */
    public static CommonDialog newDialog(Context context) {
        return new CommonDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The no-title feature must be requested before setContentView; Android rejects feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        title = findViewById(R.id.app_dialog_title);
        descri = findViewById(R.id.app_dialog_descri);
        button1 = findViewById(R.id.app_dialog_button1);
        button2 = findViewById(R.id.app_dialog_button2);
        view = findViewById(R.id.divider_line);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing; the
                // dialog is dismissed whether or not a listener is set.
                if (null != listener) {
                    listener.onCancelClick(button1, CommonDialog.this);
                }
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSubmitClick(button2, CommonDialog.this);
                }
                dismiss();
            }
        });

        // Touches outside the window do not cancel the dialog, though it keeps the Dialog default
        // for back-press cancelling.
        this.setCanceledOnTouchOutside(false);

        // Centered, transparent background, 70% of screen width
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // For example, a 1080 px wide screen gives a dialog 756 px wide.
        params.width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(params);
    }

    public CommonDialog setDialogTitle(String titleText) {
        if (null != title) {
            // A null or empty title hides the view, while a non-empty one only sets the text and
            // does not make a hidden title visible again.
            if (TextUtils.isEmpty(titleText)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(titleText);
            }
        }
        return this;
    }

    public CommonDialog setDialogDescri(String descriText) {
        if (null != descri) {
            descri.setText(descriText);
        }
        return this;
    }

    public CommonDialog setDialogDescri(int id) {
        if (null != descri) {
            descri.setText(id);
        }
        return this;
    }

    /**
     * The id must name a format string; text fills its placeholder.
     */
    public CommonDialog setDialogDescri(Context mContext, int id, String text) {
        if (null != descri) {
            descri.setText(mContext.getString(id, text));
        }
        return this;
    }

    /**
     * Here color is a color resource id resolved through the context, unlike setTitleColor, which
     * takes a color value.
     */
    public CommonDialog setDialogDescri(Context mContext, int id, int color) {
        if (null != descri) {
            descri.setText(id);
            descri.setTextColor(ContextCompat.getColor(mContext, color));
        }
        return this;
    }

    public CommonDialog setDialogDescri(Context mContext, int id, String text, int color) {
        if (null != descri) {
            descri.setText(mContext.getString(id, text));
            descri.setTextColor(ContextCompat.getColor(mContext, color));
        }
        return this;
    }

    /**
     * The size is applied in scaled pixels.
     */
    public CommonDialog setDialogDescri(String descriText, int size) {
        if (null != descri) {
            descri.setText(descriText);
            descri.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    public CommonDialog setButtonText(String text1, String text2) {
        if (null != button1) {
            button1.setText(text1);
        }
        if (null != button2) {
            button2.setText(text2);
        }
        return this;
    }

    public CommonDialog setTitleColor(int color) {
        if (null != title) {
            title.setTextColor(color);
        }
        return this;
    }

    public CommonDialog setSubmitButtonTextColor(int color) {
        if (null != button2) {
            button2.setTextColor(color);
        }
        return this;
    }

    public CommonDialog hiddenDialogTitle() {
        if (null != title) {
            title.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setButtonClickListener(DialogOnClickListener l) {
        this.listener = l;
        return this;
    }

    public CommonDialog showTitleView() {
        if (null != title) {
            title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog hiddenTitilView() {
        if (null != title) {
            title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Without null checks, this must be called after creation.
     */
    public CommonDialog setDialogDescriStyle(int size, int color) {
        descri.setTextColor(color);
        descri.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CommonDialog setButtonTextColor(int color1, int color2) {
        button1.setTextColor(color1);
        button2.setTextColor(color2);
        return this;
    }

    /**
     * The arguments are View visibility constants for the two buttons, and the divider between
     * them is hidden in every case.
     */
    public CommonDialog setHideButton(int button1, int button2) {
        this.button1.setVisibility(button1);
        this.button2.setVisibility(button2);
        this.view.setVisibility(View.GONE);
        return this;
    }

    /**
     * Callbacks receive the clicked button and this dialog, and each is called just before the
     * dialog dismisses itself.
     */
    public interface DialogOnClickListener {
        public void onCancelClick(View v, Dialog dialog);

        public void onSubmitClick(View v, Dialog dialog);
    }
}
