/*
 * Timer action: posts BaseMsg("CommodityManagementActivity", 1) on the default EventBus, then
 * finishes the callback's activity.
 */
package com.lanlenex.cnamecard.mall

import com.lanlenex.cnamecard.activities.msg.BaseMsg

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal class PublishEditTimerConsumer(private val callback: PublishEditCallback) : Consumer<Long> {
    override fun accept(l: Long) {
        EventBus.getDefault().post(BaseMsg("CommodityManagementActivity", 1))
        callback.activity.finish()
    }
}
