/*
 * Lists one channel's news in an activity, page by page, using CategoryNewsAdapter rows. The
 * channel id and title come from intent extras, and the channel id goes into each request with
 * getContent set to false. handleData replaces or extends the list. A row tap opens either a
 * dedicated activity or the news detail.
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
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class ZtCategoryHeadListActivity extends BasePageListActivity<NewsBean> {

  private List<NewsBean> newsList = new ArrayList<>();
  private String channelId;
  private CategoryNewsAdapter newsAdapter;

  @Override protected int getLayoutId() {
    return R.layout.news_listview_layout;
  }

  /**
   * Left empty; taps are handled in onItemClick below.
   */
  @Override protected void onItemClicked(int position, NewsBean item) {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The channel id is read before super.onCreate, so it is already set while the base class
    // creates itself. The title is applied after the base setup.
    channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
    super.onCreate(savedInstanceState);
    setTitleText(AppUtils.getExtra("title", String.class, getIntent()));
  }

  @Override protected int getItemLayoutId() {
    return R.layout.fragment_category_item;
  }

  @Override protected BaseAdapter createAdapter() {
    newsAdapter = new CategoryNewsAdapter(this);
    return newsAdapter;
  }

  /**
   * A refresh hands the new list to the adapter. A later page is appended to newsList, the object
   * last passed to setNewsList.
   */
  @Override public void handleData(boolean isRefresh, List<NewsBean> t, String lastId) {
    if (isRefresh) {
      newsList = t;
      newsAdapter.setNewsList(newsList);
      newsAdapter.notifyDataSetChanged();
    } else {
      newsList.addAll(t);
      newsAdapter.notifyDataSetChanged();
    }
    newsAdapter.notifyDataSetChanged();
  }

  @Override protected TypeToken getListType() {
    return new TypeToken<List<NewsBean>>() {
    };
  }

  @Override protected String getUrl() {
    return "http://app.portal.example:8080/portal/provincialNews/listChannelNews.do";
  }

  @Override protected void addParams(HttpUrl.Builder builder) {
    builder.addQueryParameter("channel_id", channelId);
    builder.addQueryParameter("getContent", "false");
  }

  /**
   * Fills a category row with the title, the description and a fit-centred cover image.
   */
  @Override protected void convertItem(ViewHolder viewholder, NewsBean item) {
    viewholder.setText(R.id.news_title, item.getTitle());
    viewholder.setText(R.id.news_description, item.getDescription());
    ImageView img = (ImageView) viewholder.getView(R.id.news_image);
    Glide.with(this).load(item.getTitle_img()).placeholder(R.drawable.pic_loading).fitCenter().into(img);
  }

  @Override protected void onRequestFailed(Throwable throwable) {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is shifted by one for the list's leading row. isChannel is checked before the
    // content id is compared.
    NewsBean item = (NewsBean) newsAdapter.getItem(position - 1);
    // channel 1679 opens its own screen instead of a news page
    if (item.isChannel() && item.getContent_id().equals("1679")) {
      AppUtils.openActivity(this, HhxxMainActivity.class);
    } else {
      AppUtils.openNewsDetail(this, item);
    }
  }
}
