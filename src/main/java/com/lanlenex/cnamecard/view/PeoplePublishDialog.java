/*
 * A Dialog that builds its content in onCreate: no title, the people_publish_dialog layout, and a
 * window pinned to the bottom edge at full width and content height. The publish button dismisses
 * the dialog and then calls the listener given to setOnClickListener with the clicked view and
 * this dialog.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanlenex.cnamecard.R;

/**
 * 发布对话框 of the "look around" screen: a bottom sheet whose publish button closes it and tells
 * the listener; cancel only closes it.
 */
public class PeoplePublishDialog extends Dialog {
    private DialogOnClickListener listener;

    public PeoplePublishDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the window refuses feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.people_publish_dialog);
        Window window = getWindow();
        // Window gravity and size are set after the content, so the full-width bottom placement
        // applies to the inflated layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.publish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs; it still receives the
                // dialog as an argument.
                dismiss();
                // With no listener, publish only closes the dialog.
                if (listener != null) {
                    listener.onSubmitClick(v, PeoplePublishDialog.this);
                }
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The field is read at tap time, so the listener may be set before or after show.
     */
    public void setOnClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    public interface DialogOnClickListener {
        void onSubmitClick(View view, Dialog dialog);
    }
}
