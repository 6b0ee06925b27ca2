/*
 * Callbacks for a list item view when it becomes active and when it stops being active.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.view.View;

public interface ListItem {

    // ITEMVIEW 当活动时
    void setActive(View newActiveView, int newActivePosition);
    // ITEMVIEW 不活动时
    void deactivate(View currentView, int currentPosition);

}
