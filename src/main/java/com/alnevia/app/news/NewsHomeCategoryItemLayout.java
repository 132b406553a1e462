/*
 * A category item view that reads a title string and an icon drawable from the
 * News_Home_Category_Item XML attributes. It inflates news_category_item into itself and puts them
 * into its title and icon views; the other constructors all end in the three-argument one.
 */
package com.alnevia.app.news;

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
 * 新闻分类项
 */

public class NewsHomeCategoryItemLayout extends LinearLayout {
	private TextView titleView;
	private ImageView iconView;
	private String title;
	private Drawable icon;

	public NewsHomeCategoryItemLayout(Context context) {
		this(context, null);
	}

	public NewsHomeCategoryItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public NewsHomeCategoryItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.News_Home_Category_Item);
		// Indices 1 and 0 are positions in the R.styleable.News_Home_Category_Item array and must
		// match its attribute order; a missing attribute gives null.
		title = ta.getString(1);
		icon = ta.getDrawable(0);

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View itemView = layoutInflater.inflate(R.layout.news_category_item, this);
		titleView = (TextView) itemView.findViewById(R.id.title);
		titleView.setText(title);
		iconView = (ImageView) itemView.findViewById(R.id.icon);
		// Without an icon attribute, the image from the inflated layout stays.
		if (icon!=null) {
			iconView.setImageDrawable(icon);
		}
	}

}
