/*
 * Pairs optional autoID and passportID strings in a plain class that has no data-class equality.
 */
package com.lanlenex.cnamecard.bean

class NameCardItem(
        val autoID:String?,
        val passportID:String?
)
