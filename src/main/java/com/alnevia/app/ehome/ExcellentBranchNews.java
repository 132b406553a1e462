/*
 * Shows a news list on top of NewsListActivity, which does the loading. It supplies its own
 * adapter, a fixed list endpoint with no extra query parameters, and a tap handler that opens each
 * item's link with its title.
 */
package com.alnevia.app.ehome;

import android.view.Menu;
import android.widget.BaseAdapter;

import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.utils.AppUtils;

import java.util.List;

import okhttp3.HttpUrl;

public class ExcellentBranchNews extends NewsListActivity {
    private NewsListAdapter adapter;
    private List<NewsBean> newsList;

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new NewsListAdapter(this);
        return adapter;
    }

    /**
     * A refresh replaces the list reference with the new page. Any other call appends to the held
     * list, so a refresh must come first. The adapter is then handed the same list and told to
     * redraw.
     */
    @Override
    public void handleData(boolean refresh, List<NewsBean> itemList, String totalCount) {
        if (refresh) {
            newsList = itemList;
        } else {
            newsList.addAll(itemList);
        }

        adapter.setItems(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(int position, NewsBean bean) {
        AppUtils.openLanMuWebPage(this, bean.getLink(), bean.getTitle(), true);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getListUrl() {
        return "http://server.example:8080/portal/channelNewsFP/Drm_excNewsList.do";
    }

    /**
     * Returns true without adding items, so this class puts no entries in the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
