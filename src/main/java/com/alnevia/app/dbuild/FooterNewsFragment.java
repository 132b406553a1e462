/*
 * Channel news fragment that feeds a NewsSliderListAdapter and shows a centered text footer under
 * its pull-to-refresh list. Its overrides supply the adapter, the request's query parameters and
 * the handling of each JSON response for the ChannelNewsFragment base. handleResponse either
 * replaces or extends newsData and then notifies the adapter.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsHomeBean;
import com.alnevia.app.news.NewsSliderListAdapter;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class FooterNewsFragment extends ChannelNewsFragment {
    private List<NewsBean> newsData = new ArrayList<>();
    private NewsSliderListAdapter newsAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        newsAdapter = new NewsSliderListAdapter(getActivity());
        return newsAdapter;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Adds a fixed param_type value ahead of the channel id taken from the base fragment.
        builder.addQueryParameter("param_type", "100");
        builder.addQueryParameter("channel_id", channelId);
    }

    @Override
    protected void handleResponse(boolean isRefresh, String json) {
        NewsHomeBean.NewsDataHttp response = AppUtils.gson.fromJson(json, NewsHomeBean.NewsDataHttp.class);
        // A result of 0 returns before any list change or notify, so the adapter keeps its current
        // rows.
        if (response.getResult() == 0) {
            return;
        }
        if (isRefresh) {
            newsData = response.getData();
            // A missing data list becomes an empty list, so a later load-more has a list to
            // extend.
            if (newsData == null) {
                newsData = new ArrayList<>();
            }
            // An empty refresh leaves the adapter's previous channels and list in place, while
            // newsData itself starts over empty.
            if (newsData.size() > 0) {
                newsAdapter.setChannels(response.getChannel_data());
                newsAdapter.setNewsList(newsData);
            }

        } else {
            if (response.getData() != null) {
                // Load-more appends the new page to newsData and hands the whole list to the
                // adapter again; a missing page adds nothing.
                newsData.addAll(response.getData());
            }
            newsAdapter.setNewsList(newsData);
        }
        newsAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout footerView = new LinearLayout(getActivity());
        // The footer layout is inflated without a parent and wrapped in a horizontally centering
        // LinearLayout, then added as a list footer.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.footer_text, null);
        footerView.setHorizontalGravity(Gravity.CENTER);
        footerView.addView(inflate);
        listView.getRefreshableView().addFooterView(footerView);
    }
}
