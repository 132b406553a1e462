/*
 * Menu tile with an icon and a title, set up in one of two ways. The static way uses the
 * BranchMenuItem styleable attributes, read at construction. Later, code can either pass a bean
 * whose text and icon value replace both, or pass an image URL that replaces only the icon. The
 * constructor reads the attributes before inflating, because initView pushes the stored title and
 * drawable into the new views.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;

public class BranchMenuItem extends LinearLayout {

    private ImageView menuIcon;
    private TextView menuText;
    private EbranchListBean listBean;
    private String title;
    private Drawable icon;


    public BranchMenuItem(Context context) {
        this(context, null);
    }

    public BranchMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BranchMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0 and 1 follow the order of the attributes declared in the BranchMenuItem
        // styleable. Title and icon must be read here, before initView uses them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BranchMenuItem);
        title = typedArray.getString(1);
        icon = typedArray.getDrawable(0);
        initView(getContext());
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.branch_menu_item_layout, this);
        menuIcon = (ImageView) view.findViewById(R.id.branch_menu_icon);
        menuText = (TextView) view.findViewById(R.id.branch_menu_title);
        // These come from the XML attributes; setEbranchListBean or setBranchMenuIcon can
        // overwrite them later.
        menuText.setText(title);
        menuIcon.setImageDrawable(icon);
    }

    public ImageView getBranchMenuIcon() {
        return menuIcon;
    }

    /**
     * Replaces only the icon; the title keeps whatever the attribute or an earlier call set. The
     * placeholder shows until the URL loads.
     */
    public void setBranchMenuIcon(String imgUrl) {
        Glide.with(getContext())
                .load(imgUrl)
                .placeholder(R.drawable.e_home_loading)
                .into(menuIcon);
    }


    public TextView getBranchMenuText() {
        return menuText;
    }

    /**
     * Overrides both the attribute title and the attribute icon. The icon shows the loading
     * placeholder until Glide finishes, and the bean must be non-null.
     */
    public void setEbranchListBean(EbranchListBean bean) {
        this.listBean = bean;
        menuText.setText(bean.getText());
        Glide.with(getContext())
        .load(bean.getIconCls())
        .placeholder(R.drawable.e_home_loading)
        .into(menuIcon);
    }

}
