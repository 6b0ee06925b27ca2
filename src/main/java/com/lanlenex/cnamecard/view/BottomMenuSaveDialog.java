/*
 * Views and click routing are wired in onCreate on first show. The save listener is read only when
 * a row is clicked, so it can be set before or after showing.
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
 * Bottom sheet of a picture: save it, or cancel; save closes it and runs the caller's listener.
 */
public class BottomMenuSaveDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener saveListener;

    public BottomMenuSaveDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated after requesting the no-title feature, the order the platform requires.
        setContentView(R.layout.dialog_bottom_menu_save);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.save_picture_tv).setOnClickListener(this);
        findViewById(R.id.save_cancel_tv).setOnClickListener(this);
    }

    public void setSaveListener(View.OnClickListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onClick(View v) {
        // Both rows close the dialog; cancel matches no branch, and save without a listener only
        // closes the dialog.
        dismiss();
        if (v.getId() == R.id.save_picture_tv && saveListener != null) {
            saveListener.onClick(v);
        }
    }
}
