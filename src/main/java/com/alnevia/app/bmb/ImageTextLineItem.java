/*
 * Custom LinearLayout row that inflates subtitle_image_arrow into itself and fills its title,
 * subtitle and optional image from the ImageTextLineItemBB XML attributes. After construction,
 * setContent and getContent write and read the subtitle text, and setImage replaces the image and
 * makes it visible.
 */
package com.alnevia.app.bmb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

public class ImageTextLineItem extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;
    private boolean showImage;
    private Integer imageResId;

    private String titleText;
    private String subtitleText;

    public ImageTextLineItem(Context context) {
        this(context, null);
    }

    public ImageTextLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImageTextLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the ImageTextLineItemBB array: 3 title, 2 subtitle, 0
        // show-image flag (default false) and 1 image resource (default pic_loading); the indices
        // must match that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextLineItemBB);
        titleText = a.getString(3);
        subtitleText = a.getString(2);
        showImage = a.getBoolean(0, false);
        imageResId = a.getResourceId(1, R.drawable.pic_loading);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view and returns it, so the
        // lookups below search this row.
        View titleLayout = LayoutInflater.from(context).inflate(R.layout.subtitle_image_arrow, this);
        titleView = (TextView) titleLayout.findViewById(R.id.title);
        subtitleView = (TextView) titleLayout.findViewById(R.id.subtitle);
        imageView = (ImageView) titleLayout.findViewById(R.id.image);
        // The image resource is always set, even when the image is hidden, so a later visibility
        // change shows it.
        imageView.setImageResource(imageResId);
        if (showImage) {
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
    }

    /**
     * Returns whatever the subtitle shows now, including text that came from the XML attribute.
     */
    public String getContent() {
        return subtitleView.getText().toString();
    }

    public void setContent(String content) {
        subtitleView.setText(content);
    }

    /**
     * Forces the image visible even when the show-image flag was false.
     */
    public void setImage(int drawableId) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(drawableId);
    }
}
