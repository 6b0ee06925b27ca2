package com.lanlenex.cnamecard.chat.moments.model;

import com.lanlenex.cnamecard.chat.moments.IDataRequestListener;

/**
 * Data side of the moments presenter. A comment is removed from the list the view holds; the
 * server has no call for it, so the removal is reported as done at once.
 */
public class CircleModel {

    public void deleteComment(final IDataRequestListener listener) {
        if (listener != null) {
            listener.loadSuccess(null);
        }
    }
}
