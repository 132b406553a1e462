/*
 * Small view that inflates the map_marker_text layout into itself and exposes only setTitle for
 * its text.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

public class MapMarkerTextView extends LinearLayout {
    private TextView titleView;

    /**
     * There is no one-argument constructor, so this view is built from XML or with an explicit
     * AttributeSet.
     */
    public MapMarkerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MapMarkerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context.obtainStyledAttributes(attrs, R.styleable.TitleArrowLineItem);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.map_marker_text, this);
        // Kept so setTitle can reach the inflated TextView without another lookup.
        titleView = (TextView) view.findViewById(R.id.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
