/*
 * A compound row view whose constructors read its attributes into fields, after which initView
 * inflates the row layout into this LinearLayout and copies those values into the child views.
 * After construction the detail text lives only in its TextView: setDetail writes it and
 * getDetailContent reads it back. The title, the images and the arrow keep the state they had at
 * inflation.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * Row with a title, detail text, optional left and right images and an arrow. The owner handles
 * taps (e.g. opens a picker) and writes the result with setDetail.
 */
public class TitleArrowLineItem extends LinearLayout {
    private String title;
    private TextView titleView;
    private String detail;
    private TextView detailView;
    private ImageView rightImageView;
    private ImageView leftImageView;
    private ImageView rightArrowView;
    private Drawable leftImageDrawable;
    private Drawable rightImageDrawable;
    private boolean showArrow;
    private boolean showRightImage;

    /**
     * Rows created in code have no attributes, so every value takes its default: no texts, no
     * images, and the arrow shown.
     */
    public TitleArrowLineItem(Context context) {
        this(context, null);
    }

    public TitleArrowLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleArrowLineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same styleable as DateArrowLineItem, read by position: 0 title, 1 detail, 2 left
        // drawable, 3 right drawable, 4 arrow, 6 right image.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TitleArrowLineItem);
        title = ta.getString(0);
        detail = ta.getString(1);
        leftImageDrawable = ta.getDrawable(2);
        rightImageDrawable = ta.getDrawable(3);
        // The arrow is shown unless the layout sets this attribute to false.
        showArrow = ta.getBoolean(4, true);
        // This defaults to true, yet initView still hides the right image when no drawable was
        // given.
        showRightImage = ta.getBoolean(6, true);
        ta.recycle();

        // This runs only after the fields are read, because initView copies them into the child
        // views.
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root makes the layout's views children of the row and returns
        // the row itself, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.title_arrow_line_item, this);

        leftImageView = (ImageView) view.findViewById(R.id.title_arrow_left_image);
        titleView = (TextView) view.findViewById(R.id.title);
        detailView = (TextView) view.findViewById(R.id.detail_title);
        rightImageView = (ImageView) view.findViewById(R.id.right_image);
        rightArrowView = (ImageView) view.findViewById(R.id.right_arrow);

        titleView.setText(title);
        // The detail view is made visible even without detail text, so a later setDetail shows
        // with no visibility change.
        detailView.setVisibility(View.VISIBLE);
        detailView.setText(detail);

        // Both the flag and a drawable are needed; with the flag true and no drawable the image is
        // GONE and takes no space.
        if (showRightImage && rightImageDrawable != null) {
            rightImageView.setImageDrawable(rightImageDrawable);
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        rightArrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        // The left image has no flag, so a drawable alone decides whether it shows.
        if (leftImageDrawable != null) {
            leftImageView.setImageDrawable(leftImageDrawable);
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            leftImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the view changes; the detail field keeps the attribute value.
     */
    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    /**
     * This reads the view, so it returns what setDetail last wrote, or the attribute text before
     * any call.
     */
    public String getDetailContent() {
        return detailView.getText().toString();
    }
}
