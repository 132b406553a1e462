/*
 * A compound row view that inflates a single-title layout into itself and shows the text of an
 * EbranchListBean. Callers set the bean after construction, and the inner TextView is exposed for
 * further styling.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

public class BranchBlxwMenuItem extends LinearLayout {


    private TextView menuText;
    private EbranchListBean listBean;

    /**
     * Only constructors that take an AttributeSet exist, so code that builds this view must supply
     * one, as layout inflation does. This one passes a default style of -1 on to the full
     * constructor.
     */
    public BranchBlxwMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BranchBlxwMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the lookup below searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.branch_blxw_menu_item_layout, this);
        menuText = (TextView) view.findViewById(R.id.branch_menu_title);
    }

    public TextView getBranchMenuText() {
        return menuText;
    }

    public void setEbranchListBean(EbranchListBean bean) {
        this.listBean = bean;
        menuText.setText(bean.getText());
    }

}
