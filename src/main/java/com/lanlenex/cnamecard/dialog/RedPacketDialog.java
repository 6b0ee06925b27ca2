/*
 * Shows a centered, title-less red packet popup with a sender line, a message, an icon and an open
 * image, and forwards taps on the open image to a listener. The views are found in onCreate, so
 * setSendName and setSendContent only take effect after the dialog has been created by its first
 * show. The close image always dismisses the dialog. The open image dismisses it only after a
 * listener set through setOnclickListener has run.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

/**
 * 类注释：红包窗口
 */

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private ImageView ivRedpackgetIcon;
    private ImageView ivRedpackgetOpen;
    private TextView tvRedpackgetFromUser;
    private TextView tvRedpackgetContent;
    private ImageView ivClosePackget;
    /**
     * Kept from the constructor for string formatting and for the screen metrics used to size the
     * window.
     */
    private Context mContext;
    private View.OnClickListener onclickListener;
    private ImageView close_iv;


    public void setSendName(String name) {
        if(tvRedpackgetFromUser != null){
            // Inserts name as the format argument of the who_redpackget string.
            tvRedpackgetFromUser.setText(mContext.getString(R.string.who_redpackget,name));
        }
    }
    public void setSendContent(String name) {
        if(tvRedpackgetContent != null){
            tvRedpackgetContent.setText(name);
        }
    }

    public RedPacketDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_window_redpackget);
        close_iv = findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivRedpackgetIcon = findViewById(R.id.iv_redpackget_icon);
        ivRedpackgetOpen = findViewById(R.id.iv_redpackget_open);
        // Only the open image routes to this class's onClick; the close image has its own handler
        // above.
        ivRedpackgetOpen.setOnClickListener(this);
        tvRedpackgetFromUser = findViewById(R.id.tv_redpackget_from_user);
        tvRedpackgetContent = findViewById(R.id.tv_redpackget_content);
        //外部点击是否可以取消
        setCanceledOnTouchOutside(false);
        Window win = this.getWindow();

        WindowManager.LayoutParams wl = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //窗口宽度为屏幕宽度的80%
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.width = width;
        win.setAttributes(wl);
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap on the open image is ignored and the dialog stays open;
        // otherwise the listener runs first, then the dialog closes.
        if (onclickListener != null) {
            onclickListener.onClick(v);
            dismiss();
        }
    }

    /**
     * Both getters return null until the dialog has been created, since the views are assigned in
     * init.
     */
    public ImageView getImageView() {
        return ivRedpackgetIcon;
    }
    public ImageView getImageViewOpen() {
        return ivRedpackgetOpen;
    }

}
