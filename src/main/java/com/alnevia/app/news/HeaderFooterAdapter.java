/*
 * Wraps another RecyclerView adapter and places its rows between a block of header views and a
 * block of footer views. Each header and footer is a ready-made View keyed by its own view type.
 * Every position falls into one of three ranges: positions below the header count, then the
 * wrapped adapter's rows shifted by that count, then the footers after both. View type lookup,
 * holder creation and binding all use this same split. A header or footer key must therefore never
 * equal a view type the wrapped adapter returns, or onCreateViewHolder would send that type to the
 * wrong branch.
 */
package com.alnevia.app.news;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private RecyclerView.Adapter wrapped;

    /**
     * Keys are the view types reported for these rows, and values are the views shown for them;
     * SparseArrayCompat keeps keys sorted, so keyAt(i) follows key order.
     */
    private android.support.v4.util.SparseArrayCompat<View> headers = new android.support.v4.util.SparseArrayCompat<>();
    private android.support.v4.util.SparseArrayCompat<View> footers = new android.support.v4.util.SparseArrayCompat<>();

    public HeaderFooterAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are looked up in headers first, then in footers, and anything else belongs to the
        // wrapped adapter.
        if (headers.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), headers.get(viewType));
        }else if(footers.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), footers.get(viewType));
        } else {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headers.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 1 header and 5 wrapped rows, position 6 gives index 6 - 1 - 5 = 0,
            // which is the first footer key.
            return footers.keyAt(position - getHeaderCount() - getWrappedCount());
        } else {
            return wrapped.getItemViewType(position - getHeaderCount());
        }
    }

    private int getWrappedCount() {
        return wrapped.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry their own views, so nothing is bound for them.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Only wrapped rows are forwarded, with the header count removed: with 2 headers, position
        // 4 becomes wrapped position 2.
        wrapped.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedCount();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // header and footer rows span the full width of a grid
        RecyclerUtils.attachGridSpanLookup(wrapped, recyclerView, new RecyclerUtils.SpanSizeProvider() {
                    @Override
                    public int getSpanSize2(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                        int viewType = getItemViewType(position);
                        if (headers.get(viewType) != null) {
                            return gridLayoutManager.getSpanCount();
                        } else if(footers.get(viewType) != null) {
                            return gridLayoutManager.getSpanCount();
                        }
                        // Rows of the wrapped adapter keep any span lookup that was set before;
                        // without one, each takes a single span.
                        return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                    }
                }
        );
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder is forwarded to the wrapped adapter, header and footer holders included.
        wrapped.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            RecyclerUtils.setFullSpan2(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // Any position past the last wrapped row counts as a footer.
        return position >= getHeaderCount() + getWrappedCount();
    }

    public void addFooter(View footer) {
        // Keys count up from 200000 in insertion order, so the first footer gets 200000 and the
        // second 200001, and keyAt returns them in that same order.
        footers.put(footers.size() + 200000, footer);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }
}
