/*
 * Shows one shared, non-cancelable progress dialog per context. show displays the spinner and an
 * optional message. The success and failure variants swap the spinner for a message and close
 * after RESULT_SHOW_MS. All delayed closes run on one main-thread handler, and each call clears
 * earlier ones so only the latest state applies.
 */
package com.mf.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal progress box with a message; it can end with a success or failure message that
 * stays shown for a moment.
 */
public class ZProgressHUD extends Dialog {
    private static final long RESULT_SHOW_MS = 1000;

    private static ZProgressHUD instance;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One box per context: a new context gets a new box.
     */
    public static ZProgressHUD getInstance(Context context) {
        // The comparison is by identity: a different context object, even for the same screen,
        // replaces the stored box. blanking clears the reference.
        if (instance == null || instance.ownerContext != context) {
            instance = new ZProgressHUD(context);
        }
        return instance;
    }

    private Context ownerContext;

    private ZProgressHUD(Context context) {
        super(context);
        ownerContext = context;
        // 16 dp in pixels. At density 2 this is 32 px of padding and a 16 px corner radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(padding / 2f);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        setContentView(box);
        // The back key can't close it; only the dismiss methods do.
        setCancelable(false);
        if (getWindow() != null) {
            // A transparent window background, so only the rounded translucent box is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void show(int messageResId) {
        show(getContext().getString(messageResId));
    }

    public void show(String message) {
        // Cancels a pending result close so it can't hide this new progress state.
        handler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(message);
        // A null or empty message hides the text and leaves the spinner alone.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        super.show();
    }

    public void dismissDialog() {
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissWithSuccess(String message) {
        showResult(message);
    }

    /**
     * Without a message, the dialog closes at once instead of showing a result.
     */
    public void dismissWithFailure() {
        dismissDialog();
    }

    public void dismissWithFailure(String message) {
        showResult(message);
    }

    /**
     * Closes the box and lets go of it, so the next getInstance makes a new one.
     */
    public void blanking() {
        dismissDialog();
        if (instance == this) {
            instance = null;
        }
        ownerContext = null;
    }

    private void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // Showing the box is not required first; a result shown alone still appears for one
        // second.
        if (!isShowing()) {
            super.show();
        }
        // Restarts the one-second timer, so a second result within that second keeps the box open
        // for another full second.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, RESULT_SHOW_MS);
    }
}
