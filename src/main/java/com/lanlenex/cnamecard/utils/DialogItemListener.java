/*
 * Callback for a tapped dialog item, giving the view and its position.
 */
package com.lanlenex.cnamecard.utils;

import android.view.View;

public interface DialogItemListener {
     void itemClick(View view, int position);
}
