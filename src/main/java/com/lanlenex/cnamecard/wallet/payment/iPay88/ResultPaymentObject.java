package com.lanlenex.cnamecard.wallet.payment.iPay88;

/**
 * A payment result stamped with the time it arrived, as kept in the payment history.
 */
public class ResultPaymentObject {
    private final ResultPaymentMessage message;
    private final long time;

    public ResultPaymentObject(ResultPaymentMessage message) {
        this.message = message;
        this.time = System.currentTimeMillis();
    }

    public ResultPaymentMessage getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
