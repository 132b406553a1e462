/*
 * Shows two sections of notices taken from a single response. The overridden handleResponse parses
 * the raw body into ScdcHttpBean itself, and onPageData does nothing. On refresh, each non-empty
 * list becomes a NoticeAdapter section inside a SectionAdapter built around a header view.
 * Pull-to-refresh works only from the start. Section "more" taps open NoticeListActivity with type
 * 104 or 105.
 */
package com.alnevia.app.fbt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BaseBean;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class ScdcListFragment extends BasePageListFragment<NoticeBean> implements MoreClickListener {

    private SectionAdapter headerAdapter;

    /**
     * Gson fills these fields by name, so they must match the response's JSON keys: two notice
     * lists, each with a total count.
     */
    public static class ScdcDataBean extends BaseBean {
        private List<NoticeBean> djzwcf;
        private int djzwcf_totalProperty;
        private List<NoticeBean> scdc;
        private int scdc_totalProperty;

        public List<NoticeBean> getDjzwcf() {
            return djzwcf;
        }

        public void setDjzwcf(List<NoticeBean> djzwcf) {
            this.djzwcf = djzwcf;
        }

        public int getDjzwcf_totalProperty() {
            return djzwcf_totalProperty;
        }

        public void setDjzwcf_totalProperty(int djzwcf_totalProperty) {
            this.djzwcf_totalProperty = djzwcf_totalProperty;
        }

        public List<NoticeBean> getScdc() {
            return scdc;
        }

        public void setScdc(List<NoticeBean> scdc) {
            this.scdc = scdc;
        }

        public int getScdc_totalProperty() {
            return scdc_totalProperty;
        }

        public void setScdc_totalProperty(int scdc_totalProperty) {
            this.scdc_totalProperty = scdc_totalProperty;
        }
    }

    /**
     * getResult comes from HttpBaseBean; a result of 0 makes handleResponse drop the whole
     * response.
     */
    public static class ScdcHttpBean extends HttpBaseBean {
        private ScdcDataBean data;

        public ScdcDataBean getData() {
            return data;
        }

        public void setData(ScdcDataBean data) {
            this.data = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NoticeBean>>() {};
    }

    @Override
    protected String getUrl() {
        return "http://service.example:8080/portal/notice/scdcList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {}

    @Override
    protected int getItemLayout() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restricting the list to pull from start disables load-more, which fits handleResponse
        // adding sections only on refresh.
        this.listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // This fragment is the header's more-click listener, so hasMoreView, hasMoreFlag and
        // onMoreClick here answer for it.
        ListHeaderView headerView = new ListHeaderView(getActivity(), R.layout.news_list_header);
        headerView.setMoreClickListener(this);
        headerAdapter = new SectionAdapter(getActivity(), headerView);
        return headerAdapter;
    }

    @Override
    protected void handleResponse(boolean refresh, String raw) {
        ScdcHttpBean listBean = AppUtils.gson.fromJson(raw, ScdcHttpBean.class);
        // A failed parse or a result of 0 returns before showListView, leaving the current list as
        // it is.
        if (listBean == null || listBean.getResult() == 0) {
            return;
        }
        ScdcDataBean dataBean = listBean.getData();
        if(dataBean == null) {
            return;
        }
        showListView();
        // Sections are added only when refresh is true. A non-refresh response only triggers
        // notifyDataSetChanged.
        if (refresh) {
            // The scdc section is added before the djzwcf one, so it appears first. A null or
            // empty list adds no section.
            List<NoticeBean> newsBeen1 = dataBean.getScdc();
            if (newsBeen1 == null || newsBeen1.size() <= 0) {

            } else {
                NoticeAdapter newsAdapter1;
                newsAdapter1 = new NoticeAdapter(getActivity());
                newsAdapter1.setItems(newsBeen1);
                headerAdapter.addSection(getString(R.string.tab_dbuild_scdc), newsAdapter1);
            }

            List<NoticeBean> newsBeen2 = dataBean.getDjzwcf();
            if (newsBeen2 == null || newsBeen2.size() <= 0) {

            } else {
                NoticeAdapter newsAdapter2;
                newsAdapter2 = new NoticeAdapter(getActivity());
                newsAdapter2.setItems(newsBeen2);
                headerAdapter.addSection(getString(R.string.tab_dbuild_djzwcf), newsAdapter2);
            }
        }

        headerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, NoticeBean newsBean) {}

    @Override
    public void onPageData(boolean refresh, List<NoticeBean> newsBeen, String raw) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is shifted down one before lookup and the item is cast to NoticeBean. The
        // page opens under the notice's own title.
        NoticeBean news = (NoticeBean)headerAdapter.getItem(position - 1);
        RouterTBSWebViewShowActivity.launch(news.getTitle(), news.getUrl());
    }

    /**
     * hasMoreView and hasMoreFlag both return true for every channel id.
     */
    @Override
    public boolean hasMoreView(String channelId) {
        return true;
    }

    @Override
    public boolean hasMoreFlag(String channelId) {
        return true;
    }

    @Override
    public void onMoreClick(String channelId) {
        // Matches on the prefix of the section title. An id starting with the scdc tab text opens
        // type 104. Any other id opens type 105 with the djzwcf title. These are the "fbt_type"
        // and "title" extras that NoticeListActivity.onCreate reads.
        if(channelId.startsWith(getString(R.string.tab_dbuild_scdc))) {
            Bundle param = new Bundle();
            param.putString("fbt_type", "104");
            param.putString("title", getResources().getString(R.string.tab_dbuild_scdc));
            AppUtils.openActivity(getActivity(), NoticeListActivity.class, param);
        } else {
            Bundle param = new Bundle();
            param.putString("fbt_type", "105");
            param.putString("title", getResources().getString(R.string.tab_dbuild_djzwcf));
            AppUtils.openActivity(getActivity(), NoticeListActivity.class, param);
        }
    }
}
