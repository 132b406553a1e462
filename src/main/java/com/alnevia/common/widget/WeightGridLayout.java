/*
 * Builds the grid by hand from nested LinearLayouts: this view stacks horizontal row layouts
 * vertically, and notifyDataSetChanged throws away every row and asks the adapter for each view
 * again. The cells list keeps the built cells in adapter order, so a listener set after the grid
 * is built can still be attached to each cell with its position. Setting an adapter rebuilds the
 * grid at once; later changes in the adapter's data show only after another notifyDataSetChanged
 * call.
 */
package com.alnevia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.alnevia.base.R;

/**
 * A grid whose cells share each row's width equally (by layout weight). The cells come from a
 * GridAdapter, row after row, gridColumns to a row (attribute app:gridColumns, 3 by default); a
 * short last row keeps the cell width. A tap on a cell reports its view and position.
 */
public class WeightGridLayout extends LinearLayout {

    private static final int DEFAULT_COLUMNS = 3;

    /**
     * Always at least 1 when read from attributes; the Context-only constructor keeps 3.
     */
    private int columns = DEFAULT_COLUMNS;
    private GridAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Index i holds the view of adapter position i; cleared and refilled on each rebuild.
     */
    private final List<View> cells = new ArrayList<>();

    public WeightGridLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WeightGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeightGridLayout);
        // The lower bound of 1 keeps position % columns from dividing by zero; for example
        // gridColumns="0" gives a single column.
        columns = Math.max(1, a.getInt(R.styleable.WeightGridLayout_gridColumns, DEFAULT_COLUMNS));
        a.recycle();
    }

    public void setGridAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // The index in cells is the adapter position, so reattaching reports the same positions as
        // the first build.
        for (int i = 0; i < cells.size(); i++) {
            listenToCell(cells.get(i), i);
        }
    }

    /**
     * Rebuilds every cell from the adapter.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        cells.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            // Position 0 always starts a row, so row is never null when a cell is added below.
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = adapter.getView(position);
            cells.add(cell);
            listenToCell(cell, position);
            // Width 0 with weight 1 gives every cell of the row an equal share of its width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With 7 items and 3 columns, filled is 1 and two blank views are added, so the lone cell
        // keeps a third of the width; with 0 items row stays null and nothing is padded.
        int filled = count % columns;
        if (row != null && filled != 0) {
            for (int i = filled; i < columns; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * With no listener yet, nothing is attached; setOnItemClickListener later attaches it to every
     * cell.
     */
    private void listenToCell(final View cell, final int position) {
        if (onItemClickListener == null) {
            return;
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time because setting a null listener leaves the old click
                // handlers on the cells; they then do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(cell, position);
                }
            }
        });
    }

    public interface GridAdapter {
        View getView(int position);

        int getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
