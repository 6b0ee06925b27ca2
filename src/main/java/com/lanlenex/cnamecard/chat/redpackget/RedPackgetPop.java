/*
 * A popup window that shows a red packet's sender name and message, with images the caller reaches
 * through getters. The constructor inflates the layout, sizes the window to its content and makes
 * it focusable with a black background and an animation. showAtLocation centres it over a parent
 * view and fades the host activity's window to half opacity. onClick forwards a click to the
 * listener given to setOnclickListener and then dismisses the popup.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

public class RedPackgetPop extends PopupWindow implements View.OnClickListener{

    private ImageView ivRedpackgetOpen, ivClosePackget, ivRedpackgetIcon;
    private TextView tvRedpackgetFromUser, tvRedpackgetContent;
    private FrameLayout close_layout;
    private View.OnClickListener onclickListener; // onclick listener
    private String sendName,sendContent;

    /**
     * Writes into the view found by initPop, which the constructor has already run.
     */
    public void setSendName(String sendName){
        this.sendName = sendName;
        tvRedpackgetFromUser.setText(sendName);
    }

    public void setSendContent(String sendContent){
        this.sendContent = sendContent;
        tvRedpackgetContent.setText(sendContent);
    }
    private Context context;

    public RedPackgetPop(Context context) {
        super(context);
        this.context = context;
        initPop();
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes touches and the back key away from the window below.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    private void initPop(){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_redpackget, null);
        // init views
        ivRedpackgetIcon = view.findViewById(R.id.iv_redpackget_icon);
        ivRedpackgetOpen = view.findViewById(R.id.iv_redpackget_open);
        tvRedpackgetFromUser = view.findViewById(R.id.tv_redpackget_from_user);
        tvRedpackgetContent = view.findViewById(R.id.tv_redpackget_content);
        setContentView(view);
    }

    /**
     * The context must be an Activity, since it is cast to one. 1.0f is fully opaque and 0.5f is
     * half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * show
     * @param parent
     */
    public void showAtLocation(View parent){
        // Fades the host first, so the window behind is already faded when the popup appears at
        // the centre with no offset.
        backgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.CENTER, 0, 0);

    }
    public void setOnclickListener (View.OnClickListener listener ) {
        this.onclickListener = listener ;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored and the popup stays open.
        if (onclickListener!= null ){
            onclickListener.onClick(v);
            RedPackgetPop.this.dismiss();
        }
    }

    public ImageView getImageView(){
        return ivRedpackgetIcon;
    }

    public ImageView getImageViewOpen() { return ivRedpackgetOpen; }
}
