/*
 * Text-only menu row that inflates its own layout and displays the text of an EbranchListBean
 * passed in through setEbranchListBean. The title TextView is exposed for callers that restyle it.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;

public class BranchIntegralMenuItem extends LinearLayout {


    private TextView menuText;
    private EbranchListBean listBean;

    public BranchIntegralMenuItem(Context context) {
        this(context, null);
    }

    public BranchIntegralMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The one- and two-argument constructors both delegate here, so code and XML creation share
     * the same inflation.
     */
    public BranchIntegralMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.branch_integral_menu_item_layout, this);
        menuText = (TextView) view.findViewById(R.id.branch_menu_title);
    }


    public TextView getBranchMenuText() {
        return menuText;
    }

    /**
     * The bean must be non-null, since its text is read at once. Calling this again replaces the
     * shown text and the stored bean.
     */
    public void setEbranchListBean(EbranchListBean bean) {
        this.listBean = bean;
        menuText.setText(bean.getText());
    }

}
