/*
 * Shows channel 220 news in a sectioned list. The first section is a single local header image and
 * the second is the fetched news; both are held by a SectionAdapter that uses a ListHeaderView for
 * section titles. onCreate prepares the image item and reads a cached JSON list of DynamicUrlBean
 * from preferences. onPageData builds the sections on refresh and extends the news section with
 * later pages. Clicking the image starts video playback from the cached URL for channel 10001,
 * clicking a news item opens it, and the news section's more control opens the full channel list.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.news.ImageListAdapter;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.app.video.BLBLOnlineVideoPlayActivity;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class DynamicNewsFragment extends BasePageListFragment<NewsBean> implements MoreClickListener {


    private String channelId;

    private SectionAdapter headerAdapter;

    private List<NewsBean> newsBeans = new ArrayList<>();
    private NewsListAdapter2 newsAdapter;
    private List<ImageListAdapter.ImageItem> headerItems = new ArrayList<>();

    private PreferenceStore cacheStore;
    private List<DynamicUrlBean> dynamicUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel is fixed here instead of coming from the arguments; addParams sends it as
        // channel_id.
        channelId = "220";

        // One local drawable makes up the whole image section, and every refresh reuses it.
        ImageListAdapter.ImageItem imageItem = new ImageListAdapter.ImageItem();
        imageItem.setImageResId(R.drawable.icon_12371_online_1);
        headerItems.add(imageItem);

        cacheStore = PreferenceStore.openBusinessPrefs(getActivity());
        // When the key is absent or empty, dynamicUrls stays null and clicking the header image
        // does nothing.
        String json = cacheStore.getString("dynamic_url_list");
        if (!TextUtils.isEmpty(json)) {
            dynamicUrls = AppUtils.gson.fromJson(json, new TypeToken<List<DynamicUrlBean>>() {
            }.getType());
        }
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channel_id", channelId);
    }

    @Override
    protected BaseAdapter createAdapter() {
        ListHeaderView header = new ListHeaderView(getActivity(), R.layout.news_list_header);
        // This fragment answers the header's more-view questions and handles its clicks through
        // the MoreClickListener methods below.
        header.setMoreClickListener(this);
        headerAdapter = new SectionAdapter(getActivity(), header);
        return headerAdapter;
    }

    @Override
    protected String getUrl() {
        return "http://app.newsportal.example:8080/portal/provincialNews/listChannelNews.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean item) {

    }

    @Override
    protected int getItemLayout() {
        return R.layout.fragment_common_news_item;
    }


    @Override
    public void onPageData(boolean refresh, List<NewsBean> newses, String data) {
        // A null page leaves both sections as they are.
        if (newses == null) {
            return;
        }

        if (refresh) {
            // On refresh the image section is added first and the news section second, so the
            // image sits above the news. The page list becomes newsBeans and is given to the news
            // adapter.
            ImageListAdapter imageAdapter = new ImageListAdapter(getActivity());
            imageAdapter.setItems(headerItems);
            headerAdapter.addSection(getString(R.string.label_dyjy_zbpd), imageAdapter);

            newsBeans = newses;
            newsAdapter = new NewsListAdapter2(getActivity());
            newsAdapter.setItems(newses);
            headerAdapter.addSection(getString(R.string.label_dyjy_kjdb), newsAdapter);
        } else {
            // Later pages extend newsBeans, which is the list the last refresh set on the news
            // adapter; setItems hands that list over again.
            newsBeans.addAll(newses);
            newsAdapter.setItems(newsBeans);
        }
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions arrive one above SectionAdapter indexes, so position 1 reads item 0.
        Object o = headerAdapter.getItem(position - 1);
        if (o instanceof ImageListAdapter.ImageItem) {
            // the header image opens the live video channel when its URL is cached
            if (dynamicUrls != null) {
                // Only the first entry whose channel id equals 10001, ignoring case, is launched;
                // if no entry matches, nothing happens.
                for (DynamicUrlBean bean : dynamicUrls) {
                    if (bean.getChannel_id().equalsIgnoreCase("10001")) {
                        BLBLOnlineVideoPlayActivity.launch("", bean.getUrl());
                        break;
                    }
                }
            }
        } else {
            // Any other item is treated as a NewsBean and opened by origin.
            NewsBean bean = (NewsBean) o;
            AppUtils.openNewsByOrigin(getActivity(), bean);
        }
    }

    @Override
    public boolean hasMoreView(String title) {
        return true;
    }

    @Override
    public boolean hasMoreFlag(String title) {
        // Every section except the image section shows the more flag; the title is compared
        // ignoring case.
        return !title.equalsIgnoreCase(getString(R.string.label_dyjy_zbpd));
    }

    @Override
    public void onMoreClick(String title) {
        // The check uses startsWith rather than equals, so a title with text after the label still
        // matches; any other title does nothing.
        if (title.startsWith(getString(R.string.label_dyjy_kjdb))) {
            Bundle bundle = new Bundle();
            // Opens ChannelNewsListActivity for channel 220, the same channel this fragment loads,
            // named with the news label.
            bundle.putString("key_channel_id", "220");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_dyjy_kjdb));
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
}
