/*
 * Shows two news lists, one labelled for the province and one for the whole country, taken from a
 * single response of the list URL requested with type=1. handleResponse parses that response
 * itself into a BangYangBean. On refresh it adds one section per list to a SectionAdapter and puts
 * each list's total in the section title; later pages extend only the country list. Clicks open
 * news items, and each section's more control opens ChannelNewsListActivity for the matching
 * channel.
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

public class ProvinceNewsFragment2 extends BasePageListFragment<NewsBean> implements MoreClickListener {
    private String channelId;

    private SectionAdapter headerAdapter;

    private NewsListAdapter2 countryAdapter;
    private List<NewsBean> newsBeans;
    private List<NewsBean> barNews=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing key gives an empty string.
        channelId = getArguments().getString("key_channel_id", "");
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Allows the pull gesture only from the start of the list.
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Only type=1 is sent; no channel id goes into this request.
        builder.addQueryParameter("type", "1");
    }

    @Override
    protected BaseAdapter createAdapter() {
        ListHeaderView header = new ListHeaderView(getActivity(), R.layout.news_list_header);
        header.setMoreClickListener(this);
        headerAdapter = new SectionAdapter(getActivity(), header);
        return headerAdapter;
    }

    @Override
    protected String getUrl() {
        return "http://app.newsportal.example:8080/portal/pnewsManagent/listExample.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean item) {

    }

    @Override
    protected int getItemLayout() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected void handleResponse(boolean refresh, String data) {
        // A result of 0 leaves the sections untouched, and so does a null data object or a null
        // province list.
        BangYangBean.BangYangBeanHttp http = AppUtils.gson.fromJson(data, BangYangBean.BangYangBeanHttp.class);
        if (http.getResult() == 0) {
            return;
        }
        /**
         *判断数据为空
         */

        BangYangBean bean =http.getData();
        if (bean != null && bean.getNews() != null) {
            if (refresh) {
                newsBeans = bean.getNews();
                NewsListAdapter2 jilinAdapter = new NewsListAdapter2(getActivity());
                jilinAdapter.setItems(newsBeans);
                // The title joins the label and the total, so a total of 35 gives label + "(35)";
                // onMoreClick relies on the title starting with the label.
                headerAdapter.addSection(getString(R.string.label_jilin_province)+"("+bean.getJls_totalProperty()+")", jilinAdapter);
                // barNews and countryAdapter share one list object, so pages later appended to
                // barNews show in the country section.
                barNews = bean.getBars();
                countryAdapter = new NewsListAdapter2(getActivity());
                countryAdapter.setItems(bean.getBars());
                headerAdapter.addSection(getString(R.string.label_all_country)+"("+bean.getQg_totalProperty()+")", countryAdapter);
                headerAdapter.notifyDataSetChanged();
            } else {
                // Later pages add only bars, so the province section keeps its first page.
                barNews.addAll(bean.getBars());
                countryAdapter.setItems(barNews);
            }
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions arrive one above SectionAdapter indexes. String items are skipped, and every
        // other item is opened as a NewsBean through AppUtils.openNews.
        Object o = headerAdapter.getItem(position - 1);
        if (o instanceof String) {
            return;
        }
        NewsBean bean = (NewsBean) o;
        AppUtils.openNews(getActivity(), bean);
    }

    @Override
    public boolean hasMoreView(String title) {
        return true;
    }

    @Override
    public boolean hasMoreFlag(String title) {
        // Both sections always show the more view and the more flag.
        return true;
    }

    @Override
    public void onMoreClick(String title) {
        // A province title such as label + "(35)" starts with its label and opens channel 2119;
        // any other title opens channel 2120 under the country label.
        if(title.startsWith(getString(R.string.label_jilin_province))){
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "2119");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_jilin_province));
            AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "2120");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_all_country));
            AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
        }

    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    public void onPageData(boolean refresh, List<NewsBean> newses, String data) {

    }
}
