/*
 * Callback for red-packet clicks that passes any number of untyped extra values.
 */
package com.lanlenex.cnamecard.chat.redpackget;

public interface RedPackgetClickListener {
    void onClick(Object... extras);
}
