/*
 * Builds a centered dialog with a title, description, divider line and two buttons, configured
 * through chained setters that each return the dialog. Views are looked up only in onCreate, which
 * runs on the first show(). Before that, the null-checked setters do nothing and the unchecked
 * ones (setDialogDescriStyle, setButtonTextColor, showDescriView, showLinseView) would throw. So
 * call showDialog() first and chain the setters after it. Each button dismisses the dialog before
 * notifying the DialogOnClickListener.
 */
package com.lanlenex.cnamecard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/*
 * 弹出框
 * */
public class CacheDialog extends Dialog {
    /**
     * Kept to read screen metrics and color resources.
     */
    private Context                 ctx;
    private Button                  button1, button2;
    private View linse_view;
    private DialogOnClickListener   listener;//按钮点击监听
    private TextView                title;
    private TextView                descri;

    public CacheDialog(@NonNull Context context) {
        super(context);
        this.ctx = context;
    }

    public static CacheDialog newDialog(Context context) {
        return new CacheDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cache);
        title = findViewById(R.id.app_dialog_title);
        linse_view =  findViewById(R.id.linse_view);
        descri = findViewById(R.id.app_dialog_descri);
        button1 = findViewById(R.id.app_dialog_button1);
        button2 = findViewById(R.id.app_dialog_button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means a listener that calls show() again ends
                // with the dialog open.
                dismiss();
                if (listener != null) {
                    listener.onCancelClick(button1, CacheDialog.this);
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSubmitClick(button2, CacheDialog.this);
                }
            }
        });
        // Only touches outside are ignored; the back key can still cancel, because setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);  //居中
        // A fully transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        float W = dm.widthPixels;
        // Width is 70% of the screen width in pixels, truncated: a 1080-px screen gives 756. The
        // height keeps the window default.
        params.width = (int) (W * 0.70);
        window.setAttributes(params);
    }

    /**
     * Null or empty text hides the title. Non-empty text sets it but does not make a hidden title
     * visible again; that needs showTitleView().
     */
    public CacheDialog setDialogTitle(String text) {
        if (title != null) {
            if (TextUtils.isEmpty(text)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(text);
            }
        }
        return this;
    }

    public CacheDialog setDialogDescri(String text) {
        if (descri != null) {
            descri.setText(text);
        }
        return this;
    }

    public CacheDialog setDialogDescri(CharSequence s) {
        if (descri != null) {
            descri.setText(s);
        }
        return this;
    }

    public CacheDialog setDialogDescri(int resID) {
        if (descri != null) {
            descri.setText(resID);
        }
        return this;
    }

    /**
     * format is a string resource with a placeholder, and the String passed as resID fills it.
     */
    public CacheDialog setDialogDescri(Context ctx, int format, String resID) {
        if (descri != null) {
            descri.setText(ctx.getString(format, resID));
        }
        return this;
    }

    /**
     * descId is a string resource and colors is a color resource ID, resolved through
     * ContextCompat.
     */
    public CacheDialog setDialogDescri(Context ctx, int descId, int colors) {
        if (descri != null) {
            descri.setText(descId);
            descri.setTextColor(ContextCompat.getColor(ctx, colors));
        }
        return this;
    }

    public CacheDialog setDialogDescri(Context ctx, int format, String resID, int colors) {
        if (descri != null) {
            descri.setText(ctx.getString(format, resID));
            descri.setTextColor(ContextCompat.getColor(ctx, colors));
        }
        return this;
    }

    public CacheDialog setDialogDescri(String text, @Dimension(unit = Dimension.SP) int sp) {
        if (descri != null) {
            descri.setText(text);
            descri.setTextSize(COMPLEX_UNIT_SP, sp);
        }
        return this;
    }

    /**
     * The first argument labels button1, whose tap calls onCancelClick. The second labels button2,
     * which calls onSubmitClick.
     */
    public CacheDialog setButtonText(String positiveText, String negativeText) {
        if (button1 != null) {
            button1.setText(positiveText);
        }
        if (button2 != null) {
            button2.setText(negativeText);
        }
        return this;
    }

    /**
     * Takes a packed ARGB color value, unlike setButtonTextColor, which takes color resource IDs.
     */
    public CacheDialog setSubmitButtonTextColor(@ColorInt int color) {
        if (button2 != null) {
            button2.setTextColor(color);
        }
        return this;
    }

    public CacheDialog hiddenDialogTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Can be set before or after showing, since the click handlers read the field at tap time.
     */
    public CacheDialog setButtonClickListener(DialogOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DialogOnClickListener {
        void onCancelClick(View view, Dialog dialog);

        void onSubmitClick(View view, Dialog dialog);
    }

    public CacheDialog showTitleView() {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CacheDialog hiddenTitilView() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        return this;
    }

    public CacheDialog setDialogDescriStyle(@Dimension(unit = Dimension.SP) int descriTextSize, @ColorInt int color) {
        descri.setTextColor(color);
        descri.setTextSize(COMPLEX_UNIT_SP, descriTextSize);
        return this;
    }

    public CacheDialog setButtonTextColor(int resid1, int resid2) {
        button1.setTextColor(ctx.getResources().getColor(resid1));
        button2.setTextColor(ctx.getResources().getColor(resid2));
        return this;
    }

    /**
     * The first call triggers onCreate, so setters chained after this one find their views.
     */
    public CacheDialog showDialog() {
        CacheDialog.this.show();
        return this;
    }
    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public CacheDialog showDescriView(int visibility){
        descri.setVisibility(visibility);
        return this;
    }
    public CacheDialog showLinseView(int visibility){
        linse_view.setVisibility(visibility);
        return this;
    }


}
