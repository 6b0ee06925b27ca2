/*
 * Shows a centered, title-less dialog with a text field, a cancel button and a submit button, and
 * hands the trimmed text of the field to a listener on submit. Callers build it with newDialog,
 * chain the setters and call showDialog. The views are looked up in onCreate, so setters that
 * check for null only take effect once the dialog has been created, which happens on its first
 * show. The cancel button always dismisses. On submit, the listener's return value decides whether
 * the dialog closes, so a caller can keep it open after a wrong entry, and without a listener both
 * buttons simply dismiss.
 */
package com.lanlenex.cnamecard.dialog;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanlenex.cnamecard.R;

public class PasswordDialog extends Dialog {

    private TextView title;
    /**
     * Input field for the password; the setDialogDescri overloads write into it, so their text
     * becomes the field's starting content and is read back on submit.
     */
    private  EditText descri;
    private Button button1;
    private Button button2;

    /**
     * Optional and null until setButtonClickListener is called; both click handlers check for it
     * before calling.
     */
    private DialogOnClickListener listener;

    public static PasswordDialog newDialog(Context context) {
        return new PasswordDialog(context);
    }

    public PasswordDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Called from onCreate; requestWindowFeature must come before setContentView because the
     * window rejects feature requests once content is set, and the findViewById calls must follow
     * setContentView or they return null.
     */
    private void init() {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        title = findViewById(R.id.app_dialog_title);
        descri = findViewById(R.id.app_dialog_descri);
        button1 = findViewById(R.id.app_dialog_button1);
        button2 = findViewById(R.id.app_dialog_button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of onCancelClick is not read; cancel dismisses whether or not a
                // listener is set.
                if(listener != null)
                    listener.onCancelClick(button1, PasswordDialog.this);
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean dismiss = true;
                if(listener != null) {
                    // Leading and trailing spaces are trimmed, so an entry of " 1234 " reaches the
                    // listener as "1234".
                    String checkPassword  = descri.getText().toString().trim();
                    // Returning false keeps the dialog open, for example so the user can retry.
                    dismiss = listener.onSubmitClick(button2, PasswordDialog.this,checkPassword);
                }
                if(dismiss)
                    dismiss();
            }
        });
        //外部点击是否可以取消
        setCanceledOnTouchOutside(false);
        Window win = this.getWindow();

        WindowManager.LayoutParams wl = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Fully transparent window background, so only the layout's own drawing shows instead of
        // the default dialog frame.
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //窗口宽度为屏幕宽度的70%
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels*0.7);
        // Example: on a screen 1080 pixels wide, 1080 * 0.7 = 756, so the dialog is 756 pixels
        // wide; the cast drops any fraction.
        wl.width = width;
        win.setAttributes(wl);
    }

    public PasswordDialog setDialogTitle(String t) {
        if(title != null) {
            // Empty or null text hides the title; a non-empty value sets the text but does not
            // make an already hidden title visible again, which showTitleView does.
            if(TextUtils.isEmpty(t)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(t);
            }
        }
        return this;
    }



    /**
     * Sets the field's starting text, which is what the listener receives on submit if the user
     * does not edit it.
     */
    public PasswordDialog setDialogDescri(String d) {
        if(descri != null){
            descri.setText(d);
        }
        return this;
    }

    public PasswordDialog setDialogDescri(@StringRes int resId) {
        if(descri != null){
            descri.setText(resId);
        }
        return this;
    }

    /**
     * Formats the string resource with replace as its format argument via getString.
     */
    public PasswordDialog setDialogDescri(Context context, @StringRes int resId,String replace) {
        if(descri != null){
            descri.setText(context.getString(resId, replace));
        }
        return this;
    }

    public PasswordDialog setDialogDescri(Context context, @StringRes int resId, @ColorRes int colId) {
        if(descri != null){
            descri.setText(resId);
            int color = ContextCompat.getColor(context, colId);
            descri.setTextColor(color);
        }
        return this;
    }

    public PasswordDialog setDialogDescri(Context context, @StringRes int resId, String replace ,int colId) {
        if(descri != null){
            descri.setText(context.getString(resId, replace));
            int color = ContextCompat.getColor(context, colId);
            descri.setTextColor(color);
        }
        return this;
    }

    /**
     * fontSize is applied in scaled pixels, so it follows the user's font size setting.
     */
    public PasswordDialog setDialogDescri(String d, int fontSize) {
        if(descri != null){
            descri.setText(d);
            descri.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        return this;
    }


    public PasswordDialog setButtonText(String btn1, String btn2) {
        if(button1 != null)
            button1.setText(btn1);
        if(button2 != null)
            button2.setText(btn2);
        return this;
    }

    /**
     * The argument goes straight to setTextColor, so it must be a color value such as 0xFF000000,
     * not a resource id.
     */
    public PasswordDialog setSubmitButtonTextColor(int colorRes) {
        if(button2 != null)
            button2.setTextColor(colorRes);
        return this;
    }

    public PasswordDialog hiddenDialogTitle() {
        if(title!=null)
            title.setVisibility(View.GONE);
        return this;
    }

    public PasswordDialog setButtonClickListener(DialogOnClickListener l) {
        this.listener = l;
        return this;
    }

    public PasswordDialog showTitleView() {
        if(title != null)
            title.setVisibility(View.VISIBLE);
        return this;
    }
    public PasswordDialog hiddenTitilView() {
        if(title != null)
            title.setVisibility(View.GONE);
        return this;
    }

    /**
     * No null check here: it must run after the dialog is created or descri is still null;
     * colorRes is used as a color value and size as scaled pixels.
     */
    public PasswordDialog setDialogDescriStyle(int size, int colorRes) {
        descri.setTextColor(colorRes);
        descri.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Both arguments are resource ids resolved through getColor; like setDialogDescriStyle this
     * needs the buttons, so call it after the dialog has been created.
     */
    public PasswordDialog setButtonTextColor(int button1Resid, int button2Resid) {
        button1.setTextColor(getContext().getResources().getColor(button1Resid));
        button2.setTextColor(getContext().getResources().getColor(button2Resid));
        return this;
    }

    /**
     * The first show() triggers onCreate, which builds the views; null-checked setters called
     * before this are ignored.
     */
    public PasswordDialog showDialog() {
        show();
        return this;
    }

    /**
     * onSubmitClick's result controls dismissal, while onCancelClick's result is not read by this
     * dialog.
     */
    public interface DialogOnClickListener {
        boolean onCancelClick(View view, Dialog dialog);
        boolean onSubmitClick(View view, Dialog dialog,String checkPassword);
    }




}
