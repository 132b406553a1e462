/*
 * Lists the news of one channel reached through a deep-link route, and opens either an article or
 * a deeper channel list when a row is tapped. launch builds the route with the channel name and
 * id. onCreate reads them back before the base list starts, and addParams adds the id to each list
 * request. A row with channel flag 2 opens this same activity for the child channel.
 */
package com.alnevia.app.dbuild;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.news.NewsSearchActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

/**
 * 频道列表类新闻
 */
public class RouterChannelNewsListActivity extends NewsListActivity {

    String channelId;

    String channelName;
    /**
     * Holds the channel_name extra, which is null when the extra is absent.
     */
    private String title = "";

    public static void launch(String channelName, String channelId) {
        Uri uri = Uri.parse("newsapp://app.newsportal.example/news/list");
        ARouter.getInstance().
                build(uri)
                .withString("channel_name", channelName)
                .withString("channel_id", channelId)
                .navigation();
    }

    @Override
    protected String getListUrl() {
        return "http://app.newsportal.example:8080/newsportal/provincialNews/listChannelNews.do";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are set before super.onCreate, so channelId is already in place if the base class
        // builds a request during its own onCreate.
        channelId = getIntent().getStringExtra("channel_id");
        title = getIntent().getStringExtra("channel_name");
        super.onCreate(savedInstanceState);
        setTitleText(title);
    }

    @Override
    protected void addParams(HttpUrl.Builder httpUrlBuilder) {
        httpUrlBuilder.addQueryParameter("channel_id", channelId);
    }

    @Override
    protected void onItemClicked(int position, NewsBean news) {
        // 频道类条目打开下一级频道列表
        if (news.getChannel_news_flag() == 2) {
            Bundle args = new Bundle();
            // A child channel uses the row's content id as its channel id and the row's title as
            // the screen title, under the same keys that onCreate reads back.
            args.putString("channel_id", news.getContent_id());
            args.putString("channel_name", news.getTitle());
            AppUtils.openActivity(this, RouterChannelNewsListActivity.class, args);
        } else {
            AppUtils.openNews(this, news);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the search menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            AppUtils.openActivity(this, NewsSearchActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
