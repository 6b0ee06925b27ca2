/*
 * Finishes the callback's activity once the 200 ms success timer fires.
 */
package com.lanlenex.cnamecard.mall

import io.reactivex.functions.Consumer

internal class PublishGoodsEditTimerConsumer(private val callback: PublishGoodsEditCallback) : Consumer<Long> {
    override fun accept(l: Long) {
        callback.activity.finish()
    }
}
