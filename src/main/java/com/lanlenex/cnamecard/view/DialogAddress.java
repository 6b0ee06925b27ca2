/*
 * Wraps an AlertDialog in a DialogFragment that shows a fixed tips title, the message given to the
 * constructor, and confirm and cancel buttons, forwarding each button to an optional
 * DialogOnclick.
 */
package com.lanlenex.cnamecard.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.lanlenex.cnamecard.R;

@SuppressLint("ValidFragment")
public class DialogAddress extends DialogFragment {
    private String content;
    @SuppressLint("ValidFragment")
    public DialogAddress(String content) {
        this.content=content;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(content);
        // AlertDialog closes itself after either button, so the callback only has to react to the
        // choice.
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogOnclick!=null){
                    dialogOnclick.onPositiveButton();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogOnclick!=null){
                    dialogOnclick.onNegativeButton();
                }
            }
        });
        // Cancelable: closing with back calls neither callback, since cancelling does not trigger
        // the button listeners.
        setCancelable(true);
        return builder.create();
    }
    /**
     * May stay null; each button then just closes the dialog.
     */
    private DialogOnclick dialogOnclick;

    public void setDialogOnclick(DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    public interface DialogOnclick{
        void onPositiveButton();
        void onNegativeButton();
    }
}
