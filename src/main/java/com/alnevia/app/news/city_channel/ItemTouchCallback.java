/*
 * Connects ItemTouchHelper gestures to a ChannelMoveListener. Long-press drags in any of the four
 * directions report source and target adapter positions to onMove2, and a completed swipe reports
 * its position to onSwiped2. During a swipe the row slides and fades in proportion to how far it
 * has moved.
 */
package com.alnevia.app.news.city_channel;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public interface ChannelMoveListener {
        void onMove2(int adapterPosition, int adapterPosition1);

        void onSwiped2(int adapterPosition);
    }

    private final ChannelMoveListener adapter;

    // 拖放/移除监听器
    public ItemTouchCallback(ChannelMoveListener callback) {
        this.adapter = callback;
    }

    @Override
    public int getMovementFlags(
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                | ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // The swipe directions are 0, so ItemTouchHelper offers no swipe direction for any row and
        // only drags take effect.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override//移动
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new slot.
        adapter.onMove2(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override//移除
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onSwiped2(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Opacity falls linearly with horizontal distance. For a 400-pixel-wide row moved 100
        // pixels, alpha is 1 - 100/400 = 0.75, reaching 0 at the full width. All other states use
        // the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 滑动时改变Item的透明度
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Moves the row by hand, since the default drawing is skipped for swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
