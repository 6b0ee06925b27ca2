/*
 * Holds only a required callBack string, and as a data class it compares by value.
 */
package com.lanlenex.cnamecard.bean

data class LocationMessage(
        val callBack: String
)
