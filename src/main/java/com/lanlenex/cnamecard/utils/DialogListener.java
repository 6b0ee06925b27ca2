/*
 * Dialog callback pair: onSave receives the entered text, onCancel receives nothing.
 */
package com.lanlenex.cnamecard.utils;

public interface DialogListener {

  void onSave(String content);

  void onCancel();
}
