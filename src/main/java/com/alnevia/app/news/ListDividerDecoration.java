/*
 * Draws a divider drawable after each visible RecyclerView child and reserves room for it, so the
 * line sits in a gap instead of over the next item. getItemOffsets and onDraw both read the same
 * orientation and drawable size, keeping the reserved gap and the drawn line the same thickness.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnevia.app.R;

/**
 * 列表分割线: HORIZONTAL(0)在每项下方画一条横线，VERTICAL(1)在每项右侧画一条竖线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Loaded once per decoration; its intrinsic height (horizontal) or intrinsic width (vertical)
     * serves as both the offset and the drawn thickness.
     */
    private final Drawable divider;
    private final int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.divider);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the currently attached children are visited, and the last one gets a divider too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                // Example: a child whose bottom is at 200 with a 2px divider gets bounds from 200
                // to 202, exactly the bottom offset reserved in getItemOffsets.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
