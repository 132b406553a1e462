/*
 * Shows two news sections in one pull-to-refresh list: a province section and a nationwide
 * section, each headed by its total and a more link. handleResponse parses the response JSON into
 * BangYangBean. On refresh it adds one NewsListAdapter2 per section to a SectionAdapter, and other
 * responses append only to the nationwide list. A row tap opens a news item, and a header's more
 * link opens the full channel list for that section.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class ProvinceNewsFragment extends BasePageListFragment<NewsBean>
    implements MoreClickListener {

  /**
   * The list's only adapter; handleResponse adds the sections to it.
   */
  private SectionAdapter headerAdapter;
  private String channelId;

  @Override protected int getLayoutId() {
    return R.layout.news_listview_layout;
  }

  @Override protected int getItemLayout() {
    return R.layout.fragment_common_news_item;
  }

  @Override protected TypeToken getListType() {
    return new TypeToken<List<NewsBean>>() {
    };
  }

  @Override protected String getUrl() {
    return "http://app.portal.example:8080/portal/pnewsManagent/listExample.do";
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    channelId = getArguments().getString("key_channel_id", "");
  }

  @Override protected void addParams(HttpUrl.Builder builder) {

  }

  @Override protected void convertItem(ViewHolder viewholder, NewsBean item) {

  }

  @Override protected void onRequestFailed(Throwable throwable) {

  }

  private List<NewsBean> jilinNews;
  private NewsListAdapter2 countryAdapter;
  /**
   * The nationwide rows. Non-refresh responses append to this list, which starts as the list from
   * the refresh response itself.
   */
  private List<NewsBean> countryBars = new ArrayList<>();

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Only pull-down refresh is enabled on the list.
    listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
  }

  @Override protected BaseAdapter createAdapter() {
    // The header is given this fragment as its MoreClickListener, so the section titles' more
    // links call onMoreClick.
    ListHeaderView headerView = new ListHeaderView(getActivity(), R.layout.news_list_header);
    headerView.setMoreClickListener(this);
    headerAdapter = new SectionAdapter(getActivity(), headerView);
    return headerAdapter;
  }

  /**
   * Left empty, because this class overrides handleResponse and fills its sections there.
   */
  @Override
  public void onPageData(boolean isRefresh, List<NewsBean> t, String lastId) {
    
  }

  @Override protected void handleResponse(boolean isRefresh, String json) {
    // The body is parsed as a BangYangBeanHttp envelope that holds both lists and their totals.
    BangYangBean.BangYangBeanHttp http = AppUtils.gson.fromJson(json, BangYangBean.BangYangBeanHttp.class);

    // A result of 0 ends handling without changing the list.
    if (http.getResult() == 0) {
      return;
    }
    BangYangBean bInfo = http.getData();
    if(bInfo != null && bInfo.getNews() != null) {
      if (isRefresh) {
        jilinNews = bInfo.getNews();
        NewsListAdapter2 adapter = new NewsListAdapter2(getActivity());
        adapter.setItems(jilinNews);
        // The title embeds the total, so a province total of 35 gives the label followed by (35).
        // onMoreClick matches titles by this label prefix.
        headerAdapter.addSection(getString(R.string.label_jilin_province) + "(" + bInfo.getJls_totalProperty()+ ")", adapter);

        // Kept so later responses can append to it and set it on countryAdapter again.
        countryBars = bInfo.getBars();
        countryAdapter = new NewsListAdapter2(getActivity());
        countryAdapter.setItems(bInfo.getBars());
        headerAdapter.addSection(getString(R.string.label_all_country) + "(" + bInfo.getQg_totalProperty()+ ")", countryAdapter);
        headerAdapter.notifyDataSetChanged();
      } else {
        // Only the nationwide section grows on later responses; the province rows stay as they
        // were first loaded.
        countryBars.addAll(bInfo.getBars());
        countryAdapter.setItems(countryBars);
      }
      headerAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is shifted down by one for the list's leading row before the SectionAdapter is
    // asked for the item.
    Object obj = headerAdapter.getItem(position - 1);
    // section titles are plain strings
    if (obj instanceof String) {
      return;
    }
    NewsBean bean = (NewsBean) obj;
    AppUtils.openNews(getActivity(), bean);
  }

  @Override public void onMoreClick(String title) {
    // Titles are matched by prefix because each one carries a count suffix. Any title not starting
    // with the province label opens the nationwide channel.
    if (title.startsWith(getString(R.string.label_jilin_province))) {
      Bundle bd = new Bundle();
      bd.putString("key_channel_id", "520");
      bd.putString("key_channel_name", getResources().getString(R.string.label_jilin_province));
      AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bd);
    } else {
      Bundle bd = new Bundle();
      bd.putString("key_channel_id", "521");
      bd.putString("key_channel_name", getResources().getString(R.string.label_all_country));
      AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bd);
    }
  }

  /**
   * This and hasMoreView both answer true for every title.
   */
  @Override public boolean hasMoreFlag(String title) {
    return true;
  }

  @Override public boolean hasMoreView(String title) {
    return true;
  }
}
