/*
 * Shows a paged list of news for one channel. The channel id comes from the fragment arguments and
 * is sent as the channel_id query parameter to the list URL. BasePageListFragment drives paging
 * and passes each parsed page to onPageData, which feeds a CategoryNewsAdapter. Item clicks open
 * either a separate activity or the news page.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.ykt.HhxxMainActivity;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class ChannelNewsFragment2 extends BasePageListFragment<NewsBean>{
    private String channelId;

    private CategoryNewsAdapter newsAdapter;
    private List<NewsBean> newsBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null; a missing key leaves the id empty, and an empty
        // channel_id is then sent.
        channelId = getArguments().getString("key_channel_id", "");
        super.onCreate(savedInstanceState);
    }
    @Override
    protected BaseAdapter createAdapter() {
        // Kept in a field because onPageData and onItemClick use this same adapter.
        newsAdapter = new CategoryNewsAdapter(getActivity());
        return newsAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    public void onPageData(boolean refresh, List<NewsBean> newses, String data) {
        // A refresh hands the new page list to the adapter. Later pages are appended to that same
        // list object, so they reach the adapter only after a refresh has shared the list.
        if (refresh) {
            newsBeans=newses;
            newsAdapter.setNewsList(newsBeans);
            newsAdapter.notifyDataSetChanged();
        } else {

            newsBeans.addAll(newses);
            newsAdapter.notifyDataSetChanged();

        }
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channel_id", channelId);
        builder.addQueryParameter("getContent", "false");
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean item) {
        holder.setText(R.id.news_title, item.getTitle());
        holder.setText(R.id.news_description, item.getDescription());

        ImageView image = (ImageView) holder.getView(R.id.news_image);
        Glide.with(getActivity()).load(item.getTitle_img()).placeholder(R.drawable.pic_loading).fitCenter()
                .into(image);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions arrive one above adapter indexes, so clicking position 1 opens item 0.
        NewsBean news = (NewsBean) newsAdapter.getItem(position - 1);
        // A channel item with content id 1679 opens HhxxMainActivity instead of a news page.
        if (news.isChannel() && news.getContent_id().equals("1679")) {
            AppUtils.openActivity(getActivity(), HhxxMainActivity.class);
        } else {
            AppUtils.openNewsByOrigin(getActivity(), news);
        }
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected String getUrl() {
        return "http://app.newsportal.example:8080/portal/provincialNews/listChannelNews.do";
    }

    @Override
    protected int getItemLayout() {
        return R.layout.fragment_category_item;
    }


}
