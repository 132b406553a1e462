/*
 * Grid cell view that pairs an icon with a label and fills both from an EbranchListBean. The label
 * takes the bean's text, and Glide loads the bean's icon value into the image, showing a loading
 * drawable until it arrives. The getters expose both inner views so callers can restyle them.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;

public class BranchHomeMainItem extends LinearLayout {

    private ImageView menuIcon;
    private TextView menuText;
    private EbranchListBean listBean;

    public BranchHomeMainItem(Context context) {
        this(context, null);
    }

    public BranchHomeMainItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once per instance, whether
     * the view is built in code or from XML.
     */
    public BranchHomeMainItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_ehome_main_weight_grid_item, this);
        menuIcon = (ImageView) view.findViewById(R.id.im_weight_grid);
        menuText = (TextView) view.findViewById(R.id.tv_weight_grid);
    }

    public ImageView getBranchMenuIcon() {
        return menuIcon;
    }


    public TextView getBranchMenuText() {
        return menuText;
    }

    /**
     * The bean must be non-null, since its text and icon are read immediately.
     */
    public void setEbranchListBean(EbranchListBean bean) {
        this.listBean = bean;
        menuText.setText(bean.getText());
        // Glide ties the request to this view's context, and the placeholder stays visible until
        // the load finishes. When a reused cell gets a new bean, into() replaces any earlier
        // request still pending on menuIcon.
        Glide.with(getContext())
                .load(bean.getIconCls())
                .placeholder(R.drawable.e_home_loading)
                .into(menuIcon);
    }

}
