/*
 * The layout and the action view are set up in onCreate, which runs on the first show, and clicks
 * are routed back through onClick.
 */
package com.lanlenex.cnamecard.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

/**
 * Bottom sheet with one action (its text set after show) and cancel; the action closes it and runs
 * the caller's listener.
 */
public class BottomMenuGroupDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener cameraListener;
    private TextView cameraTv;

    public BottomMenuGroupDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu_group);
        Window window = getWindow();
        // Anchored to the bottom edge at full width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // cameraTv stays null until here, so calling setCameraText before the dialog is first
        // shown throws a NullPointerException.
        cameraTv = findViewById(R.id.group_menu_action_tv);
        cameraTv.setOnClickListener(this);
        findViewById(R.id.group_menu_cancel_tv).setOnClickListener(this);
    }

    public void setCameraListener(View.OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setCameraText(String text) {
        cameraTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Both rows close the dialog; only the action row, with a listener set, goes on to the
        // listener.
        dismiss();
        if (v.getId() == R.id.group_menu_action_tv && cameraListener != null) {
            cameraListener.onClick(v);
        }
    }
}
