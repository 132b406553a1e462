/*
 * Pulls pages of e-business home data from a fixed address with an orderBy=4 query and feeds them
 * to EBusinessAdapter. The paging base class drives the requests and passes each raw response to
 * handleResponse, which parses it into the home envelope. The first page replaces the news list
 * and sets the banners, and later pages append news to that same list. The adapter builds and
 * handles its own rows, so the generic item hooks here do nothing.
 */
package com.alnevia.app.e_business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class EBusinessListFragment extends BasePageListFragment<NewsBean> {
  List<NewsBean> banners = new ArrayList<>();
  EBusinessAdapter adapter;
  private List<NewsBean> newsList = new ArrayList<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View parentView = super.onCreateView(inflater, container, savedInstanceState);
    // Refresh is allowed only by pulling from the top of the list.
    listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    return parentView;
  }

  @Override protected TypeToken getListType() {
    return new TypeToken<List<NewsBean>>() {
    };
  }

  @Override protected void addParams(HttpUrl.Builder urlBuilder) {
    urlBuilder.addQueryParameter("orderBy", "4");
  }

  @Override protected BaseAdapter createAdapter() {
    adapter = new EBusinessAdapter(getActivity());
    return adapter;
  }

  /**
   * EBusinessAdapter inflates its own row layouts, so no generic item layout is given here.
   */
  @Override protected int getItemLayout() {
    return 0;
  }

  @Override protected void convertItem(ViewHolder holder, NewsBean item) {

  }

  @Override protected void handleResponse(boolean isFirstPage, String response) {
    EBusinessHomeBean.EBusinessHomeBeanHttp httpResponse =
        AppUtils.gson.fromJson(response, EBusinessHomeBean.EBusinessHomeBeanHttp.class);
    // A result of 0 ends handling with the shown data unchanged, as does an envelope with no data
    // or no news list.
    if (httpResponse.getResult() == 0) {
      return;
    }
    EBusinessHomeBean home = httpResponse.getData();
    if (home == null || home.getNews() == null) return;

    // Banners come only from the first page; the news list parsed from that page is shared by
    // reference with the adapter, so later pages are appended into the list it already holds.
    if (isFirstPage) {
      newsList = home.getNews();
      adapter.setBanners(home.getBars());
      adapter.setNews(newsList);
    } else {
      newsList.addAll(home.getNews());
      adapter.setNews(newsList);
    }
    // One notify after either path redraws every row, including the slider, which rebuilds its
    // slides from the current banners.
    adapter.notifyDataSetChanged();
  }

  @Override protected int getLayoutId() {
    return R.layout.ebusiness_listview_layout;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override protected void onRequestFailed(Throwable t) {

  }

  @Override protected String getUrl() {
    return "http://portal.example:8080/portal/EbusinessManagent/listEbusiness.do";
  }
}
