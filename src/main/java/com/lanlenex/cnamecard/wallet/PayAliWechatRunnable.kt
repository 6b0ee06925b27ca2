package com.lanlenex.cnamecard.wallet

// No-op callback handed to the Alipay result handler.
internal object PayAliWechatRunnable : Runnable {
    /**
     * Does nothing when invoked.
     */
    override fun run() {
    }
}
