/*
 * Presenter contract with one no-argument operation, getOutLineMessage.
 */
package com.lanlenex.cnamecard.chat;

public interface MainPresenter {
  void getOutLineMessage();
}
