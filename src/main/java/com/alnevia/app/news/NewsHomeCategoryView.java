/*
 * A container view that inflates news_home_category_layout into itself. Every constructor ends in
 * initView, which also runs ButterKnife binding against the inflated view.
 */
package com.alnevia.app.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alnevia.app.R;

/**
 * 新闻首页分类视图
 */

public class NewsHomeCategoryView extends LinearLayout {
	public NewsHomeCategoryView(Context context) {
		this(context, null);
	}

	public NewsHomeCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public NewsHomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The four-argument LinearLayout constructor exists only from Lollipop on, so this constructor
	 * may only be used there.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public NewsHomeCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.news_home_category_layout, this);
		ButterKnife.bind(this, view);
	}
}
