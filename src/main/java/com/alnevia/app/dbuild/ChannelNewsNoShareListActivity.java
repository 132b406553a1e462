/*
 * Lists one channel's news exactly like ChannelNewsListActivity, but without the search menu. It
 * stays in its own variant: nested channels (flag 2) reopen this class, and other items open
 * through AppUtils.openNewsNoShare instead of openNews.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;

import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class ChannelNewsNoShareListActivity extends NewsListActivity {

    protected String channelId = "";
    private String channelName = "";

    /**
     * As in the sharing variant, channelId is set before super.onCreate runs.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
        channelName = AppUtils.getExtra("key_channel_name", String.class, getIntent());
        super.onCreate(savedInstanceState);
        setTitleText(channelName);
    }

    @Override protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channel_id", channelId);
    }

    /**
     * 如果二级中点击第二个一级，需要继续转引到二级页面
     * 否者打开该新闻详情
     *
     * @param position 点击位置
     * @param newsBean 点击新闻
     */
    @Override protected void onItemClicked(int position, NewsBean newsBean) {
        if (newsBean.getChannel_news_flag() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", newsBean.getContent_id());
            bundle.putString("key_channel_name", newsBean.getTitle());
            // Reopening this class rather than ChannelNewsListActivity keeps every deeper level in
            // the no-share variant.
            AppUtils.openActivity(this, ChannelNewsNoShareListActivity.class, bundle);
        } else {
            AppUtils.openNewsNoShare(this, newsBean);
        }
    }


    @Override protected String getListUrl() {
        return "http://news.example:8080/portal/provincialNews/listChannelNews.do";
    }
}
