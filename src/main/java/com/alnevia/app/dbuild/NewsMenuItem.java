/*
 * A LinearLayout that inflates a single channel icon and fills it from styled attributes or,
 * later, from an image URL. Construction reads the BranchMenuItem attributes, inflates the item
 * layout into itself and shows the attribute drawable. setBranchMenuIcon replaces that drawable
 * with a Glide load that shows a loading picture while loading and on error.
 */
package com.alnevia.app.dbuild;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;

/**
 * @describe:新闻栏频道
 */
public class NewsMenuItem extends LinearLayout {
    private String label;
    private Drawable defaultDrawable;

    private ImageView branchMenuIcon;

    public NewsMenuItem(Context context) {
        this(context, null);
    }

    public NewsMenuItem(final Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewsMenuItem(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.BranchMenuItem);
        // Attributes are read by index in the styleable array, index 1 as the label and index 0 as
        // the drawable, so reordering the BranchMenuItem declaration changes what lands here.
        label = array.getString(1);
        defaultDrawable = array.getDrawable(0);
        initView(getContext());
    }
    private void initView(Context context) {
        // Inflating with this as the root attaches the layout as a child, so the returned view is
        // this item and the lookup searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dj_item, this);
        branchMenuIcon = (ImageView) view.findViewById(R.id.dj_channel_image);
        branchMenuIcon.setImageDrawable(defaultDrawable);
    }
    public ImageView getBranchMenuIcon() {
        return branchMenuIcon;
    }
    /**
     * There are three cases. An empty or null value loads the loading picture itself. A value
     * equal to the seen_more string loads the local icon_gd drawable instead of fetching it. Any
     * other value is loaded as a URL.
     */
    public void setBranchMenuIcon(String image_url) {
        if (!TextUtils.isEmpty(image_url)) {
            // The comparison uses equals, so the text must match the resource exactly, including
            // case.
            if (image_url.equals(getContext().getString(R.string.seen_more))) {
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.icon_gd)).placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading).into(branchMenuIcon);
            } else {
                Glide.with(getContext()).load(image_url).placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading).into(branchMenuIcon);
            }
        } else {
            Glide.with(getContext()).load(Integer.valueOf(R.drawable.pic_loading)).placeholder(R.drawable.pic_loading).error(R.drawable.pic_loading).into(branchMenuIcon);
        }
    }
}
