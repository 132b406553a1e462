/*
 * Home page of the news client: it points the base paged-list fragment at the listOne endpoint
 * with orderBy=4 and a NewsHomeAdapter, but overrides handleResponse to parse the whole body
 * itself as NewsHomeBeanHttp. A refresh replaces the flash news, slider bars and news list in the
 * adapter, while a later page only extends the news list; item taps open the bean the adapter
 * returns for that row.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 新闻客户端新闻首页
 */
public class NewsHomeFragment2 extends BasePageListFragment<NewsBean> {

    NewsHomeAdapter adapter20;

    List<NewsBean> newsList = new ArrayList<>();
    private List<NewsBean> homeNews = new ArrayList<NewsBean>();
    private String channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getArguments().getString("key_channel_id", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView lv = listView.getRefreshableView();
        lv.setHeaderDividersEnabled(false);
        return view;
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
        return "http://app.newsapp.example:8080/newsapp/newsOneManagent/listOne.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("orderBy", "4");
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter20 = new NewsHomeAdapter(getActivity());
        return adapter20;
    }

    @Override
    protected void handleResponse(boolean refresh, String content) {

        NewsHomeBean.NewsHomeBeanHttp data = AppUtils.gson
                .fromJson(content, NewsHomeBean.NewsHomeBeanHttp.class);

        // Only a result of 0 is treated as failure; any other value is accepted. Both this and a
        // null data object return without touching the adapter, so the old rows stay on screen.
        if (data.getResult() == 0) {
            return;
        }

        final NewsHomeBean content_data = data.getData();

        if (content_data == null) {
            return;
        }

        if (refresh) {
            // On refresh homeNews becomes the server's list itself, and later pages are appended
            // into that same list before it is handed back to the adapter.
            homeNews = content_data.getNews();

            adapter20.setFlashNews(content_data.getFlashNews());
            adapter20.setBars(content_data.getBars());
            adapter20.setNews(homeNews);
        } else {
            // Flash news and bars are left as they were when loading further pages.
            homeNews.addAll(content_data.getNews());
            adapter20.setNews(homeNews);

        }

        adapter20.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of the adapter index, so tapping position 1 asks for
        // adapter slot 0, the slider row, and position 3 gives news[0].
        int index = position;
        NewsBean bean = (NewsBean) adapter20.getItem(index - 1);

        AppUtils.openNewsByOrigin(getActivity(), bean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }
}
