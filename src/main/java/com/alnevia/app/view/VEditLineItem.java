/*
 * A vertical form row that reuses EditLineItem's title and hint handling but inflates its own
 * layout and stacks its children vertically.
 */
package com.alnevia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alnevia.app.R;

/**
 * The vertical form row: a title above a multi-line input field.
 */
public class VEditLineItem extends EditLineItem {

    public VEditLineItem(Context context) {
        this(context, null);
    }

    public VEditLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VEditLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is set after super returns, and by then super has already inflated the
        // layout into this row.
        setOrientation(VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_edit_line_item;
    }
}
