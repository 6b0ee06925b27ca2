/*
 * Shows a text-input dialog whose hint is passed to the constructor and saved in the fragment
 * arguments, so a re-created instance shows the same hint. onCreateDialog builds the window from
 * the task_password_dialog layout and keeps the EditText. onStart then sizes the window to half
 * the screen width with no background dimming. dismiss copies the typed text into the static
 * CarteDetailActivity.MESSAGE before closing. Because dismiss reads editText, it relies on
 * onCreateDialog having run first.
 */
package com.lanlenex.cnamecard.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.cartedetail.CarteDetailActivity;

@SuppressLint("ValidFragment")
public class DialogOrderManager extends DialogFragment {
    private EditText editText;
    private String hintcontent;
    private onClickOkListener okListener;

    // The framework recreates the dialog with this constructor after a rotation or process restore;
    // the hint then comes back from the arguments.
    public DialogOrderManager() {
    }

    @SuppressLint("ValidFragment")
    public DialogOrderManager(String hintcontent) {
        this.hintcontent = hintcontent;
        Bundle arguments = new Bundle();
        arguments.putString("hintcontent", hintcontent);
        setArguments(arguments);
    }

    public void setOkListener(onClickOkListener listener) {
        this.okListener = listener;
    }

    /*
     * 对话框输入内容的接口回调
     */
    private interface onClickOkListener {
        void onClickOk(String s);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with the AppCompat dialog theme; the fragment supplies its own content
        // view rather than using a builder.
        Dialog dialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog);
        View view = View.inflate(getContext(), R.layout.task_password_dialog, null);
        Window window = dialog.getWindow();
        // A BitmapDrawable with no bitmap draws nothing, so it replaces the theme's window
        // background and only the inflated layout is visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        editText = view.findViewById(R.id.input_content);
        // When arguments exist they overwrite the field, so the hint survives the no-argument
        // re-creation path.
        if (getArguments() != null) hintcontent = getArguments().getString("hintcontent");
        editText.setHint(hintcontent);
        window.setContentView(view);
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // Half the display width in pixels; for example, a 1080 px wide screen gives a 540 px
        // dialog.
        lp.width = (int) (d.getWidth() * 0.5);      //设置dialog宽度为屏幕的0.5
        // Width is fixed while height wraps the content, so the height follows the inflated
        // layout.
        window.setLayout(lp.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.dimAmount = 0.0f;      //背景不变暗
        // lp is the window's own attributes object, so it already carries the width set above;
        // setAttributes applies the zero dim amount.
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The text is published through a static field before the dialog closes, so it is read
        // later from there rather than passed back through a callback.
        CarteDetailActivity.MESSAGE = editText.getText().toString();
        super.dismiss();
    }
}
