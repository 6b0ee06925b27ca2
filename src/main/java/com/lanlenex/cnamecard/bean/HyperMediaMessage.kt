/*
 * Wraps an optional card ID in a plain class, so equality is by reference.
 */
package com.lanlenex.cnamecard.bean

class HyperMediaMessage(
        val cardID: String?
)
