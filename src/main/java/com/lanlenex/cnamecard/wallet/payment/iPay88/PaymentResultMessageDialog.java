/*
 * Builds an AlertDialog from a ResultPaymentMessage: the title as is, then a body of info and
 * extra.
 */
package com.lanlenex.cnamecard.wallet.payment.iPay88;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows an iPay88 payment result: the title, then the details and the extra text, with one
 * button that closes it.
 */
public class PaymentResultMessageDialog extends AlertDialog {

    public PaymentResultMessageDialog(Context context, ResultPaymentMessage message) {
        super(context);
        setTitle(message.getStrResultTitle());
        // Info and extra are separated by a newline only when both are non-empty. If only one is
        // present it stands alone, and if both are empty the body is empty.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(message.getStrResultInfo())) {
            text.append(message.getStrResultInfo());
        }
        if (!TextUtils.isEmpty(message.getStrResultExtra())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(message.getStrResultExtra());
        }
        setMessage(text);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
