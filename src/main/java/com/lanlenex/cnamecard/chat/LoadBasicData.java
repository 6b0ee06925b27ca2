/*
 * Declares getBasicData, a public method that takes nothing and returns nothing.
 */
package com.lanlenex.cnamecard.chat;

public class LoadBasicData {

    public void getBasicData() {
    }
}
