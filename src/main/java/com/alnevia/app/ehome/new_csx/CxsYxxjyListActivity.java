/*
 * Reuses ChannelNewsListActivity's loading and replaces its adapter with XjyNewsAdapter. Each page
 * of results is merged into newsList, which is pushed to that adapter.
 */
package com.alnevia.app.ehome.new_csx;

import android.widget.BaseAdapter;

import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.news.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创新所优秀讲师列表
 */
public class CxsYxxjyListActivity extends ChannelNewsListActivity {

    private XjyNewsAdapter adapter;
    private List<NewsBean> newsList = new ArrayList<>();

    @Override protected BaseAdapter createAdapter() {
        adapter = new XjyNewsAdapter(this);
        return adapter;
    }

    @Override public void handleData(boolean isRefresh, List<NewsBean> dataList, String result) {
        if (isRefresh) {
            // On refresh the incoming list object itself becomes newsList. Later pages are
            // appended into that same object rather than into a new one.
            newsList = dataList;
        } else {
            newsList.addAll(dataList);
        }
        // The adapter receives the same list reference each time, and notifyDataSetChanged redraws
        // it.
        adapter.setNewsList(newsList);
        adapter.notifyDataSetChanged();
    }


}
