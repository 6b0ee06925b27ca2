/*
 * Shows a centered dialog with no window title that holds a title, a description, a text field and
 * two buttons, and hands the trimmed field text to a DialogOnClickListener when the second button
 * is pressed. onCreate inflates the layout and binds the views, so every setter that checks for a
 * null view does nothing if called before the dialog is first shown. Neither button dismisses the
 * dialog; the listener receives the dialog and decides. The window is 70% of the screen width, has
 * a transparent background and ignores touches outside it.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

public class CommonRenameDialog extends Dialog {
    /**
     * Kept from the constructor to read display metrics in init and color resources in
     * setButtonTextColor.
     */
    private Context ctx;
    private TextView title;
    private TextView descri;
    private Button button1;
    private Button button2;
    private EditText name_et;
    public CommonRenameDialog(Context context) {
        super(context);
        this.ctx=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_rename_dialog);
        title = findViewById(R.id.app_dialog_title);
        descri = findViewById(R.id.app_dialog_descri);
        button1 = findViewById(R.id.app_dialog_button1);
        button2 = findViewById(R.id.app_dialog_button2);
        name_et=findViewById(R.id.name_et);
        // The first button is the cancel action; it only forwards to the listener and leaves the
        // dialog open.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(button1, CommonRenameDialog.this);
                }

            }
        });
        // Passes the field text trimmed, so "  Alice " arrives as "Alice" and a blank field
        // arrives as an empty string.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmitClick(button2, CommonRenameDialog.this,name_et.getText().toString().trim());
                }
            }
        });
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        // Width is 70% of the screen's pixel width, truncated: on a screen 1080 px wide the dialog
        // is 756 px wide.
        lp.width = (int) (d.widthPixels * 0.7);
        dialogWindow.setAttributes(lp);
    }
    /**
     * An empty or null title hides the title view, but a non-empty one does not make it visible
     * again; showTitleView does that.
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
    /**
     * Formats the string resource id with content as its single argument before showing it.
     */
    public void setDialogDescri(Context ctx,int id,String content){
        if(descri!=null){
            descri.setText(ctx.getString(id,content));
        }
    }
    /**
     * color is a color resource id resolved through ContextCompat, not a packed ARGB value.
     */
    public void setDialogDescri(Context ctx,int id,int color){
        if(descri!=null){
            descri.setText(id);
            descri.setTextColor(ContextCompat.getColor(ctx,color));
        }
    }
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
     * Unlike setButtonTextColor, this takes an already resolved color value, not a resource id.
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
        void onSubmitClick(View view, Dialog dialog, String newName);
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
        // Makes the field focusable before asking for focus, since a view that cannot take focus
        // ignores the request.
        if (name_et!=null){
            name_et.setFocusable(true);
            name_et.requestFocus();
        }
    }
    /**
     * 提示内容
     */
    public void editTip(String content){
        if (name_et!=null){
            name_et.setHint(content);
        }
    }
    /**
     * 设置按钮文字颜色
     */
    public void setButtonTextColor(int color1,int color2){
        // Both arguments are color resource ids; there is no null check here, so this must be
        // called after onCreate has bound the buttons.
        button1.setTextColor(ctx.getResources().getColor(color1));
        button2.setTextColor(ctx.getResources().getColor(color2));
    }
}
