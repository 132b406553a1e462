/*
 * Channel news fragment that requests news for channelId and feeds a NewsListAdapter. On refresh,
 * handleResponse moves a leading channel-news item into the adapter's banner slot and sets the
 * remaining items and the channel grid data; on load-more it appends to the same list. Item clicks
 * map list positions back to adapter items and open either a channel list or the article.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsHomeBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class NewsListFragment extends ChannelNewsFragment {
    private List<NewsBean> newsData = new ArrayList<>();
    private NewsListAdapter newsAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        newsAdapter = new NewsListAdapter(getActivity());
        return newsAdapter;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channel_id", channelId);
    }

    @Override
    protected void handleResponse(boolean isRefresh, String json) {
        NewsHomeBean.NewsDataHttp response = AppUtils.gson.fromJson(json, NewsHomeBean.NewsDataHttp.class);
        // A result of 0 leaves the lists untouched and skips notifying.
        if (response.getResult() == 0) {
            return;
        }
        if (isRefresh) {
            List<NewsBean> data = response.getData();
            NewsBean topNews = new NewsBean();
            // An empty or missing refresh page changes nothing but still notifies the adapter.
            if (data != null && data.size() > 0) {
                newsData = data;
                topNews = newsData.get(0);
                // Only a first item that AppUtils.isChannelNews accepts becomes the banner and is
                // removed from the list, e.g. 10 items give a banner plus 9 rows; otherwise the
                // banner set by an earlier refresh stays.
                if (AppUtils.isChannelNews(topNews)) {
                    newsAdapter.setTopNews(topNews);
                    newsData.remove(0);
                }
                newsAdapter.setNewsList(newsData);
                List<NewsBean> list = response.getChannel_data();
                newsAdapter.setChannelList(list);
            }
        } else {
            // newsData is the list handed to the adapter on the last non-empty refresh, so the new
            // page extends it before it is passed again.
            newsData.addAll(response.getData());
            newsAdapter.setNewsList(newsData);
        }
        newsAdapter.notifyDataSetChanged();

    }

      @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions up to 2 are ignored; a larger position p reads adapter item p - 1, so position
        // 3 reads adapter item 2, the first news item.
        if(position>2){
            NewsBean newsBean = (NewsBean) adapter.getItem(position-1);
            if (newsBean == null) {
                return;
            }

            if (newsBean.getChannel_news_flag() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("key_channel_id", newsBean.getContent_id());
                bundle.putString("key_channel_name", newsBean.getTitle());
                AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
            } else {
                AppUtils.openNewsByOrigin(getActivity(), newsBean);
            }
        }
        
    }

   
}
