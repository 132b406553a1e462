/*
 * Shows a paged list of topic items for one channel with NewsListAdapter2, and opens a tapped item
 * as news. getUrl, addParams and getListType describe the request and the reply's element type for
 * the base page list. handleData replaces the kept list on the first page and appends to it on
 * later pages, then hands the whole list to the adapter.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class VideosListActivity extends BasePageListActivity<NewsBean> {

    /**
     * Callers put the channel id and name under these keys, and onCreate reads both as Strings.
     */
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    public static final String KEY_CHANNEL_NAME = "key_channel_name";

    private String channelId;

    /**
     * Kept in a field so handleData can give it each accumulated list.
     */
    NewsListAdapter2 adapter7;

    List<NewsBean> newsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(AppUtils.getExtra(KEY_CHANNEL_NAME,String.class,getIntent()));
        channelId =AppUtils.getExtra(KEY_CHANNEL_ID,String.class,getIntent());
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the List<NewsBean> element type available to Gson at
        // runtime.
        return new TypeToken<List<NewsBean>>() {
        };
    }
    @Override
    protected String getUrl() {
        return "http://app.newsportal.example:8080/newsportal/provincialNews/topicList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder httpUrlBuilder) {
        // Each request asks for ordering 4, this channel, and item content alongside the list.
        httpUrlBuilder.addQueryParameter("orderBy", "4");
        httpUrlBuilder.addQueryParameter("channel_id", channelId);
        httpUrlBuilder.addQueryParameter("getContent", "true");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is stored before it is returned, so it is ready before any page arrives.
        adapter7 = new NewsListAdapter2(this);
        return adapter7;
    }

    @Override
    public void handleData(boolean isFirst, List<NewsBean> data, String msg) {
        if (isFirst) {
            // The first page replaces the list object itself, and later pages append to that
            // object. For example, 10 rows and then 10 more gives 20 items passed to setItems.
            newsList = data;
        } else {
            newsList.addAll(data);
        }
        // The full accumulated list is set on every page, not only the new rows.
        adapter7.setItems(newsList);
        adapter7.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean data) {

    }

    @Override
    protected void onItemClicked(int position, NewsBean news) {
        // Every row opens as news. There is no channel-flag branch as in the channel lists.
        AppUtils.openNews(this, news);
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
