/*
 * Stand-in for CardSwipeLayout (me.yuqirong.cardswipelayout), which no registry serves: lays the
 * first cards of a RecyclerView out as a centred stack (item 0 on top, the next ones smaller and
 * lower behind it) and starts an ItemTouchHelper swipe when the top card is touched.
 */
package me.yuqirong.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private static final int SHOW_ITEMS = 3;
    private static final float SCALE_GAP = 0.1f;
    private static final int TRANSLATE_Y_DP = 14;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Only the first three cards are laid out, however many items there are; CardSwipeLayout
        // also lays out a fourth card when there are more than three, sized and placed like the
        // third.
        int shown = Math.min(getItemCount(), SHOW_ITEMS);
        float translateY = TRANSLATE_Y_DP * recyclerView.getResources().getDisplayMetrics().density;
        for (int position = shown - 1; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view));
            view.setScaleX(1 - position * SCALE_GAP);
            view.setScaleY(1 - position * SCALE_GAP);
            // Each card behind moves down a fixed 14 dp per step; CardSwipeLayout moves it by a
            // fraction (1/14) of the card's measured height instead.
            view.setTranslationY(position * translateY);
            if (position == 0) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startSwipe(recyclerView.getChildViewHolder(v));
                        }
                        return false;
                    }
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
