/*
 * Helpers that control how RecyclerView items span columns. One routes a GridLayoutManager's span
 * lookup through a provider supplied by the caller, and the other makes a staggered-grid row take
 * the full width.
 */
package com.alnevia.app.news;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class RecyclerUtils {
    public interface SpanSizeProvider {
        int getSpanSize2(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup original, int position);
    }

    /**
     * The wrapper adapter is told about the RecyclerView before anything else. If the layout
     * manager is not a GridLayoutManager, including when none has been set yet, nothing more
     * happens.
     */
    public static void attachGridSpanLookup(RecyclerView.Adapter wrapper, RecyclerView recyclerView, final SpanSizeProvider provider) {
        wrapper.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) layoutManager;
            // The current lookup is captured before it is replaced, so the provider can hand
            // positions it does not handle back to the previous lookup.
            final GridLayoutManager.SpanSizeLookup originalLookup = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return provider.getSpanSize2(glm, originalLookup, position);
                }
            });
            glm.setSpanCount(glm.getSpanCount());
        }
    }

    public static void setFullSpan2(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params carry a full-span flag, so under any other layout
        // manager this call changes nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

}
