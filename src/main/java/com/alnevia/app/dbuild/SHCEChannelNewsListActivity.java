/*
 * Lists one channel's news with ShceNewsAdapter, filled page by page through handleData, and opens
 * either an article or a nested channel list on tap. launch routes here with the channel name and
 * id, onCreate reads them before the base list starts, and addParams sends the id with each
 * request. The first page's list is kept in newsList and given to the adapter. Later pages are
 * appended to newsList, and the adapter is notified.
 */
package com.alnevia.app.dbuild;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.news.NewsSearchActivity;
import com.alnevia.app.news.ShceNewsAdapter;
import com.alnevia.app.utils.AppUtils;

import java.util.List;

import okhttp3.HttpUrl;

public class SHCEChannelNewsListActivity extends NewsListActivity {

  private String channelId = "";
  private String channelName = "";
  private ShceNewsAdapter adapter;
  private List<NewsBean> newsList;

  public static void launch(String channelName, String channelId) {
    Uri uri = Uri.parse("newsapp://app.newsportal.example/news/shce");
    ARouter.getInstance().
            build(uri)
            .withString("channel_name", channelName)
            .withString("channel_id", channelId)
            .navigation();
  }

  @Override
  protected BaseAdapter createAdapter() {
    // The adapter is kept in a field so handleData can give it lists and notify it of changes.
    adapter = new ShceNewsAdapter(this);
    return adapter;
  }

  @Override
  protected String getListUrl() {
    return "http://app.newsportal.example:8080/newsportal/provincialNews/listChannelNews.do";
  }

  @Override
  public void handleData(boolean isFirst, List<NewsBean> data, String msg) {
    showListView();
    if (isFirst) {
      // newsList keeps the same list object that is given to the adapter below. For example, a
      // first page of 20 rows followed by a second page of 20 makes newsList 40 rows.
      newsList = data;
    } else {
      // The adapter holds this list since the first page: tell it about the appended rows.
      newsList.addAll(data);
      adapter.notifyDataSetChanged();
    }
    // On a first page with null data, the adapter keeps whatever list it had before.
    if (isFirst && data != null) {
      adapter.setNewsList(data);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected int getLayoutId() {
    return super.getLayoutId();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // These are set before super.onCreate so the id is ready if the base class requests during its
    // onCreate. The empty-string defaults are overwritten, with null if an extra is missing.
    channelId = getIntent().getStringExtra("channel_id");
    channelName = getIntent().getStringExtra("channel_name");
    super.onCreate(savedInstanceState);
    setTitleText(channelName);
  }

  @Override
  protected void addParams(HttpUrl.Builder httpUrlBuilder) {
    httpUrlBuilder.addQueryParameter("channel_id", channelId);
  }

  @Override
  protected void onItemClicked(int position, NewsBean news) {
    // 频道类条目打开下一级频道列表
    if (news.getChannel_news_flag() == 2) {
      Bundle args = new Bundle();
      // A child channel takes the row's content id and title, under the same keys onCreate reads.
      args.putString("channel_id", news.getContent_id());
      args.putString("channel_name", news.getTitle());
      AppUtils.openActivity(this, SHCEChannelNewsListActivity.class, args);
    } else {
      AppUtils.openNews(this, news);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_search) {
      AppUtils.openActivity(this, NewsSearchActivity.class);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
