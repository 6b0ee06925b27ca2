package com.lanlenex.cnamecard.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lanlenex.cnamecard.R;

/**
 * Tells the user on the login screen that the session was ended (logged in elsewhere or
 * expired) and that they have to log in again.
 */
public class OfflineDialog extends AlertDialog {

    public OfflineDialog(Activity activity) {
        super(activity);
        setTitle(R.string.offline_dialog_title);
        setMessage(activity.getString(R.string.offline_dialog_message));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.sure), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
}
