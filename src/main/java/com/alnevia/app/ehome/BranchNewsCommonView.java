/*
 * A LinearLayout that inflates a news-row layout into itself and fills it from a NewsBean. The
 * constructor inflates first and binds second, because the generated binder requires each child ID
 * to exist. setNewsBean then sets the title, date, origin and image, and hides the parts a bean
 * lacks.
 */
package com.alnevia.app.ehome;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

public class BranchNewsCommonView extends LinearLayout {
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

    public BranchNewsCommonView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        inflateLayout();
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 23) {
            // setBreakStrategy exists only from API 23; the simple strategy breaks title lines
            // greedily.
            mNewsTitle.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
    }

    private void inflateLayout() {
        inflater.inflate(R.layout.fragment_branch_news_item, this);
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
        String title = newsBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Turns each literal backslash-n pair into a real line break. An empty title leaves
            // the previous text in place.
            mNewsTitle.setText(title.replace("\\n", "\n"));
        }
        if (!TextUtils.isEmpty(newsBean.getRelease_date())) {
            if (newsBean.isChannel()) {
                mNewsTime.setText("");
            } else {
                // Keeps only the part before the first space, so a value such as "day time" shows
                // as "day"; a value with no space is shown whole.
                mNewsTime.setText(newsBean.getRelease_date().split(" ")[0]);
            }
        } else {
            mNewsTime.setText(newsBean.getRelease_date());
        }
        if (!TextUtils.isEmpty(newsBean.getOrigin()) && !AppUtils.isChannelNews(newsBean)) {
            mNewsOrigin.setVisibility(VISIBLE);
            mNewsOrigin.setText(newsBean.getOrigin());
        } else {
            mNewsOrigin.setVisibility(GONE);
        }
        // Rows without a title image collapse the image view. Otherwise the image is
        // center-cropped with no fade, and the loading picture shows until it arrives.
        if (TextUtils.isEmpty(newsBean.getTitle_img())) {
            mNewsImage.setVisibility(GONE);
        } else {
            mNewsImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(newsBean.getTitle_img()).centerCrop().dontAnimate().placeholder(R.drawable.pic_loading).into(mNewsImage);
        }
    }
}
