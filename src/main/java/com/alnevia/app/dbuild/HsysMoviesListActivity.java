package com.alnevia.app.dbuild;

import android.widget.BaseAdapter;

import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsHomeBean;
import com.alnevia.app.news.NewsListAdapter;
import com.alnevia.app.utils.AppUtils;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * A ChannelNewsListActivity variant that shows a NewsListAdapter and adds param_type=100 to the
 * channel request. It parses each page itself into NewsHomeBean.NewsDataHttp. The first page
 * supplies both the channel data and the news list; later pages extend that same list.
 */
public class HsysMoviesListActivity extends ChannelNewsListActivity {

    private NewsListAdapter adapter;
    private List<NewsBean> newsList;

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new NewsListAdapter(this);
        return adapter;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // channelId is the field inherited from ChannelNewsListActivity.
        builder.addQueryParameter("channel_id", channelId);
        builder.addQueryParameter("param_type", "100");
    }

    @Override
    protected void handlePageResponse(boolean result, boolean first, String body) {
        NewsHomeBean.NewsDataHttp http = AppUtils.gson.fromJson(body, NewsHomeBean.NewsDataHttp.class);
        // A result of 0 returns before notifyDataSetChanged, so the screen is left as it was.
        if (http.getResult() == 0) {
            return;
        }
        if (first) {
            newsList = http.getData();
            // Channels and news are set only when the first page has at least one news item. An
            // empty first page sets neither.
            if (newsList != null && newsList.size() > 0) {
                adapter.setChannels(http.getChannel_data());
                adapter.setNewsList(newsList);
            }
        } else {
            // Appends to the list taken from the first page; skipped when the first page set no
            // list or this page has no data.
            if (newsList != null && http.getData() != null) {
                newsList.addAll(http.getData());
                adapter.setNewsList(newsList);
            }
        }
        // Reached for every page with a non-zero result, even when nothing was added.
        adapter.notifyDataSetChanged();
    }
}
