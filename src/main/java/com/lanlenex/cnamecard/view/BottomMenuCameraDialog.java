/*
 * Builds its content in onCreate, so the views and click routing exist only once the dialog is
 * shown. The two listeners can be set before or after that, since they are read only at click
 * time.
 */
package com.lanlenex.cnamecard.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanlenex.cnamecard.R;

/**
 * Bottom sheet offering the camera or the photo album; a choice closes it and runs the caller's
 * listener, cancel just closes it.
 */
public class BottomMenuCameraDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener cameraListener;
    private View.OnClickListener photoListener;

    public BottomMenuCameraDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu_camera);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, content height, pinned to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.camera_tv).setOnClickListener(this);
        findViewById(R.id.photo_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public void setCameraListener(View.OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setPhotoListener(View.OnClickListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first; cancel matches neither branch below, and a choice
        // with no listener set only closes the dialog.
        dismiss();
        if (v.getId() == R.id.camera_tv && cameraListener != null) {
            cameraListener.onClick(v);
        } else if (v.getId() == R.id.photo_tv && photoListener != null) {
            photoListener.onClick(v);
        }
    }
}
