/*
 * Callback with a single success method that receives the loaded result as an Object.
 */
package com.lanlenex.cnamecard.chat.moments;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
