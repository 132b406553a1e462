/*
 * Inflates a fixed layout of four category entries into this LinearLayout. Each entry's click is
 * bound to open NewsListActivity for one news channel. Each handler builds a bundle with a channel
 * id and a display name and starts the list from the view's own context. Every constructor ends in
 * initView, so the layout and click bindings exist however the view is created.
 */
package com.alnevia.app.ehome.country;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.utils.AppUtils;

/**
 * 描述：美丽乡村子类
 */
public class MlxcDetailCategoryView extends LinearLayout {

    public MlxcDetailCategoryView(Context context) {
        this(context, null);
    }

    public MlxcDetailCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MlxcDetailCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why the target
     * annotation is needed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MlxcDetailCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        // With a non-null root, the layout is attached to this view and the returned view is this
        // view itself, so the binding covers the inflated children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.mlxc_detail_category_layout, this);
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.cwgk)
    public void gotoCwgk() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "308");
        // Only this entry takes its name from a string resource; the other three pass literal
        // text.
        bundle.putString("key_channel_name", getContext().getString(R.string.label_cwgk));
        AppUtils.openActivity(getContext(), NewsListActivity.class, bundle);
    }

    @OnClick(R.id.djzl)
    public void gotoDjzl() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "309");
        bundle.putString("key_channel_name", "党建专栏");
        AppUtils.openActivity(getContext(), NewsListActivity.class, bundle);
    }

    @OnClick(R.id.xcjj)
    public void gotoXcjj() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "310");
        bundle.putString("key_channel_name", "乡村聚焦");
        AppUtils.openActivity(getContext(), NewsListActivity.class, bundle);
    }

    @OnClick(R.id.tsbc)
    public void gototsbc() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "311");
        bundle.putString("key_channel_name", "图说本村");
        AppUtils.openActivity(getContext(), NewsListActivity.class, bundle);
    }
}
