/*
 * Loads one channel's news page by page and shows it through a NewsListAdapter2. The channel id
 * and an optional type come from the fragment arguments and go into the request query. Each page
 * arrives in onPageData, which either replaces the shown list or extends it. Tapping a row opens
 * either a nested channel list or a news detail, depending on the item's flag.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Paged news of one channel, drawn by NewsListAdapter2. NewsListFragment and FooterNewsFragment
 * extend it with their own adapters and response handling.
 */
public class ChannelNewsFragment extends BasePageListFragment<NewsBean> {

  protected String channelId = "";
  protected String paramType = "";
  /**
   * Created in createAdapter and kept here so onPageData can call setItems, which the plain
   * BaseAdapter type lacks.
   */
  private NewsListAdapter2 newsAdapter;
  /**
   * Rows shown so far. On refresh this becomes the page list object itself, so later pages are
   * appended into that same list.
   */
  private List<NewsBean> newsList = new ArrayList<>();

  @Override protected BaseAdapter createAdapter() {
    newsAdapter = new NewsListAdapter2(getActivity());
    return newsAdapter;
  }

  @Override public void onPageData(boolean refresh, List<NewsBean> pageList, String data) {
    // A refresh replaces the rows, a later page is appended to them.
    if (refresh) {
      newsList = pageList;
    } else {
      newsList.addAll(pageList);
    }
    // The list is handed over again because a refresh swaps in a new list object;
    // notifyDataSetChanged then redraws the rows.
    newsAdapter.setItems(newsList);
    newsAdapter.notifyDataSetChanged();
  }

  @Override protected TypeToken getListType() {
    return new TypeToken<List<NewsBean>>() {
    };
  }

  @Override protected int getLayoutId() {
    return R.layout.news_listview_layout;
  }

  @Override protected int getItemLayout() {
    // Zero, because rows are drawn by NewsListAdapter2, so convertItem below is left empty.
    return 0;
  }

  @Override protected void convertItem(ViewHolder holder, NewsBean item) {
  }

  @Override protected void onRequestFailed(Throwable e) {
  }

  @Override protected String getUrl() {
    return "http://app.portal.example:8080/portal/provincialNews/listChannelNews.do";
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Both values are read before super.onCreate, so they are set before the base class runs its
    // own creation steps. A missing key yields an empty string, not null. The fragment must be
    // created with arguments, since getArguments() is dereferenced directly.
    channelId = getArguments().getString("key_channel_id", "");
    paramType = getArguments().getString("param_type", "");
    super.onCreate(savedInstanceState);
  }

  @Override protected void addParams(HttpUrl.Builder builder) {
    builder.addQueryParameter("channel_id", channelId);
    // param_type is sent only when non-empty, while channel_id is always sent, even as an empty
    // string.
    if (!TextUtils.isEmpty(paramType)) {
      builder.addQueryParameter("param_type", paramType);
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions are shifted down by one to skip the list's leading row; tapping position 3 reads
    // adapter item 2.
    position--;
    if (position >= adapter.getCount()) {
      return;
    }
    NewsBean item = (NewsBean) adapter.getItem(position);
    if(item == null) {
      return;
    }
    // Flag 2 marks an item that is itself a channel. Its content id and title become the channel
    // id and name for a new ChannelNewsListActivity.
    if (item.getChannel_news_flag() == 2) {
      Bundle bd = new Bundle();
      bd.putString("key_channel_id", item.getContent_id());
      bd.putString("key_channel_name", item.getTitle());
      AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bd);
    } else {
      AppUtils.openNewsDetail(getActivity(), item);
    }
  }
}
