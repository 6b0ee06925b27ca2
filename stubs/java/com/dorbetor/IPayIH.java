// Stand-in for the iPay88 SDK's com.dorbetor.IPayIH (a payment SDK, not served here; no payment is
// made): checkout answers unpaid, reporting onPaymentCanceled to the delegate on the main thread,
// and gives an Intent for IPayIHActivity, which closes with RESULT_CANCELED. Only a test's own call
// to answerPaid may make it report onPaymentSucceeded instead.
package com.dorbetor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IPayIH {
    private static final IPayIH INSTANCE = new IPayIH();
    private static boolean paid;

    public static IPayIH getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether checkouts from now on report success. */
    public static synchronized void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public Intent checkout(final IPayIHPayment payment, Context context, final IPayIHResultDelegate delegate, int mode) {
        final boolean success;
        synchronized (IPayIH.class) {
            success = paid;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    delegate.onPaymentSucceeded("T" + payment.getRefNo(), payment.getRefNo(), payment.getAmount(),
                            payment.getRemark(), "test");
                } else {
                    delegate.onPaymentCanceled("", payment.getRefNo(), payment.getAmount(), payment.getRemark(),
                            "Customer Cancel Transaction");
                }
            }
        });
        return new Intent(context, IPayIHActivity.class);
    }
}
