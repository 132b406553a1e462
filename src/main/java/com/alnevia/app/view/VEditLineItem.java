package com.alnevia.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * The vertical form row: a title above a multi-line input field.
 */
public class VEditLineItem extends LinearLayout {
    private String title;
    private String hint;
    private TextView titleView;
    private EditText contentView;

    public VEditLineItem(Context context) {
        this(context, null);
    }

    public VEditLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VEditLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Same styleable as EditLineItem: 0 title, 1 hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditLineItem);
        title = typedArray.getString(0);
        hint = typedArray.getString(1);
        typedArray.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_edit_line_item, this);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (EditText) view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setHint(hint);
    }

    /**
     * Returns the text typed in, or an empty string.
     */
    public String getContent() {
        return contentView.getText().toString();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
