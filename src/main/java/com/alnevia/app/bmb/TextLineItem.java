/*
 * A compound view that inflates text_line_item into itself, shows a title read once from its XML
 * attributes, and exposes the content text through getContent and setContent.
 */
package com.alnevia.app.bmb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

public class TextLineItem extends LinearLayout {

    private String text;
    private TextView titleView;
    private TextView contentView;

    public TextLineItem(Context context) {
        this(context, null);
    }

    public TextLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TextLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The title is read by index from the EditLineItemBB styleable; it is null when the
        // attribute is absent or when the view is built from code, where attrs is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditLineItemBB);
        text = typedArray.getString(4);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.text_line_item, this);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        titleView.setText(text);

    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

}
