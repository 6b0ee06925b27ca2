/*
 * Shows a centered verification dialog whose layout depends on isAskForResult: false uses the
 * plain SMS layout, and true uses a password layout with an eye checkbox that toggles masking of
 * the input. Either button reports through one of two listener interfaces and then always
 * dismisses the dialog. When a DialogOnClickListener is set it takes precedence, and its callbacks
 * are wired crosswise: the first button calls onSubmitClick with the trimmed text and the second
 * calls onCancelClick. Only when it is null is DialogOnRightClickListener called, with the first
 * button mapped to onCancelClick and the second to onSubmitClick. Views exist only after onCreate,
 * so the setters that check for null do nothing before the dialog is shown.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.view.helper.MaxTextLengthFilter;

public class CommonSmsDialog extends Dialog  implements CompoundButton.OnCheckedChangeListener{
    private Context ctx;
    private TextView title;
    private TextView descri;
    private Button button1;
    private Button button2;
    private EditText sms_verification_et;
    /**
     * Chooses the layout in init; the one-argument constructor leaves it false.
     */
    private boolean isAskForResult;
    private CheckBox eyeCb;

    /**
     * Registered only on the eye checkbox of the password layout, so sms_verification_et is
     * already bound when this runs.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            sms_verification_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            // Swapping the transformation method resets the cursor, so it is put back at the end;
            // with six characters typed it goes to position 6.
            sms_verification_et.setSelection(sms_verification_et.length());

        } else {

            sms_verification_et.setTransformationMethod
                    (PasswordTransformationMethod.getInstance());

            sms_verification_et.setSelection(sms_verification_et.length());

        }
    }

    public CommonSmsDialog(Context context) {
        super(context);
        this.ctx=context;
    }

    public CommonSmsDialog(Context context, boolean isAskForResult) {
        super(context);
        this.ctx=context;
        this.isAskForResult=isAskForResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(isAskForResult?R.layout.common_sms_password_dialog: R.layout.common_sms_dialog);
        // eyeCb is looked up only for the password layout; with the plain layout it stays null.
        if (isAskForResult){
            eyeCb=findViewById(R.id.eye_cb);
            eyeCb.setOnCheckedChangeListener(this);
        }
        title = findViewById(R.id.app_dialog_title);
        descri = findViewById(R.id.app_dialog_descri);
        button1 = findViewById(R.id.app_dialog_button1);
        button2 = findViewById(R.id.app_dialog_button2);
        sms_verification_et=findViewById(R.id.sms_verification_et);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With the primary listener set, the first button submits and passes button2
                    // as the view; the text is trimmed before it is sent.
                    listener.onSubmitClick(button2, CommonSmsDialog.this,sms_verification_et.getText().toString().trim());
                }else if(dialogOnRightClickListener!=null){
                    dialogOnRightClickListener.onCancelClick(button1, CommonSmsDialog.this);
                }
                // Dismissal happens after the callback whether or not any listener is set.
                dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(button1, CommonSmsDialog.this);
                }else if(dialogOnRightClickListener!=null){
                    // The fallback listener treats the second button as submit, the reverse of the
                    // primary listener's mapping.
                    dialogOnRightClickListener.onSubmitClick(button2, CommonSmsDialog.this,sms_verification_et.getText().toString().trim());
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        // 70% of the screen width in pixels, truncated: 1440 px gives 1008 px.
        lp.width = (int) (d.widthPixels * 0.7);
        dialogWindow.setAttributes(lp);
    }
    /**
     * Empty or null text hides the title; non-empty text leaves the visibility as it was, so
     * showTitleView is needed to undo a hide.
     */
    public void setDialogTitle(String titleText){
        if(title!=null){
            if(TextUtils.isEmpty(titleText)){
                title.setVisibility(View.GONE);
            }else {
                title.setText(titleText);
            }

        }
    }
    public void setDialogDescri(String descriText){
        if(descri!=null){
            descri.setText(descriText);
        }
    }
    public void setDialogDescri(int id){
        if(descri!=null){
            descri.setText(id);
        }
    }
    public void setDialogDescri(Context ctx,int id,String content){
        if(descri!=null){
            descri.setText(ctx.getString(id,content));
        }
    }
    public void setDialogDescri(Context ctx,int id,int color){
        if(descri!=null){
            descri.setText(id);
            descri.setTextColor(ContextCompat.getColor(ctx,color));
        }
    }
    /**
     * Formats string resource id with content and colors the text from the color resource id
     * color.
     */
    public void setDialogDescri(Context ctx, int id, String content, int color){
        if(descri!=null){
            descri.setText(ctx.getString(id,content));
            descri.setTextColor(ContextCompat.getColor(ctx,color));
        }
    }
    public void setDialogDescri(String descriText,int size){
        if(descri!=null){
            descri.setText(descriText);
            descri.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
    }
    public void setButtonText(String cancel,String submit){
        if(button1!=null){
            button1.setText(cancel);
        }
        if(button2!=null){
            button2.setText(submit);
        }
    }
    /**
     * Takes a resolved color value, whereas setButtonTextColor takes resource ids.
     */
    public void setSubmitButtonTextColor(int color){
        if(button2!=null){
            button2.setTextColor(color);
        }
    }
    public void hiddenDialogTitle(){
        if(title!=null){
            title.setVisibility(View.GONE);
        }
    }
    private DialogOnClickListener listener;

    public void setButtonClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    public interface DialogOnClickListener {
        void onSubmitClick(View view, Dialog dialog, String sms_verification);
        void onCancelClick(View view, Dialog dialog);
    }

    public void showTitleView() {

        if (title != null) {

            title.setVisibility(View.VISIBLE);

        }

    }

    public void hiddenTitilView() {

        if (title != null) {

            title.setVisibility(View.GONE);

        }

    }
    /**
     * 获取焦点
     */
    public void requestFocus(){
        // Focusable is forced on first so that the focus request can take effect.
        if (sms_verification_et!=null){
            sms_verification_et.setFocusable(true);
            sms_verification_et.requestFocus();
        }
    }
    /**
     * 提示内容
     */
    public void editTip(String content){
        if (sms_verification_et!=null){
            sms_verification_et.setHint(content);
        }
    }
    /**
     * 设置按钮文字颜色
     */
    public void setButtonTextColor(int color1,int color2){
        // No null check: the buttons must have been bound by onCreate before this is called.
        button1.setTextColor(ctx.getResources().getColor(color1));
        button2.setTextColor(ctx.getResources().getColor(color2));
    }
    /**
     * 编辑框设置最长输入文字限制
     */
    public void setTextLimit(int text,int maxLength){
        if (sms_verification_et!=null){
            // setFilters replaces every filter already on the field, including a maxLength set in
            // the layout. The limit value passed is maxLength.
            sms_verification_et.setFilters(new InputFilter[]{new MaxTextLengthFilter(R.string.max_length_text_format, maxLength, getContext())});
        }
    }

    /**
     * Fallback listener, consulted only while the primary DialogOnClickListener is null.
     */
    private DialogOnRightClickListener dialogOnRightClickListener;

    public void setDialogOnRightClickListener(DialogOnRightClickListener dialogOnRightClickListener){
        this.dialogOnRightClickListener=dialogOnRightClickListener;
    }
    public interface DialogOnRightClickListener {
        void onSubmitClick(View view, Dialog dialog, String editstr);
        void onCancelClick(View view, Dialog dialog);
    }
}
