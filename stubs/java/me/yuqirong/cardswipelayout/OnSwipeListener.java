/*
 * Stand-in for CardSwipeLayout (me.yuqirong.cardswipelayout), which no registry serves: told
 * while the top card is dragged (ratio of the drag, direction), when it is swiped away, and when
 * the last card is gone.
 */
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();
}
