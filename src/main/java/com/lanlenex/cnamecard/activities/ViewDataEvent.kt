/*
 * Declares three setup hooks, for views, data and events.
 */
package com.lanlenex.cnamecard.activities

interface ViewDataEvent {

    fun initViews()

    fun initDatas()

    fun initEvents()

}
