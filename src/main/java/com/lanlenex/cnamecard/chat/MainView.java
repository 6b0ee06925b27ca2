/*
 * View callbacks: refreshBadgeView, and logintInvalid, which receives a message string.
 */
package com.lanlenex.cnamecard.chat;

public interface MainView {
  void refreshBadgeView();
  void logintInvalid(String msg);
}
