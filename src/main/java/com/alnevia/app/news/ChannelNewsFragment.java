/*
 * Shows one channel's news as a paged list by filling in the hooks of BasePageListFragment: a
 * fixed endpoint, a channel_id query parameter, the List<NewsBean> type for parsing and a
 * NewsListAdapter2. Each page arrives in onPageData, which keeps newsList and the adapter's list
 * in step, and a row tap opens the matching bean through AppUtils.openNewsByOrigin.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class ChannelNewsFragment extends BasePageListFragment<NewsBean> {

    NewsListAdapter2 adapter9;
    List<NewsBean> newsList = new ArrayList<>();

    private String channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so channelId is already set for any base-class setup that
        // runs there; a missing argument gives an empty channel_id rather than null.
        channelId = getArguments().getString("key_channel_id", "");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

    @Override
    protected void convertItem(ViewHolder helper, NewsBean item) {

    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    @Override
    protected String getUrl() {
        return "http://app.newsapp.example:8080/newsapp/provincialNews/listChannelNews.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("channel_id", channelId);
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter9 = new NewsListAdapter2(getActivity());
        return adapter9;
    }

    @Override
    public void onPageData(boolean refresh, List<NewsBean> pageList, String dataTime) {
        // A refresh adopts the caller's page list itself as newsList, so later pages are appended
        // to that same list object.
        if (refresh) {
            newsList = pageList;
            adapter9.setItems(newsList);
        } else {
            newsList.addAll(pageList);
            adapter9.setItems(newsList);
        }
        adapter9.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions run one ahead of the adapter's items, so position 1 maps to item 0.
        int index = position - 1;
        NewsBean bean = adapter9.getItemBean(index);
        AppUtils.openNewsByOrigin(getActivity(), bean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }
}
