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
 * A form row: a title on the left and an input field on the right.
 */
public class EditLineItem extends LinearLayout {
    private String title;
    private String hint;
    private TextView titleView;
    private EditText contentView;

    public EditLineItem(Context context) {
        this(context, null);
    }

    public EditLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // EditLineItem styleable: 0 title, 1 hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditLineItem);
        title = typedArray.getString(0);
        hint = typedArray.getString(1);
        typedArray.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (EditText) view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setHint(hint);
    }

    /** The row's layout, with a TextView R.id.title and an EditText R.id.content. */
    protected int getLayoutId() {
        return R.layout.edit_line_item;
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
