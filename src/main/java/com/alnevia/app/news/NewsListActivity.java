/*
 * Pages through one channel's news and shows them with NewsListAdapter2 instead of the base
 * class's item layout. The channel id is read before super.onCreate, so it is already set if the
 * base class's onCreate leads to addParams. Each loaded page arrives in handleData, which updates
 * the newsList instance that createAdapter gave the adapter and then notifies it. Subclasses
 * change the address through getListUrl and can supply their own adapter, which handleData then
 * leaves alone.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 频道新闻列表: 按页加载一个频道的新闻(key_channel_id)，标题为key_channel_name。
 * 子类可以换地址(getListUrl)、请求参数(addParams)、适配器(createAdapter, handleData)和点击(onItemClicked)。
 */
public class NewsListActivity extends BasePageListActivity<NewsBean> {

    private NewsListAdapter2 newsAdapter;
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Empty string rather than null, so addParams always sends a channel_id parameter even when
     * the extra is missing.
     */
    private String listChannelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
        if (channelId != null) {
            listChannelId = channelId;
        }
        super.onCreate(savedInstanceState);
        String channelName = AppUtils.getExtra("key_channel_name", String.class, getIntent());
        if (!TextUtils.isEmpty(channelName)) {
            setTitleText(channelName);
        }
    }

    /** 列表地址，默认为频道新闻列表 */
    protected String getListUrl() {
        return "http://news.example:8080/portal/provincialNews/listChannelNews.do";
    }

    @Override
    protected String getUrl() {
        // Delegates so that subclasses override getListUrl instead of the base getUrl.
        return getListUrl();
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("channel_id", listChannelId);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected BaseAdapter createAdapter() {
        newsAdapter = new NewsListAdapter2(this);
        // The adapter holds this same list instance; handleData changes it in place and then calls
        // notifyDataSetChanged.
        newsAdapter.setItems(newsList);
        return newsAdapter;
    }

    /** 默认适配器的数据: 刷新时替换，加载更多时追加 */
    @Override
    public void handleData(boolean isRefresh, List<NewsBean> list, String data) {
        // Does nothing when a subclass's createAdapter has installed a different adapter; that
        // subclass must fill its own data.
        if (newsAdapter == null || adapter != newsAdapter) {
            return;
        }
        if (isRefresh) {
            // Example: page one brings 10 items, a load-more page of 10 makes 20, and a
            // pull-to-refresh clears back to the 10 just received.
            newsList.clear();
        }
        newsList.addAll(list);
        // An empty result does not switch to the list view, so the base class's current view stays
        // in place.
        if (!newsList.isEmpty()) {
            showListView();
        }
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(int position, NewsBean item) {
        AppUtils.openNewsByOrigin(this, item);
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean item) {
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
