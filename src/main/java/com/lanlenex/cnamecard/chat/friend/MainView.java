/*
 * Two callbacks: an invalid-login message and a badge refresh.
 */
package com.lanlenex.cnamecard.chat.friend;

public interface MainView {
    void logintInvalid(String msg);

    void refreshBadgeView();

}
