package com.alnevia.app.dbuild;

import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;

import java.util.List;

/**
 * Reuses ChannelNewsListActivity's loading but shows pages in a NewsItemAdapter. handleData keeps
 * one list across pages: the first page adopts the received list, later pages append to it, and
 * the whole list is set on the adapter after each page.
 */
public class DsListActivity extends ChannelNewsListActivity {

    NewsItemAdapter adapter;

    private List<NewsBean> newsList;

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new NewsItemAdapter(this);
        return adapter;
    }

    @Override
    public void handleData(boolean first, List<NewsBean> newsBeanList, String responseBody) {
        if (first) {
            newsList = newsBeanList;
        } else {
            // Appending requires a first page to have set newsList before any later page arrives.
            newsList.addAll(newsBeanList);
        }
        adapter.setItems(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
