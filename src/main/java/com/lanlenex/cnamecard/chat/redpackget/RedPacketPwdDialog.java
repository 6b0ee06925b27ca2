/*
 * Centered dialog for entering a red packet password, with confirm and cancel buttons that report
 * to a RedPacketListener. The constructor inflates the layout, applies the window settings in
 * setPopConfig, then wires both buttons to onClick. Confirm passes the current text without
 * dismissing, while cancel dismisses first and then notifies. Every dismissal clears the input.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;

public class RedPacketPwdDialog extends Dialog implements View.OnClickListener {

    private View view;
    private EditText editText;
    private RedPacketListener listener;


    public RedPacketPwdDialog(@NonNull Context context) {
        super(context, R.style.Redpacket_Pwd_Dialog_Style);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_redpacket_pwd_layout, null);
        setContentView(view);
        setPopConfig(context);
        editText = view.findViewById(R.id.et_redpacket_pwd);
        // findViewById finds these buttons because setContentView already ran above.
        findViewById(R.id.tv_dialog_sure).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
    }

    protected void setPopConfig(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        //设置对话框的位置
        wl.x = 0;
        wl.y = 0;
        //设置宽高
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setCancelable(true);
        window.setAttributes(wl);
    }

    @Override
    public void dismiss() {
        // The text is cleared after super.dismiss, so a reopened dialog starts with an empty
        // field.
        super.dismiss();
        if (editText != null) {
            editText.setText("");
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dialog_cancle) {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        } else if (id == R.id.tv_dialog_sure) {
            // With no listener a confirm tap does nothing; the dialog stays open, and the caller
            // decides when to dismiss it.
            if (listener != null) {
                listener.onPayRedpacket(editText.getText().toString());
            }
        }
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public interface RedPacketListener {
        void onPayRedpacket(String pwd);

        void onCancle();
    }
}
