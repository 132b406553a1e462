/*
 * A news list row: the constructor inflates fragment_common_news_item into this LinearLayout and
 * binds its image, title, origin and time views with ButterKnife. setNewsBean then fills those
 * views from one NewsBean.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

public class NewsCommonView extends LinearLayout {
	private LayoutInflater inflater;
	@Bind(R.id.news_image)
	ImageView mNewsImage;
	@Bind(R.id.news_title)
	TextView mNewsTitle;
	@Bind(R.id.news_origin)
	TextView mNewsOrigin;
	@Bind(R.id.news_time)
	TextView mNewsTime;

	private NewsBean newsBean;

	public NewsCommonView(Context context) {
		super(context);

		inflater = LayoutInflater.from(context);
		inflateLayout();

		// Binding must follow inflateLayout, because the bound child views only exist once the
		// layout has been added to this view.
		ButterKnife.bind(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mNewsTitle.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		}
	}

	private void inflateLayout() {
		inflater.inflate(R.layout.fragment_common_news_item, this);
	}

	public void setNewsBean(NewsBean newsBean) {
		this.newsBean = newsBean;
		
		// 显示标题
		String title = newsBean.getTitle();
		if (!TextUtils.isEmpty(title)) {
			// Turns literal backslash-n sequences into real line breaks. An empty title leaves
			// whatever text the view already shows.
			mNewsTitle.setText(title.replace("\\n", "\n"));
		}

		if (!TextUtils.isEmpty(newsBean.getRelease_date())) {
			if (newsBean.isChannel()) {
				mNewsTime.setText("");
			} else {
				String str = newsBean.getRelease_date();
				// Keeps the part before the first space, so a value "A B" shows as "A"; channel
				// items show no time at all.
				String strTemp = str.split(" ")[0];
				mNewsTime.setText(strTemp);
			}
		} else {
			mNewsTime.setText(newsBean.getRelease_date());
		}
		// 显示来源
		if (!TextUtils.isEmpty(newsBean.getOrigin()) && !AppUtils.isChannelNews(newsBean)) {
			mNewsOrigin.setVisibility(View.VISIBLE);
			mNewsOrigin.setText(newsBean.getOrigin());
		} else {
			mNewsOrigin.setVisibility(View.GONE);
		}

		// Without a title image, the image view is hidden, so the row shows text only.
		if (TextUtils.isEmpty(newsBean.getTitle_img())) {
			mNewsImage.setVisibility(View.GONE);
		} else {
			mNewsImage.setVisibility(View.VISIBLE);
			Glide.with(getContext()).load(newsBean.getTitle_img()).crossFade().fitCenter().placeholder(R.drawable.pic_loading).into(mNewsImage);
		}
	}
}
