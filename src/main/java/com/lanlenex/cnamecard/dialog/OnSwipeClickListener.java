/*
 * Card swipe listener with an extra no-argument onClick callback.
 */
package com.lanlenex.cnamecard.dialog;

import me.yuqirong.cardswipelayout.OnSwipeListener;

/**
 * 滑动监听
 */
@Deprecated
public interface OnSwipeClickListener<T> extends OnSwipeListener<T> {
    void onClick();
}
