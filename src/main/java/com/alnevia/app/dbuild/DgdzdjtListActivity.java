/*
 * Shows one screen with two sections of news entries, loaded from a single endpoint whose JSON
 * parses into BangYangBean.BangYangBeanHttp. A SectionAdapter with a ListHeaderView is built in
 * createAdapter, and the activity is that header's more-click listener. On the first page,
 * handlePageResponse creates one NewsListAdapter2 per list and adds the dzfd section, then the
 * dgfd section. Later pages append only to the dgfd list. Tapping a row opens either a channel
 * listing or a news item. Tapping "more" opens a fixed channel chosen by the section key.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class DgdzdjtListActivity extends BasePageListActivity<NewsBean> implements MoreClickListener {


    private String channelId = "";
    private String channelName = "";

    /**
     * Created in createAdapter. It must exist before the first response, because
     * handlePageResponse adds both sections to it.
     */
    private SectionAdapter mergeAdapter;

    /**
     * Both lists and both adapters are set only by a first-page response. A later page reads
     * dgfdList and dgfdAdapter, so a first page must have arrived before it.
     */
    private List<NewsBean> dzfdList;
    private List<NewsBean> dgfdList;


    private NewsListAdapter2 dgfdAdapter;
    private NewsListAdapter2 dzfdAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are already set if the base
        // class's setup calls back into this class. The title is applied after the base has built
        // the screen.
        channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
        channelName = AppUtils.getExtra("key_channel_name", String.class, getIntent());
        super.onCreate(savedInstanceState);
        setTitleText(channelName);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/pnewsManagent/partyRulesRegulationsList.do";
    }

    @Override
    protected BaseAdapter createAdapter() {
        ListHeaderView header = new ListHeaderView(this, R.layout.news_list_header);
        // Passing this routes the header's "more" taps to onMoreClick, and its
        // hasMoreView/hasMoreFlag queries to the methods below.
        header.setMoreClickListener(this);
        mergeAdapter = new SectionAdapter(this, header);
        return mergeAdapter;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
    }

    @Override
    protected void handlePageResponse(boolean result, boolean first, String body) {
        // A result of 0 ends the page with no UI change. So does a missing data object or a null
        // dgfd list; in those cases the dzfd list is not used either.
        BangYangBean.BangYangBeanHttp http = AppUtils.gson.fromJson(body, BangYangBean.BangYangBeanHttp.class);
        if (http.getResult() == 0) {
            return;
        }
        BangYangBean data = http.getData();
        if (data == null || data.getDgfd() == null) {
            return;
        }

        // On the first page both sections are added in this order, dzfd first. Each section is
        // titled with a string resource, and that same title is what onMoreClick compares against.
        if (first) {

            dzfdList = data.getDzfd();
            dzfdAdapter = new NewsListAdapter2(this);
            dzfdAdapter.setItems(dzfdList);
            mergeAdapter.addSection(getString(R.string.title_dzdgdkt_dzfd), dzfdAdapter);

            dgfdList = data.getDgfd();
            dgfdAdapter = new NewsListAdapter2(this);
            dgfdAdapter.setItems(dgfdList);
            mergeAdapter.addSection(getString(R.string.title_dzdgdkt_dgfd), dgfdAdapter);

            mergeAdapter.notifyDataSetChanged();
        } else {
            // Later pages grow only the dgfd section. For example, a first page with 10 dgfd items
            // followed by a page with 10 more leaves 20 items there, while dzfd keeps its
            // first-page contents.
            dgfdList.addAll(data.getDgfd());
            dgfdAdapter.setItems(dgfdList);
        }
        mergeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed(Throwable e) { }

    @Override
    protected void onItemClicked(int position, NewsBean newsBean) {
        // A flag of 2 treats the entry as a channel. Its content id and title become the channel
        // id and name extras for ChannelNewsListActivity. Any other flag opens the entry as news.
        if (newsBean.getChannel_news_flag() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", newsBean.getContent_id());
            bundle.putString("key_channel_name", newsBean.getTitle());

            AppUtils.openActivity(this, ChannelNewsListActivity.class, bundle);

        } else {
            AppUtils.openNews(this, newsBean);
        }
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean data) { }


    @Override
    public boolean hasMoreView(String titleName) {
        return true;
    }

    @Override
    public boolean hasMoreFlag(String key) {
        return true;
    }

    @Override
    public void onMoreClick(String key) {

        // Only a key equal to the dzfd section title opens channel "1494". Any other key,
        // including the dgfd title, opens channel "1495", and each is named by its section's title
        // string.
        if (key.equals(getString(R.string.title_dzdgdkt_dzfd))) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "1494");
            bundle.putString("key_channel_name", getResources().getString(R.string.title_dzdgdkt_dzfd));
            AppUtils.openActivity(this, ChannelNewsListActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "1495");
            bundle.putString("key_channel_name", getResources().getString(R.string.title_dzdgdkt_dgfd));
            AppUtils.openActivity(this, ChannelNewsListActivity.class, bundle);
        }
    }
}
