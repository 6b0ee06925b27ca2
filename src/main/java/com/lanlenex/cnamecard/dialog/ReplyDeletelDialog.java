/*
 * Shows a centered, title-less dialog with two buttons, reports which one was tapped to a listener
 * as index 0 or 1, and then closes. onCreate sets the layout, finds the buttons, sizes the window
 * and subscribes to button clicks in that order, because the click streams need the buttons found
 * first. Clicks pass through RxBinding streams that keep only the first tap in each 200
 * millisecond window. The setters use the buttons without null checks, so call them after the
 * dialog has been created, for instance after showDialog. Tapping outside the dialog cancels it.
 */
package com.lanlenex.cnamecard.dialog;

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

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ReplyDeletelDialog extends Dialog {



    private Button bt_view_4;
    private Button bt_view_5;

    /**
     * Null means taps only dismiss the dialog.
     */
    private DialogOnClickListener listener = null;
    public static ReplyDeletelDialog newDialog(Context context) {
        return new ReplyDeletelDialog(context);
    }

    public ReplyDeletelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView; the window rejects feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_diary_reply_or_deletel);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        bt_view_4 = findViewById(R.id.bt_view_4);
        bt_view_5 = findViewById(R.id.bt_view_5);
    }

    private void initData() {
        //外部点击是否可以取消
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();

        WindowManager.LayoutParams wl = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //窗口宽度为屏幕宽度的70%
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels*0.7);
        wl.width = width;
        win.setAttributes(wl);
    }

    private void initEvent() {
        // throttleFirst passes the first click and drops any others in the next 200 milliseconds,
        // so taps at 0 ms and 150 ms are reported once.
        RxView.clicks(bt_view_4)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        if (listener != null) {
                            // Index 0 identifies this button to the listener.
                            listener.onSubmitClick(bt_view_4,0);
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        RxView.clicks(bt_view_5)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        if (listener != null) {
                            // Index 1 identifies the second button.
                            listener.onSubmitClick(bt_view_5,1);
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public ReplyDeletelDialog setButtonText(String btn1, String btn2) {
        // A null argument leaves that button's current text unchanged.
        if(btn1 != null)
            bt_view_4.setText(btn1);
        if(btn2 != null)
            bt_view_5.setText(btn2);
        return this;
    }




    public ReplyDeletelDialog setButtonTextColor(int button1Resid, int button2Resid) {
        // Values above zero are treated as color resource ids; zero or below leaves that button's
        // color as it is, so a caller can restyle just one button.
        if(button1Resid>0){
            bt_view_4.setTextColor(getContext().getResources().getColor(button1Resid));
        }
        if(button2Resid>0){
            bt_view_5.setTextColor(getContext().getResources().getColor(button2Resid));
        }

        return this;
    }


    public ReplyDeletelDialog setButtonClickListener(DialogOnClickListener l) {
        this.listener = l;
        return this;
    }

    public ReplyDeletelDialog showDialog() {
        show();
        return this;
    }

    public interface DialogOnClickListener {
        void  onCancelClick(View view);
        /**
         * Receives the tapped button and its index, 0 for the first button and 1 for the second.
         */
        void  onSubmitClick(View view, int i);
    }

}
