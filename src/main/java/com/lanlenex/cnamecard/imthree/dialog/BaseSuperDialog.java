/*
 * An abstract base for dialogs whose onCreate fixes the setup order: remove the title, set the
 * layout from setlayoutId, size and place the window by setGravityType, bind views with
 * ButterKnife, then run initView, initData and initEvent. Subclasses supply the layout id and
 * these hooks. They may override setGravityType and setZoom, and they store the shared mListener
 * through their own setListener.
 */
package com.lanlenex.cnamecard.imthree.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseSuperDialog extends Dialog {

    public BaseSuperDialog(Context context) {
        super(context);
    }

    public BaseSuperDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseSuperDialog(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // <editor-fold defaultstate="collapsed" desc="布局文件">

    protected abstract int setlayoutId();

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="界面逻辑">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This follows requestWindowFeature because window features must be requested before any
        // content is added.
        setContentView(setlayoutId());
        initWindows(setGravityType());
        // Binding comes after setContentView so the views exist, and before the init hooks so
        // those hooks can use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initWindows(int gravityType) {
        //点击空白处弹回上一个界面
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Type 0 centres the dialog on a transparent background and sets only the width to screen
        // width times setZoom, e.g. 1080 px times 0.7 = 756 px.
        if (gravityType == 0) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            Context context = getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            lp.width = (int) (dm.widthPixels * setZoom()); // 宽度
        } else if (gravityType == 1) {
            // Type 1 spans the full width and sits at the bottom; any other type leaves the layout
            // params as they were.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
        }
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置弹窗位置 0 中间 1 底部
     */
    protected int setGravityType() {
        return 0;
    }

    protected abstract void initView();

    public float setZoom() {
        return 0.7f;
    }

    protected abstract void initData();

    protected abstract void initEvent();

    public DialogOnClickListener getListener() {
        return mListener;
    }

    public abstract BaseSuperDialog setListener(DialogOnClickListener listener);

    /**
     * This field is null until a subclass's setListener sets it, and it is shared by the click
     * handlers of every subclass.
     */
    public DialogOnClickListener mListener;

    /**
     * Each callback's return value tells the dialog whether to dismiss itself, with true meaning
     * close.
     */
    public interface DialogOnClickListener {
        boolean onCancelClick();
        boolean onSubmitClick(int index, List<String> editString);
    }

    // </editor-fold>

}
