/*
 * Shows the news list for one channel, whose id and name arrive as intent extras. Fetching and
 * paging come from NewsListActivity: this subclass supplies the endpoint through getListUrl and
 * adds the channel_id query parameter in addParams. Tapping an item whose channel flag is 2 opens
 * another instance of this activity for that item, so channels can nest. Any other item opens as
 * news. A search menu entry leads to NewsSearchActivity.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.news.NewsSearchActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class ChannelNewsListActivity extends NewsListActivity {

    protected String channelId = "";
    private String channelName = "";

    /**
     * channelId is filled before super.onCreate, so any request the base class's setup builds
     * through addParams already carries it. The title is set afterwards, once the base has run.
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
        // Flag 2 marks an item that is itself a channel: its content_id becomes the next channel
        // id and its title becomes the next page title.
        if (newsBean.getChannel_news_flag() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", newsBean.getContent_id());
            bundle.putString("key_channel_name", newsBean.getTitle());
            AppUtils.openActivity(this, ChannelNewsListActivity.class, bundle);
        } else {
            AppUtils.openNews(this, newsBean);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search entry is consumed here by returning true. Every other item falls through to
        // the base implementation.
        if (item.getItemId() == R.id.action_search) {
            AppUtils.openActivity(this, NewsSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This fixed endpoint is shared with ChannelNewsNoShareListActivity; the channel is chosen
     * only by the channel_id query parameter.
     */
    @Override protected String getListUrl() {
        return "http://news.example:8080/portal/provincialNews/listChannelNews.do";
    }
}
