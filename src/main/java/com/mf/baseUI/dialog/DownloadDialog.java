/*
 * Untitled, transparent dialog that shows a circular progress bar and cannot be dismissed by
 * touching outside it. The single-Context constructor applies R.style.DialogTheme and runs init,
 * which builds the content. onCreate then sizes the window to a square with R.dimen.dp_150 on each
 * side. setProgress forwards values to the bar.
 */
package com.mf.baseUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mf.R;
import com.mf.view.CircleProgressBar;

public class DownloadDialog extends Dialog {
    TextView tvContent;
    View view;
    private Context context;
    private CircleProgressBar circleProgressBar;

    public DownloadDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Only this constructor calls init; with the other two, circleProgressBar stays null and
        // setProgress does nothing.
        init(context);
    }

    public DownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownloadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDimension converts the dimension resource to pixels, and both width and height use
        // it.
        int width = (int) getContext().getResources().getDimension(R.dimen.dp_150);
        WindowManager windowManager = getWindow().getWindowManager();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = width;
        getWindow().setAttributes(layoutParams);
    }

    public void init(Context context) {
        // Running from the constructor, before the dialog is created, keeps this feature request
        // ahead of setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景
        setCanceledOnTouchOutside(false);
        this.context = context;
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_download, null);
        tvContent = view.findViewById(R.id.tv_content);
        circleProgressBar = view.findViewById(R.id.num_progres);
        setContentView(view);
    }

    //设置进度
    public void setProgress(int progress) {
        if (circleProgressBar != null) {
            circleProgressBar.setProgress(progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true marks every key press as handled, so Dialog's own key handling is
        // skipped, including the back key that would otherwise cancel it.
        return true;
    }
}
